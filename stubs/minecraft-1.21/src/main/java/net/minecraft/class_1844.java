// Stand-in for Minecraft 1.21 PotionContentsComponent (intermediary class_1844): which potion an item holds.
package net.minecraft;

public record class_1844(String potion) {
    public boolean method_57401(String potion) { return this.potion.equals(potion); }
}
