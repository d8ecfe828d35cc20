// Stand-in for Minecraft 1.20.1's Abilities (the host, not rebuilt).
package net.minecraft.world.entity.player;

public class Abilities {
    /** Flying in creative. */
    public boolean f_35935_;
}
