/*
 * Invoker exposing the append method of StagedVertexBuffer.Draw, so outside code can pass it
 * MeshData.
 */
package dev.obtevik.mixin.client;

import com.mojang.blaze3d.vertex.MeshData;

import net.minecraft.client.renderer.StagedVertexBuffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(StagedVertexBuffer.Draw.class)
public interface StagedDrawAccessor {
    /**
     * Call it by casting a Draw instance to this interface.
     */
    @Invoker("append")
    void obteVik$append(MeshData mesh);
}
