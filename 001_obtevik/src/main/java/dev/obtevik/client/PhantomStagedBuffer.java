/*
 * Turns the built meshes of preview draws into GPU buffers. A caller gets a Draw from appendDraw,
 * appends exactly one mesh, calls upload to create vertex and index buffers and record an
 * ExecuteInfo, and reads that through getExecuteInfo. getExecuteInfo returns null before upload.
 * endFrame, which close also calls, closes every mesh and buffer and forgets all draws.
 */
package dev.obtevik.client;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_8251;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

@Environment(EnvType.CLIENT)
public final class PhantomStagedBuffer implements AutoCloseable {
   private final Supplier<String> label;
   private final List<Draw> draws = new ArrayList<>();

   public PhantomStagedBuffer(Supplier<String> label, int initialSize) {
      this.label = label;
   }

   public Draw appendDraw(VertexFormat format, VertexFormat.class_5596 mode, class_8251 sorting) {
      Draw draw = new Draw(sorting);
      this.draws.add(draw);
      return draw;
   }

   public void upload() {
      for (Draw draw : this.draws) {
         class_9801 mesh = draw.mesh;
         // Draws already uploaded or still without a mesh are skipped, so calling upload again
         // only handles new draws.
         if (mesh != null && draw.uploaded == null) {
            // The scratch buffer only backs the quad sorting and is closed after each draw.
            try (class_9799 scratch = new class_9799(65536)) {
               // Only quad meshes with a sorting hint get their quads reordered
               if (draw.sorting != null && mesh.method_60822().comp_752() == VertexFormat.class_5596.field_27382) {
                  mesh.method_60819(scratch, draw.sorting);
               }

               GpuDevice device = RenderSystem.getDevice();
               draw.vertices = device.createBuffer(this.label, 32, mesh.method_60818());
               GpuBuffer indices;
               VertexFormat.class_5595 indexType;
               if (mesh.method_60821() != null) {
                  draw.indices = device.createBuffer(this.label, 64, mesh.method_60821());
                  indices = draw.indices;
                  indexType = mesh.method_60822().comp_753();
               } else {
                  // Without own indices the shared sequential index buffer is used
                  RenderSystem.class_5590 sequential = RenderSystem.getSequentialBuffer(mesh.method_60822().comp_752());
                  indices = sequential.method_68274(mesh.method_60822().comp_751());
                  indexType = sequential.method_31924();
               }

               // firstIndex and baseVertex are always zero; the index count and mode come straight
               // from the mesh's parameters.
               draw.uploaded = new ExecuteInfo(draw.vertices, indices, indexType, 0, 0, mesh.method_60822().comp_751(), mesh.method_60822().comp_752());
            } finally {
               // The mesh is closed whether or not buffer creation succeeds, and set to null so
               // endFrame cannot close it again.
               mesh.close();
               draw.mesh = null;
            }
         }
      }

   }

   public ExecuteInfo getExecuteInfo(Draw draw) {
      return draw.uploaded;
   }

   /**
    * Any ExecuteInfo handed out earlier points to buffers that are closed here, so it must not be
    * used after endFrame.
    */
   public void endFrame() {
      for (Draw draw : this.draws) {
         if (draw.mesh != null) {
            draw.mesh.close();
         }

         if (draw.vertices != null) {
            draw.vertices.close();
         }

         if (draw.indices != null) {
            draw.indices.close();
         }
      }

      this.draws.clear();
   }

   public void close() {
      this.endFrame();
   }

   @Environment(EnvType.CLIENT)
   public static final class Draw {
      private class_9801 mesh;
      private final class_8251 sorting;
      private ExecuteInfo uploaded;
      private GpuBuffer vertices;
      private GpuBuffer indices;

      private Draw(class_8251 sorting) {
         this.sorting = sorting;
      }

      /**
       * A Draw takes one mesh until upload clears it; a second append before that throws.
       */
      public void append(class_9801 mesh) {
         if (this.mesh != null) {
            throw new IllegalStateException("One mesh per preview draw");
         } else {
            this.mesh = mesh;
         }
      }
   }

   @Environment(EnvType.CLIENT)
   public static record ExecuteInfo(GpuBuffer vertexBuffer, GpuBuffer indexBuffer, VertexFormat.class_5595 indexType, int firstIndex, int baseVertex, int indexCount, VertexFormat.class_5596 mode) {
   }
}
