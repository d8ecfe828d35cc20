// Stand-in for Minecraft 1.20.1's Options (the host, not rebuilt).
package net.minecraft.client;

public class Options {
    /** The GUI is hidden (F1). */
    public boolean f_92062_;
}
