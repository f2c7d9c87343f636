/*
 * Watches the client level for block, section-range and chunk changes and reports each one to
 * PhantomModels so its cached geometry for that area can be refreshed. The block and range hooks
 * run at return, after vanilla has applied the change.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomModels;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forwards client-side block and chunk changes into the baked-geometry cache
 * in {@link PhantomModels}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientRenderCacheMixin {
    @Inject(method = "setBlocksDirty", at = @At("RETURN"))
    private void obteVik$blockChanged(class_2338 pos, class_2680 old, class_2680 state, CallbackInfo ci) {
        PhantomModels.changed((class_638) (Object) this, pos);
    }

    /**
     * A second notify path for single blocks; hooking both means a change reported by either
     * method reaches the cache.
     */
    @Inject(method = "sendBlockUpdated", at = @At("RETURN"))
    private void obteVik$modelChanged(class_2338 pos, class_2680 old, class_2680 state, int flags, CallbackInfo ci) {
        PhantomModels.changed((class_638) (Object) this, pos);
    }

    /**
     * Only the horizontal bounds are forwarded and the Y range is dropped, so the cache is told
     * about whole columns.
     */
    @Inject(method = "setSectionRangeDirty", at = @At("RETURN"))
    private void obteVik$rangeChanged(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, CallbackInfo ci) {
        PhantomModels.rangeChanged((class_638) (Object) this, minX, minZ, maxX, maxZ);
    }

    /**
     * Reports the loaded chunk by its x and z coordinates once loading has finished.
     */
    @Inject(method = "onChunkLoaded", at = @At("RETURN"))
    private void obteVik$chunkLoaded(class_1923 pos, CallbackInfo ci) {
        PhantomModels.chunkChanged((class_638) (Object) this, pos.field_9181, pos.field_9180);
    }

    /**
     * Runs at the head, before vanilla removes the chunk, and reads the position from the chunk
     * object itself.
     */
    @Inject(method = "unload", at = @At("HEAD"))
    private void obteVik$chunkUnloaded(class_2818 chunk, CallbackInfo ci) {
        class_1923 pos = chunk.method_12004();
        PhantomModels.chunkChanged((class_638) (Object) this, pos.field_9181, pos.field_9180);
    }
}
