/*
 * Remembers the contents of containers the player opened, so available can add nearby stored items
 * to the real inventory counts. clicked records the targeted container position and the click
 * time. Each later tick, if a new menu opened within two seconds of that click and is a class_1707
 * or class_1733 menu, it stores a snapshot of the non-player slots under that position, refreshed
 * every tick while open. All state is static and shared, and reset clears it.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1733;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2480;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;

@Environment(EnvType.CLIENT)
public final class PhantomSupplies {
   /**
    * Kept in insertion order, so the first key is the oldest entry; clicked removes a container
    * before it is stored again, which moves a reopened container to the newest end.
    */
   private static final Map<class_2338, Known> known = new LinkedHashMap<>();
   /**
    * The menu seen on the last tick, used to tell when a different menu has opened.
    */
   private static class_1703 menu;
   private static class_2338 source;
   /**
    * System.nanoTime of the last click on a matching container block.
    */
   private static long lastClick;
   private static boolean nearby;

   private PhantomSupplies() {
   }

   public static void reset() {
      known.clear();
      menu = null;
      source = null;
      nearby = false;
      lastClick = 0L;
   }

   public static boolean nearby() {
      return nearby;
   }

   public static void toggleNearby() {
      nearby = !nearby;
   }

   /**
    * Every click clears source; only a block hit on one of the matched container kinds while
    * PhantomMode is inactive sets it again.
    */
   public static void clicked(class_310 client) {
      source = null;
      if (client.field_1765 instanceof class_3965 hit) {
         if (client.field_1687 != null && !PhantomMode.isActive()) {
            class_2680 state = client.field_1687.method_8320(hit.method_17777());
            if (state.method_27852(class_2246.field_10034) || state.method_27852(class_2246.field_10380) || state.method_27852(class_2246.field_16328) || state.method_26204() instanceof class_2480) {
               source = hit.method_17777().method_10062();
               lastClick = System.nanoTime();
               // Forget the clicked container and its horizontal neighbours (double chests)
               known.remove(source);

               for (class_2350 d : class_2350.class_2353.field_11062) {
                  known.remove(source.method_10093(d));
               }
            }

         }
      }
   }

   public static void tick(class_310 client) {
      if (client.field_1724 != null && !PhantomMode.isActive()) {
         class_1703 current = client.field_1724.field_7512;
         // Matching the player's field_7498 menu resets menu, so the next other menu counts as
         // newly opened.
         if (current == client.field_1724.field_7498) {
            menu = null;
         } else {
            if (current != menu) {
               // A menu opened more than two seconds after the click is not from that container
               if (System.nanoTime() - lastClick > 2000000000L) {
                  source = null;
               }

               menu = current;
            }

            if (source != null && (current instanceof class_1707 || current instanceof class_1733)) {
               List<class_1799> stacks = new ArrayList<>();

               for (class_1735 slot : current.field_7761) {
                  // Slots whose container is the player's own inventory are skipped, so only the
                  // container's slots are stored.
                  if (slot.field_7871 != client.field_1724.method_31548()) {
                     stacks.add(slot.method_7677().method_7972());
                  }
               }

               known.put(source, new Known(List.copyOf(stacks), System.nanoTime()));

               // Drop the oldest entries beyond 128 remembered containers
               while(known.size() > 128) {
                  known.remove(known.keySet().iterator().next());
               }

            }
         }
      }
   }

   /**
    * Sums the amounts per item and skips stacks for which method_7960 is true; stacks of 16 and 5
    * of the same item give 21.
    */
   public static Map<class_1792, Integer> count(Collection<class_1799> stacks) {
      Map<class_1792, Integer> amounts = new HashMap<>();

      for (class_1799 stack : stacks) {
         if (!stack.method_7960()) {
            amounts.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
         }
      }

      return amounts;
   }

   /**
    * Starts from the real inventory counts. With nearby on, it adds the stored snapshots of
    * containers whose block still matches a container kind; snapshots are not checked against the
    * live contents.
    */
   public static Map<class_1792, Integer> available(class_310 client) {
      Map<class_1792, Integer> amounts = count(PhantomMode.realInventory(client));
      if (nearby && client.field_1687 != null && client.field_1724 != null) {
         class_243 position = PhantomMode.bodyPosition(client);

         for (Map.Entry<class_2338, Known> entry : known.entrySet()) {
            // Only containers within 16 blocks in loaded chunks count
            if (position.method_1025(class_243.method_24953(entry.getKey())) > 256.0D || !client.field_1687.method_22340(entry.getKey())) {
               continue;
            }

            class_2680 state = client.field_1687.method_8320(entry.getKey());
            if (state.method_27852(class_2246.field_10034) || state.method_27852(class_2246.field_10380) || state.method_27852(class_2246.field_16328) || state.method_26204() instanceof class_2480) {
               count(entry.getValue().contents()).forEach((item, quantity) -> {
                  amounts.merge(item, quantity, Integer::sum);
               });
            }
         }
      }

      return amounts;
   }

   @Environment(EnvType.CLIENT)
   private static record Known(List<class_1799> contents, long seen) {
   }
}
