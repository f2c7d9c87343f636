/*
 * Wraps one mesh data object so that it is either handed off once through take or disposed through
 * close; the shared released flag ensures only one of these paths ever acts on it.
 */
package dev.obtevik.client;

import java.nio.ByteBuffer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_287;

@Environment(EnvType.CLIENT)
public final class PhantomCpuMesh implements AutoCloseable {
  private final class_287.class_7433 data;
  private boolean released;

  public PhantomCpuMesh(class_287.class_7433 data) {
    this.data = data;
  }

  public ByteBuffer vertexBuffer() {
    return data.method_43581();
  }

  public ByteBuffer indexBuffer() {
    return data.method_43582();
  }

  /**
   * A second take throws, and after a take, close does nothing, so the caller then owns the
   * returned data.
   */
  public class_287.class_7433 take() {
    if (released) {
      throw new IllegalStateException("Mesh already transferred");
    }
    released = true;
    return data;
  }

  @Override
  public void close() {
    if (!released) {
      released = true;
      data.method_43585();
    }
  }
}
