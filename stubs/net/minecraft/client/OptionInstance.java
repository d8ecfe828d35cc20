// Stand-in for Minecraft 1.20.1's OptionInstance (the host, not rebuilt): only its tooltip supplier.
package net.minecraft.client;

import net.minecraft.client.gui.components.Tooltip;

public final class OptionInstance {
    private OptionInstance() {}

    @FunctionalInterface
    public interface TooltipSupplier<T> {
        Tooltip apply(T value);
    }
}
