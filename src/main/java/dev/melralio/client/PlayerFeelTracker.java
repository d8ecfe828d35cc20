/*
 * Turns per-tick snapshots of the local player into haptic sensations sent through the Director.
 * tick is the only entry point: it resyncs when the player object changes, handles death once,
 * then runs hit, fall and environment tracking in that order. Each tracker compares current
 * readings against baselines stored from the previous tick. Hits are buffered for one tick before
 * firing, and each repeating environment effect has its own cooldown measured in ticks.
 */
package dev.melralio.client;

import dev.melralio.config.OwoConfig;
import dev.melralio.feel.Director;
import dev.melralio.feel.Feeling;
import dev.melralio.feel.Sensations;
import dev.melralio.owo.Muscle;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;

/** Tracks the local player's health, falls and environment to fire matching sensations. */
final class PlayerFeelTracker {

    private final Director director;

    private LocalPlayer player;
    /**
     * Counts calls to tick and is never reset, so every cooldown and the landing timestamp share
     * one clock.
     */
    private long tick;

    /**
     * Set when death is first seen, so the death sensation fires once and the respawn is followed
     * by a resync.
     */
    private boolean dead;
    private float lastHealth;
    private float lastAbsorption;
    private int lastHurtTime;
    private int lastArrows;

    /**
     * A value of -1 means no hit is buffered, and 0 or more is the number of ticks left before the
     * buffered hit fires.
     */
    private int pendingHitTicks = -1;
    private float pendingDamage;
    private boolean pendingArrow;

    private boolean wasOnGround = true;
    private float maxFall;
    /**
     * Starts well in the past so the fall-damage check in fireHit cannot suppress hits in the
     * first few ticks.
     */
    private long lastLandingTick = -100L;

    /**
     * Each next* value is the earliest tick at which that loop may fire again; starting at 0 lets
     * the first occurrence play at once.
     */
    private long nextLava;
    private long nextFire;
    private long nextFreeze;
    private long nextColdWater;
    private boolean wasInColdWater;
    private long nextDrown;
    private long nextPoison;
    private long nextWither;
    private long nextHeart;

    PlayerFeelTracker(Director director) {
        this.director = director;
    }

    /**
     * Copies the player's current readings as baselines, so the first tracked tick sees no change
     * and reports no damage or arrows.
     */
    void reset(LocalPlayer newPlayer) {
        player = newPlayer;
        dead = false;
        pendingHitTicks = -1;
        pendingDamage = 0;
        pendingArrow = false;
        maxFall = 0;
        wasInColdWater = false;
        if (newPlayer != null) {
            lastHealth = newPlayer.m_21223_();
            lastAbsorption = newPlayer.m_6103_();
            lastHurtTime = newPlayer.f_20916_;
            lastArrows = newPlayer.m_21234_() + newPlayer.m_21235_();
            wasOnGround = newPlayer.m_20096_();
        }
    }

    void tick(LocalPlayer localPlayer) {
        // player object recreated (respawn) -> resync baselines
        if (localPlayer != player) {
            reset(localPlayer);
        }
        tick++;

        // While dead, only the first tick plays anything, and all tracking is skipped until the
        // player is alive again.
        if (localPlayer.m_21224_()) {
            if (!dead) {
                dead = true;
                director.stopAll();
                director.play(Feeling.DEATH, Sensations::death);
            }
            lastHealth = 0f;
            return;
        }
        if (dead) {
            // The first living tick after death resyncs, so health restored on respawn is not read
            // against the zeroed baseline.
            reset(localPlayer); // just respawned
        }

        trackHits(localPlayer);
        trackFalling(localPlayer);
        trackEnvironment(localPlayer);
    }

    // ---- damage ----

    private void trackHits(LocalPlayer localPlayer) {
        float health = localPlayer.m_21223_();
        float absorption = localPlayer.m_6103_();
        // Health loss and absorption loss are each clamped at zero, so healing cannot cancel
        // damage; for example health 20→17 with absorption 4→2 gives 5.
        float damage = Math.max(0f, lastHealth - health) + Math.max(0f, lastAbsorption - absorption);
        boolean hurtStarted = localPlayer.f_20916_ > lastHurtTime && localPlayer.f_20916_ > 0;
        int arrows = localPlayer.m_21234_() + localPlayer.m_21235_();
        boolean arrowHit = arrows > lastArrows;

        // Damage, a rise in lastHurtTime and a new stuck arrow each start or extend the same
        // buffered hit.
        if (damage > 0.01f || hurtStarted || arrowHit) {
            // buffer briefly so we can tell explosions (big hit) from common hits by damage
            if (pendingHitTicks < 0) {
                pendingHitTicks = 1;
            }
            pendingDamage += damage;
            pendingArrow |= arrowHit;
        }

        if (pendingHitTicks >= 0) {
            // Detecting a hit on tick T sets the countdown to 1, which drops to 0 on T; on T+1 it
            // fires with damage summed from both ticks.
            if (pendingHitTicks-- == 0) {
                fireHit(localPlayer, pendingDamage, pendingArrow);
                pendingDamage = 0f;
                pendingArrow = false;
                pendingHitTicks = -1;
            }
        }

        // Baselines update every tick, even while a hit is buffered, so each tick's damage is
        // counted only once.
        lastHealth = health;
        lastAbsorption = absorption;
        lastHurtTime = localPlayer.f_20916_;
        lastArrows = arrows;
    }

    private void fireHit(LocalPlayer localPlayer, float damage, boolean arrow) {
        Muscle[] zone = hitZone(localPlayer);
        // Arrows take priority over explosions, and both always play whatever the other checks
        // below would suppress.
        if (arrow) {
            director.play(Feeling.ARROW, intensity -> Sensations.arrow(intensity, zone));
            return;
        }
        if (damage >= OwoConfig.EXPLOSION_DAMAGE.get()) {
            director.play(Feeling.EXPLOSION, Sensations::explosion);
            return;
        }
        // Common ambient damage we deliberately stay silent for:
        if (tick - lastLandingTick <= 3) return; // fall damage - a landing already fired
        if ((localPlayer.m_20077_() || localPlayer.m_6060_()
                || localPlayer.m_146890_() || localPlayer.m_20146_() <= 0)
                && damage < 3f) return;          // environment ticks - the loop covers it
        if ((localPlayer.m_21023_(MobEffects.f_19614_)
                || localPlayer.m_21023_(MobEffects.f_19615_))
                && damage <= 1.01f
                && localPlayer.f_20916_ == 0) return; // potion tick - the loop covers it
        // Scales damage into 0..1 and caps it; 4 damage gives 0.4 and 15 gives 1.
        float strength = Math.min(1f, damage / 10f);
        director.play(Feeling.HIT, intensity -> Sensations.hit(intensity, strength, zone));
    }

    /** Which way the attack came from, relative to where the player faces. */
    private Muscle[] hitZone(LocalPlayer localPlayer) {
        if (!OwoConfig.DIRECTIONAL_HITS.get()) return Muscle.TORSO;
        float hurtDir = localPlayer.m_264297_();
        // Exactly 0 or 180 is read as no direction, so 180 never reaches the RIGHT band.
        if (hurtDir == 0f || hurtDir == 180f) return Muscle.TORSO; // no direction recorded
        // Java's % keeps the sign, so -90 becomes 270 (BACK), and 400 becomes 40, which is below
        // 45 and falls to LEFT.
        float rel = hurtDir % 360f;
        if (rel < 0f) rel += 360f;
        if (rel >= 45f && rel < 135f) return Muscle.FRONT;
        if (rel >= 135f && rel < 225f) return Muscle.RIGHT;
        if (rel >= 225f && rel < 315f) return Muscle.BACK;
        return Muscle.LEFT;
    }

    // ---- falling ----

    private void trackFalling(LocalPlayer localPlayer) {
        boolean onGround = localPlayer.m_20096_();
        // Any of these conditions clears the recorded fall, so the landing that follows never
        // counts as hard.
        boolean safeFall = localPlayer.m_20069_() || localPlayer.m_20077_()
                || localPlayer.m_6147_() || localPlayer.m_150110_().f_35935_
                || localPlayer.m_21255_() || localPlayer.m_20159_();
        if (safeFall) {
            maxFall = 0f;
        } else if (!onGround) {
            // Keeps the largest reading seen while airborne, because it may drop before the ground
            // check turns true.
            maxFall = Math.max(maxFall, localPlayer.f_19789_);
        }

        // Acts only on the air-to-ground transition, so standing still never fires a landing.
        if (onGround && !wasOnGround) {
            double threshold = OwoConfig.HARD_LANDING_BLOCKS.get();
            if (maxFall >= threshold) {
                // Strength rises from 0 at the threshold and reaches 1 twenty blocks beyond it; a
                // threshold of 3 and a fall of 13 give 0.5.
                float strength = (float) Math.min(1.0, (maxFall - threshold) / 20.0);
                lastLandingTick = tick;
                director.play(Feeling.HARD_LANDING, intensity -> Sensations.hardLanding(intensity, strength));
            }
            maxFall = 0f;
        }
        wasOnGround = onGround;
    }

    // ---- environment loops ----

    private void trackEnvironment(LocalPlayer localPlayer) {
        if (localPlayer.m_20077_()) {
            // Lava and fire are exclusive, and cooldowns advance only when play returns true, so a
            // rejected play retries on the next tick.
            if (tick >= nextLava && director.play(Feeling.LAVA, Sensations::lava)) nextLava = tick + 20;
        } else if (localPlayer.m_6060_() && !localPlayer.m_20071_()) {
            if (tick >= nextFire && director.play(Feeling.FIRE, Sensations::fire)) nextFire = tick + 20;
        }

        if (localPlayer.m_146888_() > 0 && localPlayer.f_146808_) {
            // Pulses every 15 ticks when m_146890_ is true, otherwise every 30.
            int every = localPlayer.m_146890_() ? 15 : 30;
            if (tick >= nextFreeze && director.play(Feeling.FREEZING, Sensations::freezing)) {
                nextFreeze = tick + every;
            }
        }

        boolean inColdWater = localPlayer.m_20069_() && isColdHere(localPlayer);
        // The entry shock plays whatever play returns, then the cooldown delays the repeating loop
        // by 30 ticks.
        if (inColdWater && !wasInColdWater) {
            // just got in -> dramatic one-off shock
            director.play(Feeling.COLD_WATER, Sensations::coldWaterShock);
            nextColdWater = tick + 30;
        } else if (inColdWater && tick >= nextColdWater) {
            if (director.play(Feeling.COLD_WATER, Sensations::coldWater)) {
                nextColdWater = tick + 40;
            }
        }
        wasInColdWater = inColdWater;

        int air = localPlayer.m_20146_();
        int maxAir = localPlayer.m_6062_();
        if (localPlayer.m_5842_() && air < maxAir * 0.4f && !localPlayer.m_6040_()) {
            // Urgency grows as air falls below 40% of the maximum; with maxAir 300 the limit is
            // 120, so air 60 gives 0.5, and air 0 or less gives 1 with a faster 20-tick interval.
            float urgency = air <= 0 ? 1f : 1f - air / (maxAir * 0.4f);
            int every = air <= 0 ? 20 : 30;
            if (tick >= nextDrown && director.play(Feeling.DROWNING, intensity -> Sensations.drowning(intensity, urgency))) {
                nextDrown = tick + every;
            }
        }

        if (localPlayer.m_21023_(MobEffects.f_19614_) && tick >= nextPoison) {
            if (director.play(Feeling.POISON, Sensations::poison)) nextPoison = tick + 25;
        }
        if (localPlayer.m_21023_(MobEffects.f_19615_) && tick >= nextWither) {
            if (director.play(Feeling.WITHER, Sensations::wither)) nextWither = tick + 40;
        }

        float health = localPlayer.m_21223_();
        if (health <= OwoConfig.LOW_HEALTH_THRESHOLD.get() && tick >= nextHeart) {
            // The heartbeat quickens to every 14 ticks at 2 health or below, otherwise every 22.
            int every = health <= 2f ? 14 : 22;
            if (director.play(Feeling.LOW_HEALTH, Sensations::heartbeat)) nextHeart = tick + every;
        }
    }

    private static boolean isColdHere(LocalPlayer localPlayer) {
        BlockPos pos = localPlayer.m_20183_();
        // Reads the biome held at the player's block position and uses its position-based check.
        return localPlayer.m_9236_().m_204166_(pos).m_203334_().m_198904_(pos);
    }
}
