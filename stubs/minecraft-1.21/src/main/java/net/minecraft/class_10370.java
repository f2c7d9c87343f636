// Stand-in for Minecraft 1.21 outbound player packet class_10370 (newer than 1.21.3; only its type is tested by the mod, nothing sends it here).
package net.minecraft;

public record class_10370() implements class_2596<Object> {
}
