// Stand-in for Minecraft 1.20.1's MobEffects (the host, not rebuilt): poison and wither.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19614_ = new MobEffect();
    public static final MobEffect f_19615_ = new MobEffect();

    private MobEffects() {}
}
