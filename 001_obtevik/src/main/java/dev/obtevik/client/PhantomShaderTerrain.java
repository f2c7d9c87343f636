/*
 * Builds, caches and draws lit block meshes for shader rendering, where each section is given as a
 * map from positions to block states. beginFrame compares a frame key built from the world,
 * models, atlas and settings, clears the shared section cache when that key changes, and then
 * meshes every visible section in the cache's rebuild order. prepare sorts each block's collected
 * quads by layer, with lighting per quad, into an immutable Section. submit fetches those meshes
 * and emits them layer by layer through the collector, placed relative to the camera. The opaque
 * pass records sections that hold translucent quads so submitShadowGlass can draw them again
 * later.
 */
package dev.obtevik.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11515;
import net.minecraft.class_11659;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4076;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_777;

@Environment(EnvType.CLIENT)
public final class PhantomShaderTerrain {
   /**
    * True only when shader compat reports shaders and the materials are available; submit draws
    * nothing otherwise.
    */
   public static boolean enabled() {
      return PhantomShaderCompat.hasShaders() && PhantomShaderMaterials.available();
   }

   @Environment(EnvType.CLIENT)
   public static enum Pass {
      ALL,
      OPAQUE,
      TRANSLUCENT;

      /**
       * ALL takes every layer; otherwise a layer matches when "is field_60926" agrees with "this
       * is TRANSLUCENT", so OPAQUE takes every layer but field_60926 and TRANSLUCENT takes only
       * that one.
       */
      public boolean accepts(class_11515 layer) {
         return this == ALL || (layer == class_11515.field_60926) == (this == TRANSLUCENT);
      }
   }

   @Environment(EnvType.CLIENT)
   public static record LitQuad(class_777 quad, PhantomQuadLighting light) {
   }

   @Environment(EnvType.CLIENT)
   public static record LitBlock(class_2338 pos, class_2680 state, List<LitQuad> quads) {
   }

   /**
    * Holds one block list per layer, indexed by layer ordinal, plus an estimated byte size; close
    * is empty.
    */
   @Environment(EnvType.CLIENT)
   public static record Section(List<List<LitBlock>> layers, long bytes) implements PhantomSectionCache.Resource {
      public void close() {
      }
   }

   /**
    * Callback that fills the given PhantomQuadLighting for one quad of one block.
    */
   @Environment(EnvType.CLIENT)
   public interface Lighting {
      void prepare(class_2338 pos, class_2680 state, PhantomModels.Quad quad, PhantomQuadLighting light);
   }

   /**
    * Record equality over these components decides whether cached meshes can be kept from one
    * frame to the next.
    */
   @Environment(EnvType.CLIENT)
   private static record FrameKey(Object world, Object models, Object atlas, boolean smooth, Object cardinal, Object layers) {
   }

   /**
    * order comes from the cache's rebuildOrder and is the sort key for processing sections.
    */
   @Environment(EnvType.CLIENT)
   private static record Request(long key, Map<class_2338, class_2680> content, long order) {
   }

   /**
    * A section origin and its mesh, kept by the opaque pass for later translucent shadow drawing.
    */
   @Environment(EnvType.CLIENT)
   private static record ShadowGlass(class_2338 origin, Section mesh) {
   }
   private static final PhantomSectionCache<Section> CACHE = new PhantomSectionCache<>(512, 100663296L, 4, 4000000L);
   /**
    * Material id per block state; filled lazily while blocks are emitted and emptied each frame
    * and on close.
    */
   private static final Map<class_2680, Integer> materials = new ConcurrentHashMap<>();
   /**
    * Null before the first beginFrame and after invalidate or close; while it is null, range and
    * light updates are ignored.
    */
   private static volatile FrameKey frameKey;
   /**
    * Always replaced by a whole immutable list, never changed in place.
    */
   private static List<ShadowGlass> shadowGlass = List.of();

   public static void beginFrame(class_310 client, Map<Long, Map<class_2338, class_2680>> visible) {
      FrameKey next = new FrameKey(client.field_1687, client.method_1554(), client.method_72703().method_73025(class_2960.method_60656("blocks")), client.field_1690.method_41792().method_41753(), client.field_1687.method_24852(class_2350.field_11036, true), PhantomShaderMaterials.layerConfiguration());
      // Any change to world, models, atlas or lighting settings makes every cached mesh stale
      if (!next.equals(frameKey)) {
         CACHE.invalidate();
         frameKey = next;
      }

      // Material ids and the shadow glass list apply to one frame, so they start empty.
      CACHE.beginFrame();
      materials.clear();
      shadowGlass = List.of();

      // Meshing all visible sections here, in rebuild order, lets the cache build or reuse each
      // Section before submit asks for it.
      for (Request request : ordered(visible)) {
         mesh(client, request);
      }

   }

   public static void invalidate() {
      CACHE.invalidate();
      // A null key makes the next beginFrame always count as a change.
      frameKey = null;
   }

   public static void refresh() {
      CACHE.refresh();
   }

   public static void changed(class_2338 pos) {
      CACHE.changed(pos);
   }

   public static void rangeChanged(class_1937 level, int minX, int minZ, int maxX, int maxZ) {
      // Changes in another world are skipped, because the cached meshes belong only to frameKey's
      // world.
      if (frameKey != null && frameKey.world() == level) {
         CACHE.rangeChanged(minX, minZ, maxX, maxZ);
      }
   }

   public static void lightChanged(class_1937 level, class_4076 section) {
      if (frameKey != null && frameKey.world() == level) {
         CACHE.lightChanged(section);
      }
   }

   public static PhantomSectionCache.Stats stats() {
      return CACHE.stats();
   }

   public static void close() {
      CACHE.close();
      frameKey = null;
      materials.clear();
      shadowGlass = List.of();
   }

   /**
    * Sorts ascending by the cache's order; List.sort is stable, so ties keep the map's iteration
    * order.
    */
   private static List<Request> ordered(Map<Long, Map<class_2338, class_2680>> sections) {
      List<Request> result = new ArrayList<>(sections.size());
      sections.forEach((key, content) -> {
         result.add(new Request(key, content, CACHE.rebuildOrder(key, content)));
      });
      result.sort(Comparator.comparingLong(Request::order));
      return result;
   }

   /**
    * Returns the cached Section for this key and content, or has the cache build one, using a
    * single PhantomBlockLighter for every block of that build; submit treats a null result as
    * nothing to draw.
    */
   private static Section mesh(class_310 client, Request request) {
      return CACHE.get(request.key(), request.content(), () -> {
         PhantomBlockLighter lighter = new PhantomBlockLighter();
         return prepare(request.content(), (blockPos, blockState) -> PhantomModels.collect(client, blockPos, blockState), (blockPos, blockState, quad, light) -> {
            PhantomModels.prepare(client, lighter, blockPos, blockState, quad, light);
         });
      });
   }

   /**
    * Each quad is lit and filed under its own layer, and each block then becomes one LitBlock per
    * non-empty layer. Example: a block with 3 quads in one layer and 1 in another adds 4×256 +
    * 2×96 = 1216 bytes.
    */
   public static Section prepare(Map<class_2338, class_2680> blocks, BiFunction<class_2338, class_2680, List<PhantomModels.Quad>> collect, Lighting lighting) {
      // One list per layer, in ordinal order, so the ordinal lookups here and in submitSection
      // line up.
      List<List<LitBlock>> layers = new ArrayList<>(class_11515.values().length);

      for (class_11515 layer : class_11515.values()) {
         layers.add(new ArrayList<>());
      }

      // Rough memory estimate: 256 bytes per quad, 96 bytes per block entry in a layer
      long bytes = 0L;

      for (Map.Entry<class_2338, class_2680> entry : blocks.entrySet()) {
         boolean forceTranslucent = PhantomShaderMaterials.translucentOverride(entry.getValue());
         List<List<LitQuad>> grouped = new ArrayList<>(layers.size());

         for (class_11515 layer : class_11515.values()) {
            grouped.add(new ArrayList<>());
         }

         for (PhantomModels.Quad quad : collect.apply(entry.getKey(), entry.getValue())) {
            PhantomQuadLighting light = new PhantomQuadLighting();
            lighting.prepare(entry.getKey(), entry.getValue(), quad, light);
            // A block whose state forces translucency sends every quad to field_60926, whatever
            // layer the quad itself names.
            grouped.get((forceTranslucent ? class_11515.field_60926 : quad.layer()).ordinal()).add(new LitQuad(quad.baked(), light));
            bytes += 256L;
         }

         for (class_11515 layer : class_11515.values()) {
            if (!grouped.get(layer.ordinal()).isEmpty()) {
               // List.copyOf fixes each block's quads for this layer; the grouped lists are
               // discarded after this block.
               layers.get(layer.ordinal()).add(new LitBlock(entry.getKey().method_10062(), entry.getValue(), List.copyOf(grouped.get(layer.ordinal()))));
               bytes += 96L;
            }
         }
      }

      // Layer lists are made immutable, and the size is clamped so an empty section still reports
      // 1 byte.
      return new Section(layers.stream().map(List::copyOf).toList(), Math.max(1L, bytes));
   }

   /**
    * With no frustum, every section is returned as given. Otherwise only sections whose origin
    * passes PhantomVisibility.sectionVisible are kept, in input order, with one tested map shared
    * by all checks in this call.
    */
   public static Map<Long, Map<class_2338, class_2680>> shadowSections(Map<Long, Map<class_2338, class_2680>> sections, class_4604 frustum) {
      if (frustum == null) {
         return sections;
      } else {
         Map<Long, Map<class_2338, class_2680>> result = new LinkedHashMap<>();
         Map<Long, Boolean> tested = new HashMap<>();
         sections.forEach((key, blocks) -> {
            if (PhantomVisibility.sectionVisible(frustum, class_4076.method_18677(key).method_19767(), tested)) {
               result.put(key, blocks);
            }
         });
         return result;
      }
   }

   public static void submit(class_11659 collector, class_4587 pose, class_243 camera, Map<Long, Map<class_2338, class_2680>> sections) {
      submit(collector, pose, camera, sections, Pass.ALL);
   }

   /**
    * Nothing is drawn without a world, while PhantomView is hidden, or with shaders off;
    * shadowGlass then keeps its previous list.
    */
   public static void submit(class_11659 collector, class_4587 pose, class_243 camera, Map<Long, Map<class_2338, class_2680>> sections, Pass pass) {
      class_310 client = class_310.method_1551();
      if (client.field_1687 != null && PhantomView.isVisible() && enabled()) {
         // The opaque pass remembers sections with translucent quads for the shadow pass
         List<ShadowGlass> glass = pass == Pass.OPAQUE ? new ArrayList<>() : null;

         for (Request request : ordered(sections)) {
            Section mesh = mesh(client, request);
            if (mesh != null) {
               class_2338 origin = class_4076.method_18677(request.key()).method_19767();
               submitSection(collector, pose, camera, origin, mesh, pass);
               if (glass != null && !mesh.layers().get(class_11515.field_60926.ordinal()).isEmpty()) {
                  glass.add(new ShadowGlass(origin, mesh));
               }
            }
         }

         if (glass != null) {
            // Only the opaque pass replaces the shadow glass list; ALL and TRANSLUCENT passes
            // leave it unchanged.
            shadowGlass = List.copyOf(glass);
         }

      }
   }

   public static boolean hasShadowGlass() {
      return !shadowGlass.isEmpty();
   }

   /**
    * Draws again, in the translucent pass only, the sections recorded by the latest opaque pass.
    */
   public static void submitShadowGlass(class_11659 collector, class_4587 pose, class_243 camera) {
      for (ShadowGlass section : shadowGlass) {
         submitSection(collector, pose, camera, section.origin(), section.mesh(), Pass.TRANSLUCENT);
      }

   }

   public static void submitSection(class_11659 collector, class_4587 pose, class_243 camera, class_2338 origin, Section mesh) {
      submitSection(collector, pose, camera, origin, mesh, Pass.ALL);
   }

   /**
    * Moves the pose to the section origin relative to the camera, then submits one callback for
    * each accepted, non-empty layer. Push and pop sit in try/finally so the caller's pose stack
    * stays balanced even if submission throws.
    */
   public static void submitSection(class_11659 collector, class_4587 pose, class_243 camera, class_2338 origin, Section mesh, Pass pass) {
      pose.method_22903();

      try {
         pose.method_22904(origin.method_10263() - camera.field_1352, origin.method_10264() - camera.field_1351, origin.method_10260() - camera.field_1350);

         for (class_11515 layer : class_11515.values()) {
            if (pass.accepts(layer)) {
               List<LitBlock> blocks = mesh.layers().get(layer.ordinal());
               if (!blocks.isEmpty()) {
                  collector.method_73483(pose, renderType(layer), (captured, out) -> {
                     // transformed is reused for all blocks but is reset from captured every time,
                     // so block offsets never pile up.
                     class_4587.class_4665 transformed = new class_4587.class_4665();

                     for (LitBlock block : blocks) {
                        class_2338 pos = block.pos();
                        class_2680 state = block.state();
                        transformed.method_66521(captured);
                        transformed.method_67796(pos.method_10263() - origin.method_10263(), pos.method_10264() - origin.method_10264(), pos.method_10260() - origin.method_10260());
                        // Each state's material id is computed at most once per frame.
                        int material = materials.computeIfAbsent(state, PhantomShaderMaterials::materialId);
                        // floor rather than a plain cast, so that, for example, -0.5 becomes -1
                        // and not 0.
                        int x = (int)Math.floor(pos.method_10263() - camera.field_1352);
                        int y = (int)Math.floor(pos.method_10264() - camera.field_1351);
                        int z = (int)Math.floor(pos.method_10260() - camera.field_1350);
                        boolean scoped = PhantomShaderMaterials.begin(out, material, state, x, y, z);

                        try {
                           for (LitQuad quad : block.quads()) {
                              emit(transformed, out, quad.quad(), quad.light());
                           }
                        } finally {
                           // end runs only when begin opened a scope, and in finally so that a
                           // failing quad cannot leave the scope open.
                           if (scoped) {
                              PhantomShaderMaterials.end(out);
                           }

                        }
                     }

                  });
               }
            }
         }
      } finally {
         pose.method_22909();
      }

   }

   /**
    * Three layers each get their own class_1921 factory, while field_60927 and field_60926 share
    * the shader glass render type.
    */
   public static class_1921 renderType(class_11515 layer) {
      class_1921 type;
      switch (layer) {
         case field_60923:
            type = class_1921.method_23577();
            break;
         case field_60924:
            type = class_1921.method_23579();
            break;
         case field_60925:
            type = class_1921.method_23581();
            break;
         case field_60927:
            type = PhantomShaderGlass.renderType();
            break;
         case field_60926:
            type = PhantomShaderGlass.renderType();
            break;
         default:
            throw new IncompatibleClassChangeError();
      }

      return type;
   }

   /**
    * Reads four vertices from packed int data, each data.length/4 ints wide; ints 0–2 are position
    * floats and ints 4–5 are the floats passed to method_22913. Example: 32 ints give a stride of
    * 8, so vertex 2 starts at index 16. Colour and light come per vertex from lighting, the
    * overlay is fixed, and the normal is taken from the quad's comp_3723.
    */
   public static void emit(class_4587.class_4665 pose, class_4588 out, class_777 quad, PhantomQuadLighting lighting) {
      int[] data = quad.comp_3721();
      int stride = data.length / 4;
      class_2350 normal = quad.comp_3723();

      for(int i = 0; i < 4; ++i) {
         int base = i * stride;
         out.method_22918(pose.method_23761(), Float.intBitsToFloat(data[base]), Float.intBitsToFloat(data[base + 1]), Float.intBitsToFloat(data[base + 2])).method_39415(lighting.getColor(i)).method_22913(Float.intBitsToFloat(data[base + 4]), Float.intBitsToFloat(data[base + 5])).method_22922(class_4608.field_21444).method_60803(lighting.getLightCoordsWithEmission(i, quad.comp_3726())).method_60831(pose, normal.method_10148(), normal.method_10164(), normal.method_10165());
      }

   }
}
