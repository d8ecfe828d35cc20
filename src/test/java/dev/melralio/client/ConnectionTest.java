package dev.melralio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.melralio.config.OwoConfig;
import dev.melralio.feel.Director;
import dev.melralio.feel.Feeling;
import dev.melralio.feel.Sensations;
import dev.melralio.owo.OwoClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Example;
import standin.OwoApp;

class ConnectionTest {
    @TempDir
    Path dir;
    OwoApp app;

    @BeforeEach
    void startApp() throws Exception {
        app = new OwoApp(false);
    }

    @AfterEach
    void stop() {
        ClientSetup.client.shutdown();
        app.close();
    }

    @Test
    void handshakeCloseBlindReconnectAndShutdown() throws Exception {
        Example game = TestGame.start(dir, app);
        // The player's actionBar list keeps every message shown, newest last. Only the last two
        // are compared, so earlier searching messages don't matter.
        List<String> shown = game.mc.f_91074_.actionBar;
        assertEquals(List.of("OWO app found, waiting for it to accept Minecraft...", "OWO connected"),
                shown.subList(shown.size() - 2, shown.size()));
        assertTrue(TestGame.got(app, "0*AUTH*"));

        app.sendClose();
        // tickUntil can return without ticking after the state changes between ticks, so the extra
        // tick lets the game show the disconnect message.
        TestGame.tickUntil(game, () -> ClientSetup.client.state() == OwoClient.State.SEARCHING);
        game.tick();
        assertEquals("OWO disconnected, searching...", shown.get(shown.size() - 1));

        // The closed app stays silent, so the game sends to the manual IP blind after 3 s.
        long searching = System.currentTimeMillis();
        TestGame.tickUntil(game, ClientSetup.client::isConnected);
        // 2900 leaves a 100 ms margin under the 3 s wait.
        assertTrue(System.currentTimeMillis() - searching >= 2900);
        assertTrue(TestGame.got(app, "0*AUTH*"));
        TestGame.tickUntil(game, ClientSetup.client::isConfirmed);

        // got drops each message it skips, so STOP must arrive before GAMEUNAVAILABLE for both
        // checks to pass.
        ClientSetup.client.shutdown();
        assertTrue(TestGame.got(app, "0*STOP"));
        assertTrue(TestGame.got(app, "0*GAMEUNAVAILABLE"));
    }

    @Test
    void hotkeysReachTheConnectedAppAndDebugLogShowsTheTraffic() throws Exception {
        Example game = TestGame.start(dir, app);
        OwoConfig.MASTER_INTENSITY.set(10);
        OwoConfig.DEBUG_LOG.set(true);
        // System.err goes to a buffer so the debug log can be searched, and the finally block
        // restores it even if an assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Both presses are queued before one tick, which handles them together. felt keeps
            // only sensations, so the STOP is checked in the log.
            ClientSetup.TEST.press();
            ClientSetup.STOP.press();
            game.tick();
            assertEquals(List.of("Test"), TestGame.felt(app));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("OWO send [Test pulse] -> 127.0.0.1: 0*SENSATION*50,4,20,"), log.toString());
        assertTrue(log.toString().contains("OWO send -> 127.0.0.1: 0*STOP"), log.toString());
        // Restored outside the finally block, so a failure above leaves them changed for later
        // tests.
        OwoConfig.MASTER_INTENSITY.set(100);
        OwoConfig.DEBUG_LOG.set(false);

        // The first toggle turns haptics off and sends STOP. The second turns them back on.
        ClientSetup.TOGGLE.press();
        game.tick();
        assertTrue(TestGame.got(app, "0*STOP"));
        ClientSetup.TOGGLE.press();
        game.tick();
    }

    @Test
    void directorPlaysOnlyWhatIsOnConnectedAndNotOutranked() throws Exception {
        TestGame.start(dir, app);
        Director director = ClientSetup.director;
        // A director over an OwoClient that never connected plays nothing.
        assertFalse(new Director(new OwoClient(msg -> {})).play(Feeling.HIT, Sensations::bow));
        // Each gate is tried alone and undone at once: haptics off, the feeling off, and master
        // strength 0. felt then shows nothing reached the app.
        OwoConfig.ENABLED.set(false);
        assertFalse(director.play(Feeling.HIT, Sensations::bow));
        OwoConfig.ENABLED.set(true);
        OwoConfig.setOn(Feeling.HIT, false);
        assertFalse(director.play(Feeling.HIT, Sensations::bow));
        OwoConfig.setOn(Feeling.HIT, true);
        OwoConfig.MASTER_INTENSITY.set(0);
        assertFalse(director.play(Feeling.HIT, Sensations::bow));
        OwoConfig.MASTER_INTENSITY.set(100);
        assertEquals(List.of(), TestGame.felt(app));

        // While EXPLOSION plays, HIT is refused but a second EXPLOSION plays. DEATH then plays,
        // and a later DEATH is refused even after playDirect. stopAll clears this, so HIT plays
        // again.
        assertTrue(director.play(Feeling.EXPLOSION, Sensations::explosion));
        assertFalse(director.play(Feeling.HIT, Sensations::poison));
        assertTrue(director.play(Feeling.EXPLOSION, Sensations::fire));
        assertTrue(director.play(Feeling.DEATH, Sensations::death));
        director.playDirect(Sensations.test(50), "Test pulse");
        assertFalse(director.play(Feeling.DEATH, Sensations::wither));
        director.stopAll();
        assertTrue(director.play(Feeling.HIT, Sensations::lava));
        assertEquals(List.of("Blast", "Burning", "Death", "Test", "Lava"), TestGame.felt(app));
    }
}
