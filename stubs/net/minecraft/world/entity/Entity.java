// Stand-in for Minecraft 1.20.1's Entity (the host, not rebuilt): a plain field behind each reading.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Each reading is a plain field that changes only when set by hand; the real entity updates such
 * state itself as it ticks.
 */
public class Entity {
    public float f_19789_;
    /** In powder snow. */
    public boolean f_146808_;
    private final Level level;
    public BlockPos position = new BlockPos(0, 64, 0);
    public boolean onGround = true;
    public boolean inWater;
    public boolean inLava;
    public boolean onFire;
    public boolean inRainOrBubble;
    public boolean underWater;
    public boolean passenger;
    public int airSupply = 300;
    public int ticksFrozen;

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public boolean m_20077_() {
        return inLava;
    }

    public boolean m_6060_() {
        return onFire;
    }

    public boolean m_20071_() {
        return inWater || inRainOrBubble;
    }

    public boolean m_5842_() {
        return underWater;
    }

    public boolean m_20159_() {
        return passenger;
    }

    public int m_20146_() {
        return airSupply;
    }

    public int m_6062_() {
        return 300;
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    /** Frozen through after 140 ticks in powder snow. */
    public boolean m_146890_() {
        return ticksFrozen >= 140;
    }
}
