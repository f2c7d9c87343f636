// Stand-in for Minecraft 1.21 ClientCommonNetworkHandler (intermediary class_8673): the client's connection; sent packets are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_8673 {
    /** Every packet that went out, in order. */
    public final List<class_2596<?>> field_99201 = new ArrayList<>();

    public void method_99200(class_2596<?> packet) {
        field_99201.add(packet);
        method_99202();
    }

    /** A packet from the player has reached the server. */
    protected void method_99202() {}
}
