// Stand-in for Minecraft 1.21 LevelRenderState (no id used by the mod for the class; id chosen here): what extraction collected for this frame's level draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_97001 {
	public final class_12075 field_63082 = new class_12075();
	/** Block outline to draw, null = none. */
	public class_12074 field_63083;
	public final List<class_97002> field_62646 = new ArrayList<>();
	public final List<class_97003> field_61735 = new ArrayList<>();
}
