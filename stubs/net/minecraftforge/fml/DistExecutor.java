// Stand-in for Forge 47's DistExecutor (the host, not rebuilt): runs code only on the side the game runs on.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** The side this game runs on: the client unless the host loads as a dedicated server. */
    public static Dist dist = Dist.CLIENT;

    private DistExecutor() {}

    public static void unsafeRunWhenOn(Dist side, Supplier<Runnable> toRun) {
        if (side == dist) toRun.get().run();
    }
}
