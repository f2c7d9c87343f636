// Stand-in for Accurate Block Placement's mod class: the public flag other mods read and write.
package net.clayborn.accurateblockplacement;

public class AccurateBlockPlacementMod {
    public static boolean isAccurateBlockPlacementEnabled;
}
