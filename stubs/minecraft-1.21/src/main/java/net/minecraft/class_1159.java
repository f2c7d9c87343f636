// Stand-in for Minecraft Matrix4f (intermediary class_1159, only made and set to identity by the mod): a 4x4 float matrix.
package net.minecraft;

public final class class_1159 {
    public final float[] field_92009 = new float[16];

    public void method_22668() {
        java.util.Arrays.fill(field_92009, 0f);
        for (int i = 0; i < 16; i += 5) field_92009[i] = 1f;
    }
}
