/*
 * Decides whether a box may be placed: it needs a block shape just under its bottom, must not lie
 * wholly inside suffocating blocks, and its bottom sliver must keep some free space.
 * PhantomWorld.read stays open for the whole check.
 */
package dev.obtevik.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class PhantomCushions {
	private PhantomCushions() {
	}

	public static boolean canBePlacedAt(Level level, AABB boundingBox) {
		try (var phantom = PhantomWorld.read(level)) {
			// A slab 1/64 thick directly below the box; nextDown keeps a box ending exactly on a
			// block edge from reaching the neighbouring block.
			var support = new AABB(boundingBox.minX, boundingBox.minY - 0.015625, boundingBox.minZ,
					Math.nextDown(boundingBox.maxX), boundingBox.minY, Math.nextDown(boundingBox.maxZ));
			boolean hasSupport = false;
			// The block scan reaches 1/8 lower than the slab, and any unloaded chunk rejects
			// placement.
			for (var position : BlockPos.betweenClosed(support.expandTowards(0, -0.125, 0))) {
				if (!level.hasChunkAt(position)) {
					return false;
				}
				var shape = level.getBlockState(position).getShape(level, position);
				if (!shape.isEmpty() && shape.bounds().move(position).intersects(support)) {
					hasSupport = true;
					break;
				}
			}
			if (!hasSupport) {
				return false;
			}

			boolean allSuffocating = true;
			// Deflating ignores blocks that only touch the box's faces.
			for (var position : BlockPos.betweenClosed(boundingBox.nextDeflated())) {
				if (!level.hasChunkAt(position)) {
					return false;
				}
				if (!level.getBlockState(position).isSuffocating(level, position)) {
					allSuffocating = false;
					break;
				}
			}
			if (allSuffocating) {
				return false;
			}

			var hitbox = new AABB(boundingBox.minX, boundingBox.minY, boundingBox.minZ, boundingBox.maxX,
					boundingBox.minY + 0.015625, boundingBox.maxZ).nextDeflated();
			VoxelShape allowedSpace = Shapes.create(hitbox);
			// Unloaded chunks are skipped here instead of rejecting, and each collision shape is
			// subtracted from the sliver.
			for (var position : BlockPos.betweenClosed(hitbox.inflate(1))) {
				if (!level.hasChunkAt(position)) {
					continue;
				}
				var collision = level.getBlockState(position).getCollisionShape(level, position, CollisionContext.empty());
				if (collision.isEmpty()) {
					continue;
				}
				allowedSpace = Shapes.join(allowedSpace, collision.move(position.getX(), position.getY(), position.getZ()),
						BooleanOp.ONLY_FIRST);
				if (allowedSpace.isEmpty()) {
					return false;
				}
			}
			return true;
		}
	}
}
