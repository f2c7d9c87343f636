package dev.obtevik.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.renderer.v1.Renderer;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableMesh;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadView;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBlockStateModel;
import net.fabricmc.fabric.api.renderer.v1.model.SpriteFinder;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_11515;
import net.minecraft.class_1920;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4696;
import net.minecraft.class_5819;
import net.minecraft.class_777;

import org.slf4j.LoggerFactory;

/**
 * Converts a Fabric block model into cached quads and lights them against the
 * client world.
 */
@Environment(EnvType.CLIENT)
public final class PhantomModels {
    /**
     * Snapshot of one emitted quad: baked geometry, per-vertex colors and
     * packed light, ambient occlusion mode and render layer.
     */
    @Environment(EnvType.CLIENT)
    public record Quad(class_777 baked, int[] colors, int[] lights,
                       TriState ambientOcclusion, class_11515 layer) {
    }

    /**
     * One cache serves every caller; it only ever holds geometry for the world and atlas stored in
     * cacheWorld and cacheAtlas.
     */
    private static final PhantomGeometryCache<Quad> CACHE =
            new PhantomGeometryCache<>(32768, 262_144);
    /**
     * Both keys are compared by identity. Null means the next collect call adopts the current
     * world and atlas.
     */
    private static Object cacheWorld;
    private static Object cacheAtlas;
    private static int profileFrames;
    /**
     * Read once, when the class loads. Setting the system property later has no effect.
     */
    private static final boolean PROFILE =
            Boolean.getBoolean("phantom_builder.profile");

    private PhantomModels() {
    }

    /** Clears all owned geometry state. */
    public static void invalidate() {
        CACHE.clear();
        cacheAtlas = null;
        cacheWorld = null;
        PhantomSectionMeshes.invalidate();
        PhantomDraftView.invalidate();
    }

    /** Clears cached geometry and refreshes the section meshes after the view changes. */
    public static void viewChanged() {
        CACHE.clear();
        cacheAtlas = null;
        cacheWorld = null;
        // Unlike invalidate, this refreshes the section meshes instead of dropping them.
        PhantomSectionMeshes.refresh();
        PhantomDraftView.invalidate();
    }

    /** Drops cached geometry for a block range, widened by one block on each side. */
    public static void rangeChanged(class_1937 world, int minX, int minZ,
                                    int maxX, int maxZ) {
        // Cache entries are only dropped for the world the cache was filled from. The section
        // meshes and the draft view are told about every world.
        if (world == cacheWorld) {
            // The range grows by one block because culling a block's faces reads the adjacent
            // block. A change at minX therefore also alters what minX - 1 shows.
            CACHE.rangeChanged(minX - 1, minZ - 1, maxX + 1, maxZ + 1);
        }
        PhantomSectionMeshes.rangeChanged(world, minX - 1, minZ - 1, maxX + 1, maxZ + 1);
        PhantomDraftView.invalidate(world);
    }

    /** Drops cached geometry for one changed block in the given world. */
    public static void changed(class_1937 world, class_2338 pos) {
        if (world == cacheWorld) CACHE.changed(pos);
        // Section meshes and the draft view are only updated when the phantom blocks are bound to
        // this world.
        if (PhantomBlocks.isBoundTo(world)) {
            PhantomSectionMeshes.changed(pos);
            PhantomDraftView.invalidate(world);
        }
    }

    /** Drops cached geometry for one changed block. */
    public static void changed(class_2338 pos) {
        // There is no world check here, so this applies to whatever world the cache currently
        // holds.
        CACHE.changed(pos);
        PhantomSectionMeshes.changed(pos);
        PhantomDraftView.invalidate();
    }

    /** Drops cached geometry around a changed chunk. */
    public static void chunkChanged(class_1937 world, int chunkX, int chunkZ) {
        if (world == cacheWorld) {
            CACHE.chunkChanged(chunkX, chunkZ);
        }
        PhantomSectionMeshes.rangeChanged(world, chunkX - 1, chunkZ - 1, chunkX + 1, chunkZ + 1);
        PhantomDraftView.invalidate(world);
    }

    /** Returns the geometry cache's statistics. */
    public static PhantomGeometryCache.Stats cacheStats() {
        return CACHE.stats();
    }

    /** Starts a new cache frame and, when profiling, logs statistics every 600 frames. */
    public static void frame() {
        CACHE.beginFrame();
        // The counter only advances while profiling. With profiling on, the first log comes at
        // frame 600, then at 1200, and so on.
        if (PROFILE && ++profileFrames % 600 == 0) {
            LoggerFactory.getLogger("phantom_builder")
                    .info("Phantom geometry: {}; section meshes: {}; shader sections: {}",
                            CACHE.stats(), PhantomSectionMeshes.stats(),
                            PhantomShaderTerrain.stats());
        }
    }

    /** Returns the cached quads of a block state's model, building them on a miss. */
    public static List<Quad> collect(class_310 client, class_2338 pos, class_2680 state) {
        class_1087 vanillaModel = client.method_1541().method_3349(state);
        // The atlas is looked up on every call, so a different atlas instance clears the cache
        // below.
        class_1059 atlas =
                client.method_72703().method_73025(class_2960.method_60656("blocks"));
        SpriteFinder sprites = atlas.spriteFinder();
        // Cached geometry belongs to one world and one block atlas.
        if (cacheWorld != client.field_1687 || cacheAtlas != atlas) {
            CACHE.clear();
            cacheWorld = client.field_1687;
            cacheAtlas = atlas;
        }
        // The supplier only runs on a miss, using the client world current at that moment.
        return CACHE.get(pos, state, vanillaModel, () ->
                collect(vanillaModel,
                        new PhantomRenderWorld(client.field_1687), pos, state,
                        Renderer.get(), sprites));
    }

    /**
     * Emits the model's quads into a fresh mesh and keeps only those whose cull face is visible
     * from pos.
     */
    public static List<Quad> collect(FabricBlockStateModel model, class_1920 world,
                                     class_2338 pos, class_2680 state, Renderer renderer,
                                     SpriteFinder sprites) {
        List<Quad> snapshots = new ArrayList<>();
        MutableMesh mesh = renderer.mutableMesh();
        QuadEmitter emitter = mesh.emitter();
        // The cull test is handed to the model and also rechecked per quad below. A model may
        // still emit quads for faces it was told are culled.
        model.emitQuads(emitter, world, pos, state, class_5819.method_43049(state.method_26190(pos)),
                face -> culled(world, pos, state, face));
        mesh.forEach(quad -> {
            // Drop quads whose cull face is hidden by the neighbouring block.
            if (!culled(world, pos, state, quad.cullFace())) {
                Quad snapshot = snapshot(quad, sprites);
                // A quad without its own render layer takes the block state's default layer.
                snapshots.add(new Quad(snapshot.baked(), snapshot.colors(),
                        snapshot.lights(), snapshot.ambientOcclusion(),
                        quad.renderLayer() == null
                                ? class_4696.method_23679(state)
                                : quad.renderLayer()));
            }
        });
        // The returned list is unmodifiable, so a cached entry cannot be changed through it.
        return List.copyOf(snapshots);
    }

    /** Applies vanilla block face culling to a virtual world position. */
    public static boolean culled(class_1920 world, class_2338 pos,
                                 class_2680 state, class_2350 face) {
        // A null face means the quad has no cull face, so it is never culled.
        return face != null
                && !class_2248.method_9607(state,
                world.method_8320(pos.method_10093(face)), face);
    }

    /**
     * Copies all four vertices' colors and lights into new arrays, so the snapshot keeps nothing
     * from the quad view except what toBakedQuad returns.
     */
    public static Quad snapshot(QuadView quad, SpriteFinder sprites) {
        int[] colors = new int[4];
        int[] lights = new int[4];
        for (int vertex = 0; vertex < 4; vertex++) {
            colors[vertex] = quad.color(vertex);
            lights[vertex] = quad.lightmap(vertex);
        }
        return new Quad(quad.toBakedQuad(sprites.find(quad)), colors, lights,
                quad.ambientOcclusion(), quad.renderLayer());
    }

    /**
     * Lights a quad; smooth shading is used only when requested, not disabled
     * by the quad, and neither the block nor the quad emits light.
     */
    public static void light(class_1920 world, PhantomBlockLighter lighter,
                             class_2338 pos, class_2680 state, Quad quad,
                             PhantomQuadLighting lighting, boolean smooth) {
        lighter.prepare(world, state, pos, quad.baked(), lighting,
                smooth && quad.ambientOcclusion() != TriState.FALSE
                        && state.method_26213() == 0
                        && quad.baked().comp_3726() == 0);
    }

    /**
     * Lights a quad in the client world and keeps, per channel, the brighter of
     * the computed and the quad's own light.
     */
    public static void prepare(class_310 client, PhantomBlockLighter lighter,
                               class_2338 pos, class_2680 state, Quad quad,
                               PhantomQuadLighting lighting) {
        light(new PhantomRenderWorld(client.field_1687), lighter, pos, state, quad,
                lighting, client.field_1690.method_41792().method_41753());
        // Each 32-bit value holds two 16-bit halves, and each half keeps the larger input. With
        // baseline 0x00F000A0 and emitted 0x005000F0, the result is 0x00F000F0.
        for (int vertex = 0; vertex < 4; vertex++) {
            int baseline = lighting.getLightCoords(vertex);
            int emitted = quad.lights()[vertex];
            lighting.setLightCoords(vertex,
                    Math.max(baseline & 0xffff, emitted & 0xffff)
                            | Math.max(baseline >>> 16, emitted >>> 16) << 16);
        }
    }
}
