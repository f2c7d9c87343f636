// Stand-in for Minecraft 1.21 CameraRenderState (intermediary class_12075): the extracted camera position.
package net.minecraft;

public class class_12075 {
	public class_243 field_63078 = new class_243(0, 0, 0);
}
