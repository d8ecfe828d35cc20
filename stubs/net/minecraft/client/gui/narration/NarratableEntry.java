// Stand-in for Minecraft 1.20.1's NarratableEntry (the host, not rebuilt): nothing is narrated here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
