/*
 * Builds the text payload for one haptic effect. Each step's numbers become a clamped
 * comma-separated record, and the records are joined with '&'. step appends a record and adds its
 * rounded length to a running total, and pulse is step with no ramps or delay. toWire gives the
 * string OwoClient sends after its SENSATION prefix.
 */
package dev.melralio.owo;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of pulse steps the suit plays across its zones. Each step is a
 * fixed head of frequency, duration (tenths of a second), intensity, rampUp and
 * rampDown in milliseconds and exit delay (tenths of a second), then a name and a
 * muscle list.
 *
 * Build one with {@link #create()}, chain {@link #step} calls, hand the result to
 * {@link OwoClient#send}. Every number is clamped into a fixed range, so out-of-range
 * input still gives a valid sensation.
 */
public final class Sensation {

    private final List<String> parts = new ArrayList<>();
    /**
     * Sum of each step's rounded duration plus exit delay, so it matches what was written to the
     * wire rather than the raw arguments.
     */
    private double totalSeconds;

    public static Sensation create() {
        return new Sensation();
    }

    /**
     * Add one pulse step.
     *
     * @param frequency pulse rate, 1-100
     * @param seconds   duration of this step
     * @param intensity strength of this step, 0-100
     * @param rampUp    seconds the pulse builds from nothing to full strength
     * @param rampDown  seconds the pulse fades out before exiting
     * @param exitDelay seconds to sit silent after this step before the next one
     * @param name      the effect name the app files this step under
     * @param muscles   the zones it lands on; see {@link Muscle}
     */
    public Sensation step(int frequency, double seconds, int intensity, double rampUp,
                          double rampDown, double exitDelay, String name, Muscle... muscles) {
        int freq = clamp(frequency, 1, 100);
        // Seconds are clamped to 0.1-20 and turned into tenths, giving 1-200.
        int durDs = clamp((int) Math.round(clamp(seconds, 0.1, 20.0) * 10), 1, 200);
        int inten = clamp(intensity, 0, 100);
        // Ramps are clamped to 0-2 seconds and sent in milliseconds, unlike the duration and exit
        // delay, which go in tenths.
        int upMs = (int) Math.round(clamp(rampUp, 0.0, 2.0) * 1000);
        int downMs = (int) Math.round(clamp(rampDown, 0.0, 2.0) * 1000);
        int exitDs = (int) Math.round(clamp(exitDelay, 0.0, 20.0) * 10);

        StringBuilder sb = new StringBuilder();
        sb.append(freq).append(',')
                .append(durDs).append(',')
                .append(inten).append(',')
                .append(upMs).append(',')
                .append(downMs).append(',')
                .append(exitDs).append(',')
                .append(name == null ? "" : name.replaceAll("[^A-Za-z0-9 _-]", ""));
        if (muscles != null && muscles.length > 0) {
            sb.append('|');
            for (int i = 0; i < muscles.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                // Every zone gets a fixed 100 after the percent sign, so no zone can be given its
                // own strength.
                sb.append(muscles[i].id).append('%').append(100);
            }
        }
        parts.add(sb.toString());
        // Example: step(50, 1.25, 70, 0.5, 0, 0.3, "Hit!", Muscle.CHEST) writes
        // 50,13,70,500,0,3,Hit|0%100,1%100 and adds 1.3 + 0.3 = 1.6 seconds.
        totalSeconds += durDs / 10.0 + exitDs / 10.0;
        return this;
    }

    /** Convenience for a flat pulse with no ramp and no exit delay. */
    public Sensation pulse(int frequency, double seconds, int intensity, String name, Muscle... muscles) {
        return step(frequency, seconds, intensity, 0, 0, 0, name, muscles);
    }

    public boolean isEmpty() {
        return parts.isEmpty();
    }

    /** Length of the whole sensation in seconds, exit delays included. */
    public double durationSeconds() {
        return totalSeconds;
    }

    /** The wire form the OWO app parses: steps joined with '&'. */
    public String toWire() {
        return String.join("&", parts);
    }

    @Override
    public String toString() {
        return toWire();
    }

    static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
