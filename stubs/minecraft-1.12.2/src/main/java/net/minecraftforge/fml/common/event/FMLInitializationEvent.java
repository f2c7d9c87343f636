// Stand-in for FML FMLInitializationEvent: the init lifecycle event.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent { }
