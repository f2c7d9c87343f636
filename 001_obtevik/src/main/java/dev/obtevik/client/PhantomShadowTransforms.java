/*
 * Runs a draw callback with the model-view matrix set to identity, and restores the previous
 * matrix afterwards even if the callback throws.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.joml.Matrix4fStack;

@Environment(EnvType.CLIENT)
public final class PhantomShadowTransforms {
   private PhantomShadowTransforms() {
   }

   public static void drawFeatures(Matrix4fStack modelView, Runnable draw) {
      modelView.pushMatrix();

      try {
         modelView.identity();
         draw.run();
      } finally {
         modelView.popMatrix();
      }

   }
}
