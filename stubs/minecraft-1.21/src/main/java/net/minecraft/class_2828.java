// Stand-in for Minecraft 1.21 PlayerMoveC2SPacket (intermediary class_2828): the player's position, rotation and ground flag.
package net.minecraft;

public record class_2828(double x, double y, double z, float yaw, float pitch, boolean onGround) implements class_2596<Object> {}
