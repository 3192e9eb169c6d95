// Stand-in for Forge's Dist: the side a class or a run is for.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
