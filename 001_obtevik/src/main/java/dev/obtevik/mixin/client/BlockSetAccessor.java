package dev.obtevik.mixin.client;

import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.properties.BlockSetType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * One accessor serves doors, trapdoors and buttons, so each of these classes must declare a field
 * named type.
 */
@Mixin({ DoorBlock.class, TrapDoorBlock.class, ButtonBlock.class })
public interface BlockSetAccessor {
    @Accessor("type")
    BlockSetType obteVik$blockSet();
}
