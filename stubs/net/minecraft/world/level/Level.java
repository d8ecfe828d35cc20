// Stand-in for Minecraft 1.20.1's Level (the host, not rebuilt): one biome everywhere.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class Level {
    public final boolean f_46443_;
    public final Biome biome = new Biome();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return () -> biome;
    }
}
