/*
 * Holds the four vertex colors and packed light values of one quad. PhantomModels.prepare passes
 * it to PhantomBlockLighter.prepare and then raises each vertex's light to the quad's own light,
 * per channel.
 */
package dev.obtevik.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_765;

/**
 * Per-vertex color and packed light buffer for one quad.
 */
@Environment(EnvType.CLIENT)
public final class PhantomQuadLighting {
    /**
     * -1 sets every color bit, 0xffffffff, until a lighter overwrites it.
     */
    private final int[] colors = {-1, -1, -1, -1};
    private final int[] lights = new int[4];

    public int getColor(int vertex) {
        return colors[vertex];
    }

    public void setColor(int vertex, int color) {
        colors[vertex] = color;
    }

    public int getLightCoords(int vertex) {
        return lights[vertex];
    }

    public void setLightCoords(int vertex, int light) {
        lights[vertex] = light;
    }

    public int getLightCoordsWithEmission(int vertex, int emission) {
        return class_765.method_62228(lights[vertex], emission);
    }
}
