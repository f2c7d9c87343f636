// Stand-in for Minecraft 1.21 LightType (intermediary class_1944): sky or block light.
package net.minecraft;

public enum class_1944 { field_92042, field_9282 }
