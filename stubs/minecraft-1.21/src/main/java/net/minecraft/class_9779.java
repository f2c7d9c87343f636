// Stand-in for Minecraft 1.21 RenderTickCounter (intermediary class_9779): passed to HUD callbacks; the stand-in renders whole ticks.
package net.minecraft;

public interface class_9779 {
}
