/*
 * Declares every mod setting on a single Forge config spec, built once in the static initializer
 * as a "general" section plus a "feelings" section that holds an enabled flag and an intensity for
 * each Feeling. The accessors read and write those values in memory, and save() persists them.
 * intensity() combines a feeling's raw value with the master percentage, and migrate() uses the
 * stored version number to reset intensities once.
 */
package dev.melralio.config;

import dev.melralio.feel.Feeling;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/** All mod settings. */
public final class OwoConfig {

    /**
     * Only static members are used, so instances cannot be created.
     */
    private OwoConfig() {}

    /**
     * Assigned at the end of the static block, after every value below has been defined on the
     * builder.
     */
    public static final ForgeConfigSpec SPEC;

    // General
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    /**
     * The default is an empty string.
     */
    public static final ForgeConfigSpec.ConfigValue<String> APP_IP;
    /**
     * Used as a percentage in intensity(), so 100 leaves raw values unchanged and 0 silences
     * everything.
     */
    public static final ForgeConfigSpec.IntValue MASTER_INTENSITY;
    public static final ForgeConfigSpec.BooleanValue DIRECTIONAL_HITS;
    /**
     * Compared against health points, range 1-20.
     */
    public static final ForgeConfigSpec.IntValue LOW_HEALTH_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue HARD_LANDING_BLOCKS;
    public static final ForgeConfigSpec.DoubleValue EXPLOSION_DAMAGE;

    public static final ForgeConfigSpec.BooleanValue SHOW_STATUS_DOT;
    /**
     * Stored by constant name; the default is TOP_LEFT.
     */
    public static final ForgeConfigSpec.EnumValue<Corner> STATUS_DOT_CORNER;

    /** Internal. Version the config was last migrated to. */
    public static final ForgeConfigSpec.IntValue CONFIG_VERSION;

    public static final ForgeConfigSpec.BooleanValue DEBUG_LOG;

    public enum Corner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    // Per-feeling
    private static final Map<Feeling, ForgeConfigSpec.BooleanValue> FEELING_ON = new EnumMap<>(Feeling.class);
    /**
     * Filled in the static block for every Feeling constant, so lookups by a constant never miss.
     */
    private static final Map<Feeling, ForgeConfigSpec.IntValue> FEELING_INTENSITY = new EnumMap<>(Feeling.class);

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // push/pop nest keys, so values here live under "general", e.g. general.configVersion.
        b.push("general");
        // Defaults to 1, below CURRENT_VERSION (2), so a fresh or old config is reset once by
        // migrate().
        CONFIG_VERSION = b.comment("Internal, do not change")
                .defineInRange("configVersion", 1, 1, 1000);
        ENABLED = b.comment("Master switch (also toggled in game with the O key)")
                .define("enabled", true);
        APP_IP = b.comment(
                        "IP of the PC/phone running the OWO app. Leave empty to find it automatically.",
                        "Set this if auto-connect fails, e.g. \"192.168.1.20\" (or \"127.0.0.1\" if the app is on this PC).")
                .define("appIp", "");
        MASTER_INTENSITY = b.comment(
                        "Scales every sensation, 0-100. 100 = the strength you calibrated in the OWO app.")
                .defineInRange("masterIntensity", 100, 0, 100);
        DIRECTIONAL_HITS = b.comment("Feel hits on the side they came from (front/back/left/right)")
                .define("directionalHits", true);
        LOW_HEALTH_THRESHOLD = b.comment("Heartbeat starts at or below this many health points (2 = one heart)")
                .defineInRange("lowHealthThreshold", 6, 1, 20);
        HARD_LANDING_BLOCKS = b.comment("Falls at least this many blocks count as a hard landing")
                .defineInRange("hardLandingBlocks", 4.0, 1.0, 50.0);
        EXPLOSION_DAMAGE = b.comment("A single hit of at least this much damage feels like an explosion")
                .defineInRange("explosionDamage", 8.0, 1.0, 100.0);

        SHOW_STATUS_DOT = b.comment(
                        "Show a small dot on screen: green = connected, yellow = searching, gray = off")
                .define("showStatusDot", true);
        STATUS_DOT_CORNER = b.comment("Screen corner for the status dot")
                .defineEnum("statusDotCorner", Corner.TOP_LEFT);

        DEBUG_LOG = b.comment(
                        "Write every message to and from the OWO app into the game log (logs/latest.log)")
                .define("debugLog", false);
        b.pop();

        b.push("feelings");
        // Each feeling gets its own subsection named by configKey(), e.g. HARD_LANDING gives
        // feelings.hard_landing.enabled and feelings.hard_landing.intensity.
        for (Feeling f : Feeling.values()) {
            // comment() comes before push(), so the description is attached to the subsection
            // rather than to a value.
            b.comment(f.description).push(f.configKey());
            FEELING_ON.put(f, b.define("enabled", true));
            // Raw intensity, before the master multiplier.
            FEELING_INTENSITY.put(f, b.comment("0-100")
                    .defineInRange("intensity", f.defaultIntensity, 0, 100));
            // Returns to "feelings" so that the next feeling becomes a sibling; without it each
            // feeling would nest inside the previous one.
            b.pop();
        }
        b.pop();

        // Built only after every value is defined; all the fields above come from this one spec.
        SPEC = b.build();
    }

    /** Latest CONFIG_VERSION this build migrates to. */
    public static final int CURRENT_VERSION = 2;

    // Accessors

    public static boolean isOn(Feeling f) {
        return FEELING_ON.get(f).get();
    }

    public static void setOn(Feeling f, boolean on) {
        // Changes the value in memory only; call save() to write it to disk.
        FEELING_ON.get(f).set(on);
    }

    /** Raw per-feeling intensity, before the master multiplier. */
    public static int rawIntensity(Feeling f) {
        return FEELING_INTENSITY.get(f).get();
    }

    public static void setRawIntensity(Feeling f, int value) {
        // Clamped to 0-100, e.g. 150 becomes 100 and -5 becomes 0.
        FEELING_INTENSITY.get(f).set(Math.max(0, Math.min(100, value)));
    }

    /** Effective intensity a sensation is built at: per-feeling x master. */
    public static int intensity(Feeling f) {
        // The int product is divided by 100f and rounded, e.g. raw 45 and master 33 give 1485 /
        // 100 = 14.85, which rounds to 15. The largest product, 100 * 100, cannot overflow.
        return Math.round(rawIntensity(f) * MASTER_INTENSITY.get() / 100f);
    }

    /** Writes the config to disk. */
    public static void save() {
        SPEC.save();
    }

    /**
     * One-time migration to version 2: resets the master intensity to 100 and every
     * per-feeling intensity to its default, then saves.
     *
     * Once the config is at version 2 this is a no-op, so intensities the player sets
     * afterwards are kept.
     */
    public static void migrate() {
        // Version 1 falls through to the reset; version 2 or higher returns at once.
        if (CONFIG_VERSION.get() >= CURRENT_VERSION) return;

        MASTER_INTENSITY.set(100);
        // Goes through setRawIntensity, so defaults are clamped like player input.
        for (Feeling f : Feeling.values()) setRawIntensity(f, f.defaultIntensity);
        // The version is set before save() so that it is persisted together with the reset values.
        CONFIG_VERSION.set(CURRENT_VERSION);
        save();
    }
}
