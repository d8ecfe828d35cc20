/*
 * Lists every sensation type along with its config description, default raw intensity and
 * priority. OwoConfig uses configKey, description and defaultIntensity to build its per-feeling
 * sections, Director compares priority values, and displayName labels what is sent.
 */
package dev.melralio.feel;

import java.util.Locale;

/** Everything the mod can make you feel. Each feeling is separately switchable in the config. */
public enum Feeling {
    /**
     * Arguments are description, default intensity (0-100) and priority; a higher priority
     * overrides a lower one while it plays.
     */
    HIT("Melee or mob hit, felt on the side it came from", 80, 50),
    ARROW("Arrow, trident or stinger stuck in you", 85, 60),
    EXPLOSION("Very large single hit (creeper, TNT, crystal)", 100, 90),
    HARD_LANDING("Landing hard after a fall", 90, 70),
    FIRE("Standing in fire / burning", 60, 40),
    LAVA("Swimming in lava", 90, 65),
    FREEZING("Freezing in powder snow", 60, 45),
    COLD_WATER("Water in a cold/snowy biome", 50, 20),
    DROWNING("Running out of air and drowning", 75, 60),
    POISON("Poison effect pulses", 55, 35),
    WITHER("Wither effect pulses", 60, 35),
    LOW_HEALTH("Heartbeat when health is low", 45, 10),
    /**
     * Highest priority, so no other feeling interrupts a death sensation.
     */
    DEATH("Dying", 100, 100),
    ATTACK("Recoil in your arms when you hit something", 45, 30),
    BOW("Bow / crossbow release in your arms", 50, 30);

    public final String description;

    /** Default strength (0-100) before the master multiplier. */
    public final int defaultIntensity;

    /** Priority, used by the sensation Director to decide which sensation plays when two try to. */
    public final int priority;

    Feeling(String description, int defaultIntensity, int priority) {
        this.description = description;
        this.defaultIntensity = defaultIntensity;
        this.priority = priority;
    }

    public String displayName() {
        // HARD_LANDING becomes "hard landing", then "Hard landing"; charAt(0) is safe because enum
        // names are never empty.
        String n = name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    public String configKey() {
        // COLD_WATER gives "cold_water", which is the subsection key in the config file.
        return name().toLowerCase(Locale.ROOT);
    }
}
