package dev.melralio.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import standin.Example;
import standin.OwoApp;

/** The mod loaded by the example host, at 127.0.0.1, and what the OWO app stand-in got from it. */
final class TestGame {
    private TestGame() {}

    /** Started and, when an app is given, accepted by it, with one tick after. */
    static Example start(Path dir, OwoApp app) throws Exception {
        Example game = new Example(dir, "127.0.0.1");
        if (app != null) tickUntil(game, ClientSetup.client::isConfirmed);
        game.tick();
        return game;
    }

    static void tickUntil(Example game, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            game.tick();
            Thread.sleep(20);
        }
    }

    /** The step names of each sensation the app got since the last call, in order; other messages are dropped. */
    static List<String> felt(OwoApp app) throws InterruptedException {
        Thread.sleep(300);
        List<String> names = new ArrayList<>();
        for (String msg; (msg = app.received.poll()) != null; ) {
            if (msg.startsWith("0*SENSATION*")) names.add(msg.split(",", 7)[6].split("[|&]")[0]);
        }
        return names;
    }

    /** Waits up to a second for the app to get a message holding part, skipping the messages before it. */
    static boolean got(OwoApp app, String part) throws InterruptedException {
        for (String next; (next = app.received.poll(1, TimeUnit.SECONDS)) != null; ) {
            if (next.contains(part)) return true;
        }
        return false;
    }

    static void render(Screen screen) {
        screen.m_88315_(new GuiGraphics(new BufferedImage(screen.f_96543_, screen.f_96544_, BufferedImage.TYPE_INT_ARGB)), 0, 0, 0f);
    }

    /** The first widget on the screen whose message starts with label, rows of lists included. */
    static AbstractWidget find(GuiEventListener parent, String label) {
        if (parent instanceof AbstractWidget w && w.getMessage().getString().startsWith(label)) return w;
        if (parent instanceof AbstractContainerEventHandler container) {
            for (GuiEventListener child : container.m_6702_()) {
                AbstractWidget found = find(child, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws the screen, so rows place their widgets, then clicks the middle of the widget. */
    static AbstractWidget click(Screen screen, String label) {
        render(screen);
        AbstractWidget w = find(screen, label);
        screen.mouseClicked(w.getX() + w.m_5711_() / 2.0, w.getY() + 10, 0);
        return w;
    }
}
