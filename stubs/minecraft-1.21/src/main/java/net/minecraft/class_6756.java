// Stand-in for Minecraft 1.21 QueryableTickScheduler (intermediary class_6756): a block or fluid tick scheduler.
package net.minecraft;

public interface class_6756<T> {}
