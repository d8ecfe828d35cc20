// Stand-in for Forge 47's ModConfig (the host, not rebuilt): one config file under the game's config folder.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final ForgeConfigSpec spec;
    private final String fileName;
    private CommentedFileConfig data;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public CommentedFileConfig getConfigData() {
        return data;
    }

    /** Reads configDir/fileName, made empty when missing, and hands it to the spec. */
    public void load(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        data = CommentedFileConfig.builder(configDir.resolve(fileName)).sync().preserveInsertionOrder().build();
        data.load();
        spec.setConfig(data);
    }

    public void save() {
        data.save();
    }
}
