// Stand-in for Forge 47's FMLJavaModLoadingContext (the host, not rebuilt): holds the mod's event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public final class FMLJavaModLoadingContext {
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return ModLoadingContext.get().extension();
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
