// Stand-in for Minecraft's client Options.
package net.minecraft.client;

public class Options {
    /** Hide the GUI. */
    public boolean f_92126_;
}
