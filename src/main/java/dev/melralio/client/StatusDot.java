/*
 * Works out the colour and two text lines that describe the OwoClient connection, and draws a
 * small rounded dot with an "OWO" label in a configured screen corner. color, statusText and
 * detailText read the same client state and return a fallback for a null client. renderHud places
 * the dot and label and pulls its colour from the shared ClientSetup.client.
 */
package dev.melralio.client;

import dev.melralio.config.OwoConfig;
import dev.melralio.owo.OwoClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/**
 * The tiny in-game connection indicator, and the shared connection text helpers.
 */
final class StatusDot {

    /**
     * Colours are ARGB with a fully opaque alpha byte.
     */
    static final int GREEN = 0xFF3DD68C;
    static final int LIME = 0xFFB5D63D;
    static final int YELLOW = 0xFFF2C744;
    static final int RED = 0xFFE5484D;
    static final int GRAY = 0xFF8A8A8A;
    private static final int FLASH = 0xFFFFFFFF;
    private static final int SIZE = 7;

    private StatusDot() {}

    /** Green = connected, lime = sending to an unconfirmed target, yellow = searching, red = failed. */
    static int color(OwoClient client) {
        if (client == null) return RED;
        // Disabled haptics show gray whatever the connection state is, and this check comes before
        // the send flash.
        if (!OwoConfig.ENABLED.get()) return GRAY;
        // brief flash when any sensation was sent recently
        if (client.isConnected() && System.currentTimeMillis() - client.lastSentAt() < 150) {
            return FLASH;
        }
        // Covers every client state, so adding a state makes this switch fail to compile until it
        // is handled.
        return switch (client.state()) {
            case CONNECTED -> client.isConfirmed() ? GREEN : LIME;
            case SEARCHING -> YELLOW;
            case DISCONNECTED -> RED;
        };
    }

    /** One-line connection summary. */
    static String statusText(OwoClient client) {
        if (client == null) {
            return "OWO Feel failed to start";
        }
        String base = switch (client.state()) {
            case CONNECTED -> client.isConfirmed()
                    ? "Connected to OWO app at " + client.serverAddress()
                    : client.isAppFound()
                    ? "Found OWO app at " + client.serverAddress() + ", waiting for it to accept"
                    : "Sending to " + client.serverAddress() + " (app hasn't replied yet)";
            case SEARCHING -> OwoConfig.APP_IP.get().isBlank()
                    ? "Searching for the OWO app on your network..."
                    : "Connecting to " + OwoConfig.APP_IP.get().trim() + "...";
            case DISCONNECTED -> client.lastError().isEmpty() ? "Not connected" : client.lastError();
        };
        // The connection summary stays visible when haptics are off, behind a prefix.
        return OwoConfig.ENABLED.get() ? base : "Haptics OFF  |  " + base;
    }

    /** Second line with live counters and troubleshooting hints. */
    static String detailText(OwoClient client) {
        if (client == null) return "";
        // An unconfirmed connection shows a hint in place of the counters.
        if (client.isConnected() && !client.isConfirmed()) {
            return client.isAppFound()
                    ? "The app sees Minecraft but hasn't accepted it, so it ignores sensations"
                    : "No answer from the app. Check the IP, or allow Java in Windows Firewall.";
        }
        if (client.sentCount() == 0) return "No sensations sent yet";
        // Integer division truncates, so 2500 ms reads as 2s.
        long ago = (System.currentTimeMillis() - client.lastSentAt()) / 1000;
        return "Sent " + client.sentCount() + " sensations  |  last: " + client.lastSentName()
                + " (" + ago + "s ago)";
    }

    static void draw(GuiGraphics graphics, int x, int y, int color) {
        int shadow = 0xA0000000;
        // rounded dark outline around the dot
        graphics.m_280509_(x + 1, y - 1, x + SIZE - 1, y + SIZE + 1, shadow);
        graphics.m_280509_(x - 1, y + 1, x + SIZE + 1, y + SIZE - 1, shadow);
        graphics.m_280509_(x, y, x + SIZE, y + SIZE, shadow);

        // rounded fill in the status colour
        graphics.m_280509_(x + 2, y, x + SIZE - 2, y + 1, color);
        graphics.m_280509_(x + 1, y + 1, x + SIZE - 1, y + 2, color);
        graphics.m_280509_(x, y + 2, x + SIZE, y + SIZE - 2, color);
        graphics.m_280509_(x + 1, y + SIZE - 2, x + SIZE - 1, y + SIZE - 1, color);
        graphics.m_280509_(x + 2, y + SIZE - 1, x + SIZE - 2, y + SIZE, color);
    }

    static void renderHud(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns without drawing when the dot is turned off, when f_92062_ is set, or when there
        // is no local player.
        if (!OwoConfig.SHOW_STATUS_DOT.get() || mc.f_91066_.f_92062_ || mc.f_91074_ == null) return;

        Font font = mc.f_91062_;
        String label = "OWO";
        // The box is the dot, a 3-pixel gap and the label, so right corners subtract its whole
        // width to stay on screen.
        int boxW = SIZE + 3 + font.m_92895_(label);
        int margin = 4;

        int x = switch (OwoConfig.STATUS_DOT_CORNER.get()) {
            case TOP_LEFT, BOTTOM_LEFT -> margin;
            case TOP_RIGHT, BOTTOM_RIGHT -> width - margin - boxW;
        };
        int y = switch (OwoConfig.STATUS_DOT_CORNER.get()) {
            case TOP_LEFT, TOP_RIGHT -> margin;
            // Bottom corners sit 9 pixels plus the margin above the lower edge.
            case BOTTOM_LEFT, BOTTOM_RIGHT -> height - margin - 9;
        };

        // The dot is drawn one pixel lower than the label's y.
        draw(graphics, x, y + 1, color(ClientSetup.client));
        graphics.m_280056_(font, label, x + SIZE + 3, y, 0xFFE0E0E0, true);
    }
}
