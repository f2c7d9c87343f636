// Stand-in for Minecraft 1.21 VehicleMoveC2SPacket (intermediary class_2833): the ridden vehicle's position.
package net.minecraft;

public record class_2833(double x, double y, double z) implements class_2596<Object> {}
