/*
 * Sends sensations through one OwoClient and keeps a single busy window (end time and priority)
 * for whatever it last started. play() checks the config and the connection, asks OwoConfig for
 * the scaled intensity, and only then builds and sends the sensation and records its window.
 * playDirect() and stopAll() overwrite that window.
 */
package dev.melralio.feel;

import dev.melralio.config.OwoConfig;
import dev.melralio.owo.OwoClient;
import dev.melralio.owo.Sensation;

import java.util.function.IntFunction;

/**
 * Plays sensations on the vest, deciding which of two overlapping ones should win.
 *
 * A new sensation may only play if its priority is at least that of whatever is currently
 * running. Equal priority wins.
 */
public final class Director {

    private final OwoClient client;

    /**
     * Wall-clock milliseconds; 0 means idle.
     */
    private long busyUntil;

    private int busyPriority;

    public Director(OwoClient client) {
        this.client = client;
    }

    public OwoClient client() {
        return client;
    }

    /**
     * Plays the sensation for a feeling, if that feeling is enabled, the vest is connected and
     * nothing more important is running. The builder receives the already-scaled intensity.
     */
    public boolean play(Feeling feeling, IntFunction<Sensation> builder) {
        // Disabled, switched off or disconnected all return false before any sensation is built.
        if (!OwoConfig.ENABLED.get() || !OwoConfig.isOn(feeling) || !client.isConnected()) return false;

        int intensity = OwoConfig.intensity(feeling);
        // A master intensity of 0, or a raw value of 0, makes every play here a no-op.
        if (intensity <= 0) return false;

        long now = System.currentTimeMillis();
        // Inside the window, only a lower priority loses. While EXPLOSION (90) is running, a HIT
        // (50) is dropped and a DEATH (100) replaces it. After the window ends, anything plays.
        if (now < busyUntil && feeling.priority < busyPriority) return false;

        var sensation = builder.apply(intensity);
        client.send(sensation, feeling.displayName());

        // A sensation of 1.2 seconds keeps the window open for 1200 ms.
        busyUntil = now + (long) (sensation.durationSeconds() * 1000.0);
        busyPriority = feeling.priority;
        return true;
    }

    /** Plays a raw sensation, bypassing the enable and priority checks. */
    public void playDirect(Sensation sensation, String name) {
        client.send(sensation, name);
        busyUntil = System.currentTimeMillis() + (long) (sensation.durationSeconds() * 1000.0);
        // Above every Feeling priority (at most 100), so play() rejects everything until this
        // sensation's time is up.
        busyPriority = Integer.MAX_VALUE - 1;
    }

    /** Silences the vest right now. */
    public void stopAll() {
        client.stopAll();
        // Clearing the window lets the next play() pass the priority check at once.
        busyUntil = 0;
        busyPriority = 0;
    }
}
