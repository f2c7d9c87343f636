// Stand-in for Minecraft 1.21 Entity (intermediary class_1297): position, rotation, velocity, box, vehicle, ticking.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final class_1299<?> type;
    private class_1937 world;
    private int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double field_6014, field_6036, field_5969, field_6038, field_5971, field_5989;
    public float field_6031, field_5965, field_5982, field_6004;
    private class_243 velocity = class_243.field_1353;
    public boolean field_5960;
    private boolean onGround, noGravity, silent, sprinting;
    protected boolean sneaking;
    public double field_6017;
    public int field_6012;
    private class_1297 vehicle;

    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public class_1937 method_73183() { return world; }
    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public int method_31478() { return (int) Math.floor(y); }
    public class_243 method_33571() { return new class_243(x, y + type.field_99141, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_60949(class_243 pos, float yaw, float pitch) {
        method_33574(pos);
        method_36456(yaw);
        method_36457(pitch);
        method_22862();
    }
    /** Makes the last tick's position and rotation equal to the current ones. */
    public void method_22862() {
        field_6014 = field_6038 = x;
        field_6036 = field_5971 = y;
        field_5969 = field_5989 = z;
        field_5982 = field_6031;
        field_6004 = field_5965;
    }

    public float method_36454() { return field_6031; }
    public float method_36455() { return field_5965; }
    public void method_36456(float yaw) { field_6031 = yaw; }
    public void method_36457(float pitch) { field_5965 = Math.max(-90, Math.min(90, pitch)); }
    /** Unit look vector from pitch and yaw. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(field_5965), w = Math.toRadians(field_6031);
        return new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_243 method_99004() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }
    public void method_5803(boolean silent) { this.silent = silent; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5715() { return sneaking; }
    public void method_38785() { field_6017 = 0; }

    public class_238 method_5829() {
        double w = type.field_99139 / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.field_99140, z + w);
    }

    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_99006() { return vehicle; }
    public void method_99001(class_1297 vehicle) { this.vehicle = vehicle; }
    public void method_99002() {
        if (vehicle != null) method_5814(vehicle.x, vehicle.y + vehicle.type.field_99140, vehicle.z);
        vehicle = null;
    }

    /** One game tick: remember the old pose, follow the vehicle. */
    public void method_99000() {
        method_22862();
        field_6012++;
        // A rider is placed at three quarters of the vehicle's height. Minecraft instead places
        // passengers at the riding position each vehicle type defines.
        if (vehicle != null) method_5814(vehicle.x, vehicle.y + vehicle.type.field_99140 * 0.75, vehicle.z);
    }

    /** Moves by the offset, clipped by block collision shapes unless noClip; sets onGround and fall distance. */
    public void method_99005(class_243 offset) {
        if (field_5960) {
            method_33574(method_73189().method_1019(offset));
            onGround = false;
            return;
        }
        class_238 box = method_5829();
        class_238 reach = box.method_18804(offset);
        List<class_265> shapes = new ArrayList<>();
        for (int bx = (int) Math.floor(reach.field_1323); bx <= (int) Math.floor(reach.field_1320); bx++)
            for (int by = (int) Math.floor(reach.field_1322) - 1; by <= (int) Math.floor(reach.field_1325); by++)
                for (int bz = (int) Math.floor(reach.field_1321); bz <= (int) Math.floor(reach.field_1324); bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    class_265 shape = world.method_8320(pos).method_26194(world, pos, class_3726.method_16195(this));
                    if (!shape.method_1110()) shapes.add(shape.method_1096(bx, by, bz));
                }
        double dy = class_259.method_1085(class_2350.class_2351.field_11052, box, shapes, offset.field_1351);
        box = box.method_989(0, dy, 0);
        double dx = class_259.method_1085(class_2350.class_2351.field_11048, box, shapes, offset.field_1352);
        box = box.method_989(dx, 0, 0);
        double dz = class_259.method_1085(class_2350.class_2351.field_11051, box, shapes, offset.field_1350);
        method_5814(x + dx, y + dy, z + dz);
        onGround = offset.field_1351 < 0 && dy != offset.field_1351;
        if (onGround) field_6017 = 0;
        else if (dy < 0) field_6017 -= dy;
        velocity = new class_243(dx != offset.field_1352 ? 0 : velocity.field_1352,
                dy != offset.field_1351 ? 0 : velocity.field_1351, dz != offset.field_1350 ? 0 : velocity.field_1350);
    }
}
