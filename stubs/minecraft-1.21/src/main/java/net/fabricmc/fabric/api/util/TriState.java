// Stand-in for Fabric API TriState: false, default (unset) or true.
package net.fabricmc.fabric.api.util;

public enum TriState { FALSE, DEFAULT, TRUE }
