/*
 * Checks the hotkeys and the status dot with no app listening, so the client keeps searching and
 * its messages say the app is not connected. One game is started for the whole class. The hotkey
 * test runs with the game paused, and the dot test reads pixels from the drawn frame. Both tests
 * set back the config values they change.
 */
package dev.melralio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melralio.config.OwoConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.OptionsScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Example;

/** No OWO app runs here, so the client keeps searching 127.0.0.1. */
class HotkeyAndHudTest {
    @TempDir
    static Path dir;
    static Example game;

    @BeforeAll
    static void start() throws Exception {
        game = TestGame.start(dir, null);
    }

    /** A manual IP is used blind after 3 s of silence: each test starts a new search. */
    @BeforeEach
    void searchAgain() {
        ClientSetup.client.reconnect();
    }

    private String lastMessage() {
        List<String> shown = game.mc.f_91074_.actionBar;
        return shown.get(shown.size() - 1);
    }

    @Test
    void hotkeysWorkWhilePaused() throws Exception {
        // Hotkeys must work while the game is paused. paused is reset at the end of the test.
        game.mc.paused = true;
        ClientSetup.TOGGLE.press();
        game.tick();
        assertFalse(OwoConfig.ENABLED.get());
        // A toggle writes the config file at once, not only on exit.
        assertTrue(Files.readString(dir.resolve("config/melralio-client.toml")).contains("enabled = false"));
        assertEquals("OWO haptics OFF (app not connected)", lastMessage());
        ClientSetup.TOGGLE.press();
        game.tick();
        assertEquals("OWO haptics ON (app not connected)", lastMessage());

        ClientSetup.STOP.press();
        game.tick();
        assertEquals("OWO sensations stopped", lastMessage());
        ClientSetup.TEST.press();
        game.tick();
        assertEquals("OWO app not connected yet", lastMessage());

        // SETTINGS opens the page over the current screen. m_7379_ then returns to the same
        // OptionsScreen instance.
        OptionsScreen options = new OptionsScreen(null, game.mc.f_91066_);
        game.mc.m_91152_(options);
        ClientSetup.SETTINGS.press();
        game.tick();
        assertTrue(game.mc.f_91080_ instanceof OwoSettingsScreen);
        game.mc.f_91080_.m_7379_();
        assertSame(options, game.mc.f_91080_);
        game.mc.paused = false;
    }

    /** The colour at the middle of the dot, which sits 4 pixels in from its corner. */
    private int dot(int x, int y) {
        game.tick();
        return game.frame.getRGB(x + 3, y + 4);
    }

    @Test
    void statusDotShowsStateInItsCorner() {
        // With the 480 by 270 window this gives 448 and 257 as the bottom-right corner.
        int right = game.mc.width - 4 - 28;
        int bottom = game.mc.height - 13;
        // The dot starts top-left at (4, 4) and shows yellow while searching.
        assertEquals(StatusDot.YELLOW, dot(4, 4));
        OwoConfig.STATUS_DOT_CORNER.set(OwoConfig.Corner.BOTTOM_RIGHT);
        assertEquals(StatusDot.YELLOW, dot(right, bottom));
        OwoConfig.ENABLED.set(false);
        assertEquals(StatusDot.GRAY, dot(right, bottom));
        OwoConfig.SHOW_STATUS_DOT.set(false);
        // With the dot hidden, the pixel holds whatever the frame has there instead.
        assertEquals(0xFF78A7FF, dot(right, bottom));
        OwoConfig.ENABLED.set(true);
        OwoConfig.SHOW_STATUS_DOT.set(true);
        OwoConfig.STATUS_DOT_CORNER.set(OwoConfig.Corner.TOP_LEFT);
    }
}
