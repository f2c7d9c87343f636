/*
 * Computes the per-vertex light and colour of one quad by passing it through class_778's own
 * lighting path. A one-quad part and a recording vertex sink replace real geometry and drawing.
 * The renderer's position calls advance a vertex counter, and its colour and light calls store
 * packed values for that vertex in PhantomQuadLighting.
 */
package dev.obtevik.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_10889;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_777;
import net.minecraft.class_778;

/**
 * Reuses vanilla's block-model lighting for one synthetic quad.
 */
@Environment(EnvType.CLIENT)
public final class PhantomBlockLighter {
    /**
     * Built once per lighter from the client's method_1505 value and reused for every prepare()
     * call.
     */
    private final class_778 renderer;

    public PhantomBlockLighter() {
        renderer = new class_778(class_310.method_1551().method_1505());
    }

    /** Fills the quad's four vanilla light coordinates and color tints at preparation time. */
    public void prepare(class_1920 world, class_2680 state, class_2338 position, class_777 quad,
            PhantomQuadLighting output, boolean smooth) {
        // The quad is listed only for a null side, and every side-specific list is empty.
        // comp_3751 reports the smooth flag and comp_3752 returns the quad's own sprite.
        class_10889 part = new class_10889() {
            public List<class_777> method_68509(class_2350 side) {
                return side == null ? List.of(quad) : List.of();
            }

            public boolean comp_3751() {
                return smooth;
            }

            public class_1058 comp_3752() {
                return quad.comp_3724();
            }
        };
        class_4588 sink = new class_4588() {
            // Starts at -1, so the first method_22912 call selects vertex 0. Colour and light
            // calls then write to the vertex most recently positioned, 0 to 3.
            int vertex = -1;

            @Override
            public class_4588 method_22912(float x, float y, float z) {
                ++vertex;
                return this;
            }

            @Override
            public class_4588 method_1336(int r, int g, int b, int a) {
                // Packs the colour as alpha, red, green, blue; for example, r=255, g=128, b=0,
                // a=255 gives 0xFFFF8000.
                output.setColor(vertex, a << 24 | r << 16 | g << 8 | b);
                return this;
            }

            // Texture coordinates, overlay values and normals are not needed, so these calls
            // return without recording.
            @Override
            public class_4588 method_22913(float u, float v) {
                return this;
            }

            @Override
            public class_4588 method_60796(int u, int v) {
                return this;
            }

            @Override
            public class_4588 method_22921(int block, int sky) {
                // Packs block light in the low 16 bits and sky light in the high 16; for example,
                // block 240 and sky 240 give 0x00F000F0.
                output.setLightCoords(vertex, block | sky << 16);
                return this;
            }

            @Override
            public class_4588 method_22914(float x, float y, float z) {
                return this;
            }
        };
        List<class_10889> parts = List.of(part);
        class_4587 identity = new class_4587();
        // Smooth lighting uses method_3361 and flat lighting uses method_3373. Both get the same
        // arguments, including a fresh class_4587 and class_4608.field_21444.
        if (smooth) renderer.method_3361(
                world, parts, state, position, identity, sink, false, class_4608.field_21444);
        else renderer.method_3373(
                world, parts, state, position, identity, sink, false, class_4608.field_21444);
    }
}
