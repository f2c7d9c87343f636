// Stand-in for Minecraft 1.12.2 BlockRendererDispatcher: a state's model (the state itself here) and the model renderer.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;

public class BlockRendererDispatcher {
    private final BlockModelRenderer renderer = new BlockModelRenderer();
    public IBlockState func_184389_a(IBlockState state) { return state; }
    public BlockModelRenderer func_175019_b() { return renderer; }
}
