/*
 * Hooks the client chunk source's light-update handler and, once vanilla has handled the update,
 * passes the owning level and the affected section to PhantomSectionMeshes so those meshes can
 * re-bake.
 */
package dev.obtevik.mixin.client;

import dev.obtevik.client.PhantomSectionMeshes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1944;
import net.minecraft.class_4076;
import net.minecraft.class_631;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forwards client light changes into the phantom section meshes, which re-bake
 * without a block update.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_631.class)
public abstract class ClientLightCacheMixin {
    /**
     * The level this chunk source serves; it is passed along so the meshes know which level's
     * section changed.
     */
    @Shadow @Final private class_638 field_16525;

    /**
     * Runs at return, so the new light data is already stored when the meshes react.
     */
    @Inject(method = "onLightUpdate", at = @At("RETURN"))
    private void obteVik$lighting(class_1944 layer, class_4076 section, CallbackInfo ci) {
        PhantomSectionMeshes.lightChanged(field_16525, section);
    }
}
