// Stand-in for Forge 47's ModLoadingContext (the host, not rebuilt), with the stand-in's load step.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoadingContext {
    private static ModLoadingContext current;

    private final String modId;
    private final FMLJavaModLoadingContext extension = new FMLJavaModLoadingContext();
    public final List<ModConfig> configs = new ArrayList<>();
    public final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public FMLJavaModLoadingContext extension() {
        return extension;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    /**
     * The load step: a game starts with an empty game bus, the @Mod class is constructed in its own
     * context, then the configs it registered are loaded from gameDir/config.
     */
    public static ModLoadingContext load(Class<?> modClass, Path gameDir) throws Exception {
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        current = new ModLoadingContext(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor().newInstance();
        for (ModConfig config : current.configs) config.load(gameDir.resolve("config"));
        return current;
    }
}
