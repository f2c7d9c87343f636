// Stand-in for Minecraft 1.21 TickPriority (intermediary class_1953): order of scheduled ticks due on the same game tick.
package net.minecraft;

public enum class_1953 { field_9314 }
