// Stand-in for Minecraft 1.12.2 EntityPlayer: profile, eye height and status messages (shown to the player).
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    private final GameProfile profile;
    public EntityPlayer(World world, GameProfile profile) { super(world); this.profile = profile; }
    @Override public String func_70005_c_() { return profile.getName(); }
    /**
     * Fixed 1.62; the game lowers it while sneaking or sleeping.
     */
    @Override public float func_70047_e() { return 1.62F; }
    public void func_146105_b(TextComponentString text, boolean actionBar) { Minecraft.func_71410_x().show((actionBar ? "[action bar] " : "[chat] ") + text.func_150261_e()); }
}
