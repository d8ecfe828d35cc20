// Stand-in for Minecraft 1.20.1's Biome (the host, not rebuilt): snow falls below 0.15 degrees.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    public float temperature = 0.8f;

    public boolean m_198904_(BlockPos pos) {
        return temperature < 0.15f;
    }
}
