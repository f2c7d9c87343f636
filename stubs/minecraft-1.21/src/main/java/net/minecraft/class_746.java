// Stand-in for Minecraft 1.21 ClientPlayerEntity (intermediary class_746): the local player, moved each tick by the movement keys.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class class_746 extends class_1657 {
    /** Shows a message (text, overlay); the client may install its own printer. */
    public static BiConsumer<class_2561, Boolean> field_99101 =
            (text, overlay) -> class_310.method_1551().show((overlay ? "overlay: " : "chat: ") + text.getString());
    /** Shows a hand swing; the client may install a printer. */
    public static Consumer<class_1268> field_99102 = hand -> {};
    private final class_310 client;
    private class_2851 lastInput;
    private boolean lastSprinting, lastFlying;
    private int lastSelected, ticksSinceMove;
    private double lastX, lastY, lastZ;
    private float lastYaw, lastPitch;

    public class_746(class_310 client, class_638 world) {
        super(world);
        this.client = client;
    }

    @Override public void method_7353(class_2561 message, boolean overlay) { field_99101.accept(message, overlay); }

    @Override public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        super.method_23667(hand, fromServerPlayer);
        field_99102.accept(hand);
    }

    /** Closes the open menu: back to the player's own. */
    public void method_99110() {
        if (field_7512 != field_7498) send(new class_2815(field_7512.field_99660));
        field_7512.method_34254(class_1799.field_8037);
        field_7512 = field_7498;
    }

    private void send(class_2596<?> packet) {
        if (client.method_1562() != null) client.method_1562().method_99200(packet);
    }

    @Override public void method_99000() {
        super.method_99000();
        sneaking = client.field_1690.field_1832.method_1434();
        if (!method_5765()) method_99100();
        sendMovement();
    }

    /** The local player's movement from the movement keys: walking with gravity and jumps, or flying. */
    public void method_99100() {
        class_315 keys = client.field_1690;
        double forward = (keys.field_1894.method_1434() ? 1 : 0) - (keys.field_1881.method_1434() ? 1 : 0);
        double side = (keys.field_1913.method_1434() ? 1 : 0) - (keys.field_1849.method_1434() ? 1 : 0);
        boolean jump = keys.field_1903.method_1434(), flying = method_31549().field_7479;
        // Sprinting needs only the sprint key, forward input and no sneaking; the game also checks
        // hunger, blindness and item use.
        method_5728(keys.field_1867.method_1434() && forward > 0 && !sneaking);
        if (sneaking && !flying) {
            forward *= 0.3;
            side *= 0.3;
        }
        double length = Math.sqrt(forward * forward + side * side);
        if (length > 1) {
            forward /= length;
            side /= length;
        }
        double speed = (flying ? 0.1 : method_24828() ? 0.1 : 0.02) * (method_5624() ? 1.3 : 1);
        double yaw = Math.toRadians(method_36454());
        class_243 v = method_99004().method_1019(new class_243((side * Math.cos(yaw) - forward * Math.sin(yaw)) * speed, 0,
                (forward * Math.cos(yaw) + side * Math.sin(yaw)) * speed));
        if (flying) v = v.method_1019(new class_243(0, ((jump ? 1 : 0) - (sneaking ? 1 : 0)) * 0.15, 0));
        else if (jump && method_24828()) v = new class_243(v.field_1352, 0.42, v.field_1350);
        method_18799(v);
        method_99005(v);
        v = method_99004();
        // Ground drag is fixed at 0.546 whatever the block, while the game scales it by the
        // slipperiness of the block below, so ice slides further there.
        double drag = method_24828() ? 0.546 : 0.91;
        double vy = flying ? v.field_1351 * 0.6 : method_5740() ? v.field_1351 * 0.98 : (v.field_1351 - 0.08) * 0.98;
        method_18799(new class_243(v.field_1352 * drag, vy, v.field_1350 * drag));
    }

    /** Tells the server about movement, input, sprinting, flying and the selected slot when they change. */
    private void sendMovement() {
        class_315 keys = client.field_1690;
        class_2851 input = new class_2851(keys.field_1894.method_1434(), keys.field_1881.method_1434(), keys.field_1913.method_1434(),
                keys.field_1849.method_1434(), keys.field_1903.method_1434(), keys.field_1832.method_1434(), keys.field_1867.method_1434());
        if (!input.equals(lastInput)) send(input);
        lastInput = input;
        if (method_5624() != lastSprinting) send(new class_2848(method_5628(), method_5624() ? "START_SPRINTING" : "STOP_SPRINTING"));
        lastSprinting = method_5624();
        if (method_31549().field_7479 != lastFlying) send(new class_2842(method_31549().field_7479));
        lastFlying = method_31549().field_7479;
        if (method_31548().method_67532() != lastSelected) send(new class_2868(method_31548().method_67532()));
        lastSelected = method_31548().method_67532();
        // Any position or rotation change, however small, sends a packet here; the game skips
        // position moves below a small threshold.
        if (method_5765()) {
            class_1297 vehicle = method_99006();
            send(new class_2833(vehicle.method_23317(), vehicle.method_23318(), vehicle.method_23321()));
        } else if (++ticksSinceMove >= 20 || lastX != method_23317() || lastY != method_23318() || lastZ != method_23321()
                || lastYaw != method_36454() || lastPitch != method_36455()) {
            send(new class_2828(method_23317(), method_23318(), method_23321(), method_36454(), method_36455(), method_24828()));
            ticksSinceMove = 0;
            lastX = method_23317();
            lastY = method_23318();
            lastZ = method_23321();
            lastYaw = method_36454();
            lastPitch = method_36455();
        }
    }
}
