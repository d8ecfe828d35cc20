/*
 * Checks loading the mod. A client load writes every config value and registers the hotkeys, the
 * HUD overlay and the config screen. A dedicated-server load registers only the config. A version
 * 1 file is reset once, and later saves survive a restart. DistExecutor.dist is static, so it is
 * set back to CLIENT after each test.
 */
package dev.melralio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melralio.MelraLioMod;
import dev.melralio.config.OwoConfig;
import dev.melralio.feel.Feeling;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Example;

class LoadTest {
    @TempDir
    Path dir;

    @AfterEach
    void stop() {
        // The null check covers a run where no client was set up.
        if (ClientSetup.client != null) ClientSetup.client.shutdown();
        DistExecutor.dist = Dist.CLIENT;
    }

    private String configFile() throws Exception {
        return Files.readString(dir.resolve("config/melralio-client.toml"));
    }

    @Test
    void clientLoadWritesEveryValueAndRegistersKeysHudAndConfigScreen() throws Exception {
        Example game = TestGame.start(dir, null);
        String file = configFile();
        // A fresh load writes every general key and a section for every feeling, not just values
        // that differ from the defaults.
        for (String key : new String[] {"configVersion", "enabled", "appIp", "masterIntensity", "directionalHits",
                "lowHealthThreshold", "hardLandingBlocks", "explosionDamage", "showStatusDot", "statusDotCorner", "debugLog"}) {
            assertTrue(file.contains(key + " = "), key);
        }
        for (Feeling f : Feeling.values()) assertTrue(file.contains("[feelings." + f.configKey() + "]"), f.name());
        // Posting the event on the mod bus collects the mappings, which must be exactly the 4
        // hotkeys. The single overlay is the status dot.
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        game.mod.extension().getModEventBus().post(keys);
        assertEquals(4, keys.mappings.size());
        assertEquals(1, game.gui.overlays.size());
        assertTrue(game.mod.extensionPoints.containsKey(ConfigScreenHandler.ConfigScreenFactory.class));
    }

    @Test
    void dedicatedServerRegistersTheConfigAndNothingOfClientSetup() throws Exception {
        // Set before loading, so the mod takes the server path.
        DistExecutor.dist = Dist.DEDICATED_SERVER;
        ModLoadingContext mod = ModLoadingContext.load(MelraLioMod.class, dir);
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        mod.extension().getModEventBus().post(keys);
        assertTrue(keys.mappings.isEmpty());
        assertTrue(mod.extensionPoints.isEmpty());
        assertEquals(1, mod.configs.size());
    }

    @Test
    void versionOneIsResetOnceAndWhatIsSavedLaterStays() throws Exception {
        // A version 1 file with master 40 and hit 10 is reset on load. Master becomes 100, hit
        // becomes 80, and the file is rewritten as version 2.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/melralio-client.toml"),
                "[general]\nconfigVersion = 1\nmasterIntensity = 40\n[feelings.hit]\nintensity = 10\n");
        TestGame.start(dir, null);
        assertEquals(100, OwoConfig.MASTER_INTENSITY.get());
        assertEquals(80, OwoConfig.rawIntensity(Feeling.HIT));
        assertTrue(configFile().contains("configVersion = 2"));

        // The file now says version 2, so the next load keeps the saved 33.
        OwoConfig.setRawIntensity(Feeling.HIT, 33);
        OwoConfig.save();
        ClientSetup.client.shutdown();
        TestGame.start(dir, null);
        assertEquals(33, OwoConfig.rawIntensity(Feeling.HIT));
    }
}
