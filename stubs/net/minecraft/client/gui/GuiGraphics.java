// Stand-in for Minecraft 1.20.1's GuiGraphics (the host, not rebuilt): draws into a java.awt image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage target) {
        g = target.createGraphics();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // As in Minecraft, a colour with no alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        g.setFont(font.awt);
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 9);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 8);
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    /**
     * Sets the clip outright, unlike Minecraft, which stacks scissors and intersects nested ones.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        g.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * Clears all clipping, where Minecraft restores the enclosing scissor.
     */
    public void disableScissor() {
        g.setClip(null);
    }
}
