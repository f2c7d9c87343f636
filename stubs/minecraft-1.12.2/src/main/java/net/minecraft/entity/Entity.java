// Stand-in for Minecraft 1.12.2 Entity: position, previous positions, rotation, turning, riding.
package net.minecraft.entity;

import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class Entity {
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v, field_70169_q, field_70167_r, field_70166_s, field_70142_S, field_70137_T, field_70136_U;
    public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
    public Entity ridingEntity;

    public Entity(World world) { field_70170_p = world; }
    /**
     * Fixed name, where the game gives the entity type's translated name.
     */
    public String func_70005_c_() { return "Entity"; }
    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }
    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = field_70142_S = x; field_70167_r = field_70137_T = y; field_70166_s = field_70136_U = z;
        field_70126_B = field_70177_z = yaw; field_70127_C = field_70125_A = Math.max(-90, Math.min(90, pitch));
        func_70107_b(x, y, z);
    }
    /** Mouse turn: 0.15 degrees a unit, pitch kept within +-90. */
    public void func_70082_c(float dx, float dy) {
        float pitch = field_70125_A, yaw = field_70177_z;
        field_70177_z += dx * .15F; field_70125_A = Math.max(-90F, Math.min(90F, field_70125_A - dy * .15F));
        field_70127_C += field_70125_A - pitch; field_70126_B += field_70177_z - yaw;
    }
    /**
     * Fixed 0.5, where the game uses 0.85 times the entity's height.
     */
    public float func_70047_e() { return .5F; }
    /**
     * Ignores partialTicks, which the game uses to interpolate positions.
     */
    public Vec3d func_174824_e(float partialTicks) { return new Vec3d(field_70165_t, field_70163_u + func_70047_e(), field_70161_v); }
    /**
     * Always true, unlike the game, which checks the dead flag.
     */
    public boolean func_70089_S() { return true; }
    public boolean func_184218_aH() { return ridingEntity != null; }
}
