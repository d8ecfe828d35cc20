package dev.melralio.client;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Example;
import standin.OwoApp;

/** One game, accepted by the OWO app stand-in, for the whole test class. */
abstract class AcceptedGame {
    @TempDir
    static Path dir;
    static OwoApp app;
    static Example game;

    @BeforeAll
    static void start() throws Exception {
        app = new OwoApp(false);
        game = TestGame.start(dir, app);
    }

    @AfterAll
    static void stop() {
        ClientSetup.client.shutdown();
        app.close();
    }
}
