// Stand-in for Minecraft 1.12.2 EntityLivingBase: a living entity with health.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public float health = 20;

    public EntityLivingBase(World world) { super(world); }
    @Override public boolean func_70089_S() { return health > 0; }
}
