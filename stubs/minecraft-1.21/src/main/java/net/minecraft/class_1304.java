// Stand-in for Minecraft 1.21 EquipmentSlot (intermediary class_1304): hand and armour slots.
package net.minecraft;

public enum class_1304 { field_6173, field_6171, field_99110, field_99111, field_99112, field_99113 }
