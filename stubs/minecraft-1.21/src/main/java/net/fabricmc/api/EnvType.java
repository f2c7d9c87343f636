// Stand-in for Fabric Loader's EnvType: which side a class is meant for.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
