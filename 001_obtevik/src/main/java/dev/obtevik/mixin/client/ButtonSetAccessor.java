/*
 * Gives client code a button block's private block-set type through the shared BlockSetAccessor
 * interface, so it can read buttons the same way as the other implementers.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.BlockSetAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2269;
import net.minecraft.class_8177;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_2269.class)
public interface ButtonSetAccessor extends BlockSetAccessor {
    @Override
    @Accessor("type")
    class_8177 obteVik$blockSet();
}
