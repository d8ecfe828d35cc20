/*
 * Checks the OWO settings page against an OwoApp that has accepted the game, shared across the
 * class. Widgets are found by the start of their label. TestGame.click draws the screen first, so
 * rows have their positions, and then clicks a widget's middle. Each control writes OwoConfig
 * live, and some send messages to the app. The last test closes the app, so every test first waits
 * until the client is confirmed again.
 */
package dev.melralio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melralio.config.OwoConfig;
import dev.melralio.owo.OwoClient;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreensTest extends AcceptedGame {
    /** Each test starts connected; a closed app takes the game back blind after 3 s. */
    @BeforeEach
    void connected() throws Exception {
        TestGame.tickUntil(game, ClientSetup.client::isConfirmed);
    }

    private Screen settings() {
        OwoSettingsScreen screen = new OwoSettingsScreen(null);
        game.mc.m_91152_(screen);
        return screen;
    }

    @Test
    void optionsButtonOpensThePageAndDoneSavesAndReturns() throws Exception {
        OptionsScreen options = new OptionsScreen(null, game.mc.f_91066_);
        game.mc.m_91152_(options);
        AbstractWidget button = TestGame.click(options, "OWO Haptics...");
        // The button on the options screen sits at (6, 6) and is 96 wide.
        assertEquals(List.of(6, 6, 96), List.of(button.getX(), button.getY(), button.m_5711_()));
        assertEquals("Settings for your OWO haptic suit", button.getTooltip().getMessage().getString());
        Screen page = game.mc.f_91080_;
        assertTrue(page instanceof OwoSettingsScreen);

        // One click turns the dot off. Done saves the file and returns to the parent, and the dot
        // is turned back on for later tests.
        TestGame.click(page, "Status dot");
        TestGame.click(page, "Done");
        assertSame(options, game.mc.f_91080_);
        assertTrue(Files.readString(dir.resolve("config/melralio-client.toml")).contains("showStatusDot = false"));
        OwoConfig.SHOW_STATUS_DOT.set(true);
    }

    @Test
    void modsListFactoryOpensThePageOverItsParent() {
        OptionsScreen modsList = new OptionsScreen(null, game.mc.f_91066_);
        // The factory is the one the mod registered, and the page it builds returns to the given
        // parent.
        var factory = (ConfigScreenHandler.ConfigScreenFactory)
                game.mod.extensionPoints.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
        Screen page = factory.screenFunction().apply(game.mc, modsList);
        game.mc.m_91152_(page);
        TestGame.click(page, "Done");
        assertSame(modsList, game.mc.f_91080_);
    }

    @Test
    void controlsWriteTheConfigLive() throws Exception {
        Screen page = settings();
        // Turning haptics off sends STOP. The second click turns them back on.
        TestGame.click(page, "Haptics");
        assertFalse(OwoConfig.ENABLED.get());
        assertTrue(TestGame.got(app, "0*STOP"));
        TestGame.click(page, "Haptics");

        // Auto-detect empties the IP. Clicking the field focuses it, and the typed value is stored
        // without its spaces.
        TestGame.click(page, "Auto-detect");
        assertEquals("", OwoConfig.APP_IP.get());
        TestGame.click(page, "OWO app IP");
        for (char c : " 127.0.0.1 ".toCharArray()) page.charTyped(c, 0);
        assertEquals("127.0.0.1", OwoConfig.APP_IP.get());

        AbstractWidget master = TestGame.find(page, "Master strength");
        // The click's x maps to (mouseX - (x + 4)) / (width - 8) = 0.25, which is 25%.
        page.mouseClicked(master.getX() + 4 + (master.m_5711_() - 8) * 0.25, master.getY() + 10, 0);
        assertEquals(25, OwoConfig.MASTER_INTENSITY.get());
        assertEquals("Master strength: 25%", master.getMessage().getString());
        OwoConfig.MASTER_INTENSITY.set(100);

        // One click moves the corner to TOP_RIGHT.
        TestGame.click(page, "Dot corner");
        assertEquals(OwoConfig.Corner.TOP_RIGHT, OwoConfig.STATUS_DOT_CORNER.get());
    }

    @Test
    void tryReconnectAndStopReachTheApp() throws Exception {
        Screen page = settings();
        // Scrolls the page down before the lower rows are clicked.
        page.mouseScrolled(200, 100, -6);
        TestGame.click(page, "Try");
        // Try plays the hit feeling, whose step is named Hit.
        assertEquals(List.of("Hit"), TestGame.felt(app));
        TestGame.click(page, "Stop all");
        assertTrue(TestGame.got(app, "0*STOP"));

        // Reconnect drops to SEARCHING at once. After the client reconnects the app closes, and
        // then Try sends nothing.
        TestGame.click(page, "Reconnect");
        assertEquals(OwoClient.State.SEARCHING, ClientSetup.client.state());
        TestGame.tickUntil(game, ClientSetup.client::isConnected);
        app.sendClose();
        TestGame.tickUntil(game, () -> !ClientSetup.client.isConnected());
        TestGame.click(page, "Try");
        assertEquals(List.of(), TestGame.felt(app));
    }
}
