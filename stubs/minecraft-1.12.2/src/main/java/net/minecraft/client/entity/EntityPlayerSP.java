// Stand-in for Minecraft 1.12.2 EntityPlayerSP: the local player; reads movement input each tick (InputUpdateEvent) and walks.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovementInput;
import net.minecraft.world.World;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Movement is a plain 0.2 blocks a tick along the yaw, with no gravity, collision or sprinting as
 * in Minecraft. The inventory is just a nine-slot hotbar array rather than an InventoryPlayer.
 */
public class EntityPlayerSP extends EntityPlayer {
    public final MovementInput field_71158_b = new MovementInput();
    public final ItemStack[] inventory = new ItemStack[9];
    public int currentItem;

    public EntityPlayerSP(World world, GameProfile profile) { super(world, profile); Arrays.fill(inventory, ItemStack.field_190927_a); }

    /** One tick: input, the InputUpdateEvent, then a walk of 0.2 blocks a tick along the input. */
    public void func_70071_h_() {
        field_70169_q = field_70142_S = field_70165_t; field_70167_r = field_70137_T = field_70163_u; field_70166_s = field_70136_U = field_70161_v;
        field_70126_B = field_70177_z; field_70127_C = field_70125_A;
        field_71158_b.func_78898_a(Minecraft.func_71410_x().field_71474_y);
        MinecraftForge.EVENT_BUS.post(new InputUpdateEvent(this, field_71158_b));
        double a = Math.toRadians(field_70177_z), f = field_71158_b.field_192832_b, s = field_71158_b.field_78902_a;
        func_70107_b(field_70165_t + (-Math.sin(a) * f + Math.cos(a) * s) * .2, field_70163_u, field_70161_v + (Math.cos(a) * f + Math.sin(a) * s) * .2);
    }
}
