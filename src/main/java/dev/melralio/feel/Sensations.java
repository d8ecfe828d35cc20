/*
 * Static factories that turn an already scaled intensity into a Sensation, built by chaining step
 * and pulse calls from Sensation.create() onto muscle groups. Secondary steps are weaker copies
 * made through scale(), which keeps them within 1-100. sample() maps each Feeling to one
 * representative call, using fixed strength, zone and hand choices.
 */
package dev.melralio.feel;

import dev.melralio.owo.Muscle;
import dev.melralio.owo.Sensation;

/** The sensation catalogue: every feeling turned into OWO muscle patterns. */
public final class Sensations {

    private Sensations() {}

    // Hits and weapons

    /** Melee hit: a quick, focused jolt on the impact zone. Strength 0-1 shapes it. */
    public static Sensation hit(int intensity, float strength, Muscle[] zone) {
        // Strength 0-1 maps to a factor of 0.75-1.0; intensity 80 with strength 0.5 gives 80 *
        // 0.875 = 70.
        int i = scale(intensity, 0.75f + 0.25f * strength);
        return Sensation.create()
                .step(30, 0.2, i, 0.0, 0.1, 0.0, "Hit", zone);
    }

    /** Arrow or trident: a sharp hit on top of a long deep ache. */
    public static Sensation arrow(int intensity, Muscle[] zone) {
        return Sensation.create()
                .pulse(100, 0.1, intensity, "Arrow", zone)
                .step(40, 0.4, scale(intensity, 0.7f), 0.0, 0.3, 0.0, "Arrow ache", zone);
    }

    /** A huge one-off hit (creeper, TNT, end crystal): a deep double rumble that spreads out. */
    public static Sensation explosion(int intensity) {
        return Sensation.create()
                .step(20, 0.5, intensity, 0.0, 0.3, 0.0, "Blast", Muscle.ALL)
                .step(60, 0.6, scale(intensity, 0.7f), 0.0, 0.5, 0.0, "Blast ring", Muscle.TORSO);
    }

    /** Hard landing: a punch in the lower body, then a shock through the torso. Strength 0-1 shapes it. */
    public static Sensation hardLanding(int intensity, float strength) {
        // A factor of 0.8-1.0, and the torso shock takes 75% of that. Intensity 90 with strength 1
        // gives 90, then 67.5, which rounds to 68.
        int i = scale(intensity, 0.8f + 0.2f * strength);
        return Sensation.create()
                .step(15, 0.3, i, 0.0, 0.2, 0.0, "Landing", Muscle.LOWER)
                .step(40, 0.2, scale(i, 0.75f), 0.0, 0.2, 0.0, "Landing shock", Muscle.TORSO);
    }

    // Environment

    /** Fire: a flickering burn on the torso. */
    public static Sensation fire(int intensity) {
        return Sensation.create()
                .step(90, 0.6, intensity, 0.2, 0.2, 0.0, "Burning", Muscle.TORSO);
    }

    public static Sensation lava(int intensity) {
        return Sensation.create()
                .step(100, 1.0, intensity, 0.1, 0.2, 0.0, "Lava", Muscle.ALL);
    }

    /** Powder snow: alternating shivers. */
    public static Sensation freezing(int intensity) {
        return Sensation.create()
                .pulse(80, 0.1, intensity, "Shiver", Muscle.TORSO)
                .step(80, 0.1, scale(intensity, 0.6f), 0.0, 0.0, 0.1, "Shiver", Muscle.ARMS)
                .pulse(80, 0.1, intensity, "Shiver", Muscle.TORSO);
    }

    /** Shock of stepping into water in a cold biome. */
    public static Sensation coldWaterShock(int intensity) {
        return Sensation.create()
                .step(70, 0.5, Math.min(100, intensity + 20), 0.0, 0.4, 0.0, "Cold shock", Muscle.ALL);
    }

    public static Sensation coldWater(int intensity) {
        return Sensation.create()
                .step(60, 0.8, intensity, 0.4, 0.4, 0.0, "Cold water", Muscle.TORSO);
    }

    /** Drowning: lung spasms plus a gasp; urgency 0-1 makes them stronger. */
    public static Sensation drowning(int intensity, float urgency) {
        // Urgency 0 gives a factor of 0.7. Intensity 75 at urgency 0 gives 52.5, which rounds to
        // 53, and the gasp is 53 * 0.8 = 42.4, which becomes 42.
        int i = scale(intensity, 0.7f + 0.3f * urgency);
        return Sensation.create()
                .step(25, 0.4, i, 0.2, 0.1, 0.0, "Lungs", Muscle.CHEST)
                .step(50, 0.2, scale(i, 0.8f), 0.0, 0.1, 0.0, "Gasp", Muscle.STOMACH);
    }

    /** Poison pulse. */
    public static Sensation poison(int intensity) {
        return Sensation.create()
                .step(45, 0.5, intensity, 0.2, 0.2, 0.0, "Poison", Muscle.STOMACH);
    }

    /** Wither pulse: deeper and darker than poison. */
    public static Sensation wither(int intensity) {
        return Sensation.create()
                .step(35, 0.6, intensity, 0.2, 0.3, 0.0, "Wither", Muscle.BACK);
    }

    /** Low health heartbeat: lub-dub on the chest. */
    public static Sensation heartbeat(int intensity) {
        return Sensation.create()
                .step(20, 0.1, intensity, 0.0, 0.0, 0.1, "Lub", Muscle.PECTORAL_L)
                .pulse(20, 0.1, scale(intensity, 0.7f), "Dub", Muscle.PECTORAL_L);
    }

    /** Death: a heavy hit over the whole body that fades on the torso. */
    public static Sensation death(int intensity) {
        return Sensation.create()
                .step(25, 0.6, intensity, 0.0, 0.2, 0.0, "Death", Muscle.ALL)
                .step(20, 1.2, scale(intensity, 0.7f), 0.0, 1.0, 0.0, "Fade", Muscle.TORSO);
    }

    // Weapons on the player's side

    /** The recoil from your own swing, felt in the swinging arm. */
    public static Sensation attack(int intensity, boolean mainHandRight) {
        // The boolean picks which arm gets the pulse.
        Muscle arm = mainHandRight ? Muscle.ARM_R : Muscle.ARM_L;
        return Sensation.create().pulse(60, 0.1, intensity, "Swing", arm);
    }

    /** Bow / crossbow release: a short snap through both arms. */
    public static Sensation bow(int intensity) {
        return Sensation.create()
                .step(70, 0.2, intensity, 0.0, 0.1, 0.0, "Release", Muscle.ARMS);
    }

    /** A representative sample of a feeling. */
    public static Sensation sample(Feeling feeling, int intensity) {
        // A switch expression over the enum must cover every constant, so a new Feeling will not
        // compile until it has a case here.
        return switch (feeling) {
            // Uses mid strength 0.5 and the torso as a neutral zone.
            case HIT -> hit(intensity, 0.5f, Muscle.TORSO);
            case ARROW -> arrow(intensity, Muscle.FRONT);
            case EXPLOSION -> explosion(intensity);
            case HARD_LANDING -> hardLanding(intensity, 0.5f);
            case FIRE -> fire(intensity);
            case LAVA -> lava(intensity);
            case FREEZING -> freezing(intensity);
            case COLD_WATER -> coldWaterShock(intensity);
            // Full urgency, so the sample plays at the strongest drowning level.
            case DROWNING -> drowning(intensity, 1f);
            case POISON -> poison(intensity);
            case WITHER -> wither(intensity);
            case LOW_HEALTH -> heartbeat(intensity);
            case DEATH -> death(intensity);
            // Assumes a right main hand for the sample.
            case ATTACK -> attack(intensity, true);
            case BOW -> bow(intensity);
        };
    }

    /** Short test pulse over the whole body. */
    public static Sensation test(int intensity) {
        return Sensation.create()
                .step(50, 0.4, intensity, 0.1, 0.1, 0.0, "Test", Muscle.ALL);
    }

    /**
     * Rounds and then clamps to 1-100, so a reduced step never disappears, e.g. 1 * 0.7 = 0.7
     * becomes 1. Even 0 becomes 1.
     */
    private static int scale(int value, float factor) {
        return Math.max(1, Math.min(100, Math.round(value * factor)));
    }
}
