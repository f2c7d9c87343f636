/*
 * Finds the block the camera points at in phantom mode and builds an outline target for it.
 * capture casts a ray of six forward lengths only while PhantomMode is active, the HUD is shown
 * and no screen is open. select takes the hit from PhantomInteraction and keeps it only if
 * level.method_8621 accepts its position. It drops the hit if a decoration preview is closer, and
 * reads the block's outline shape inside a PhantomWorld scope. nativeState wraps a target into a
 * class_12074.
 */
package dev.obtevik.client;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12074;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4696;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class PhantomTargetOutline {
   private PhantomTargetOutline() {
   }

   public static boolean visible(boolean active, boolean hiddenHud, boolean menu) {
      return active && !hiddenHud && !menu;
   }

   public static Target capture(class_310 client) {
      if (client.field_1724 != null && client.field_1687 != null) {
         if (!visible(PhantomMode.isActive(), client.field_1690.field_1842, client.field_1755 != null)) {
            return null;
         } else {
            class_4184 camera = client.field_1773.method_19418();
            class_243 start = camera.method_19326();
            Vector3f forward = camera.method_19335();
            // end is start plus forward scaled by 6; with a unit-length forward vector, the ray
            // reaches 6 blocks.
            class_243 end = start.method_1031(forward.x() * 6.0F, forward.y() * 6.0F, forward.z() * 6.0F);
            return select(client.field_1687, client.field_1724, start, end);
         }
      } else {
         return null;
      }
   }

   public static Target select(class_1937 level, class_1297 camera, class_243 start, class_243 end) {
      class_3965 hit = PhantomInteraction.target(level, camera, start, end);
      if (hit != null && level.method_8621().method_11952(hit.method_17777())) {
         // limit is a squared distance, so it is compared against squared distances to the
         // decoration hits.
         double limit = start.method_1025(hit.method_17784());

         // A decoration preview in front of the block hides the outline
         for (PhantomDecorations.Preview decoration : PhantomDecorations.snapshot()) {
            // Each decoration's box, grown through method_1014 by 0.015, is tested against the
            // same start-to-end segment.
            Optional<class_243> preview = decoration.entity().method_5829().method_1014(0.015D).method_992(start, end);
            if (preview.isPresent() && start.method_1025(preview.get()) < limit) {
               return null;
            }
         }

         // try-with-resources closes the PhantomWorld scope on every exit, including the null
         // return.
         try (PhantomWorld ignored = PhantomWorld.read(level)) {
            class_2338 pos = hit.method_17777();
            class_2680 state = level.method_8320(pos);
            // Without a camera entity, the context-free collision context is used.
            class_3726 collision = camera == null ? class_3726.method_16194() : class_3726.method_16195(camera);
            class_265 shape = state.method_26172(level, pos, collision);
            return shape.method_1110() ? null : new Target(pos.method_10062(), state, shape);
         }
      } else {
         return null;
      }
   }

   /**
    * A null target gives null; translucency is decided by PhantomRenderPolicy from the state's
    * layer.
    */
   public static class_12074 nativeState(class_310 client, Target target) {
      if (target == null) {
         return null;
      } else {
         boolean translucent = PhantomRenderPolicy.translucent(class_4696.method_23679(target.state()));
         return new class_12074(target.pos(), translucent, client.field_1690.method_64858().method_41753(), target.shape());
      }
   }

   @Environment(EnvType.CLIENT)
   public static record Target(class_2338 pos, class_2680 state, class_265 shape) {
   }
}
