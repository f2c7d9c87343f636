/*
 * Applies the property values stored under an item stack's "BlockStateTag" entry to a block state,
 * and returns the state unchanged when that entry is absent.
 */
package dev.obtevik.client;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2769;

@Environment(EnvType.CLIENT)
public final class PhantomLegacyItems {
  private PhantomLegacyItems() {
  }

  public static class_2680 blockState(class_2680 state, class_1799 stack) {
    class_2487 tag = stack.method_7941("BlockStateTag");
    if (tag == null) {
      return state;
    }
    // Keys that match no property of the state's block are skipped, and each matching key is
    // applied to the state already updated by earlier keys.
    for (String key : tag.method_10541()) {
      class_2769<?> property = state.method_26204().method_9595().method_11663(key);
      if (property != null) {
        state = apply(state, property, tag.method_10558(key));
      }
    }
    return state;
  }

  private static <T extends Comparable<T>> class_2680 apply(
      class_2680 state,
      class_2769<T> property,
      String value) {
    // If the property cannot parse a value, the state is left as it is, so one bad entry does not
    // stop the rest.
    Optional<T> parsed = property.method_11900(value);
    return parsed.isPresent() ? state.method_11657(property, parsed.get()) : state;
  }
}
