// Stand-in for Minecraft 1.20.1's LivingEntity (the host, not rebuilt): a plain field behind each reading.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** Ticks left of the hurt animation. */
    public int f_20916_;
    public float health = 20;
    public float absorption;
    public float hurtDir;
    public int arrows;
    public int stingers;
    public boolean fallFlying;
    public boolean climbing;
    public boolean breathesUnderwater;
    /**
     * A set, not the real map of effect to instance, so an effect here has no level or duration
     * and stays until removed by hand.
     */
    public final Set<MobEffect> effects = new HashSet<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    public float m_21223_() {
        return health;
    }

    public float m_6103_() {
        return absorption;
    }

    public int m_21234_() {
        return arrows;
    }

    public int m_21235_() {
        return stingers;
    }

    public boolean m_21224_() {
        return health <= 0;
    }

    public float m_264297_() {
        return hurtDir;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public boolean m_6147_() {
        return climbing;
    }

    public boolean m_6040_() {
        return breathesUnderwater;
    }

    public abstract HumanoidArm m_5737_();
}
