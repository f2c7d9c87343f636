// Stand-in for Minecraft 1.12.2 BlockModelRenderer: puts a block model into the buffer (recorded as "state@pos").
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockModelRenderer {
    public boolean func_178267_a(IBlockAccess access, IBlockState model, IBlockState state, BlockPos pos, BufferBuilder buffer, boolean checkSides) {
        buffer.models.add(state + "@" + pos);
        return true;
    }
}
