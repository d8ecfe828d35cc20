// Stand-in for Minecraft 1.20.1's EditBox (the host, not rebuilt): typed text up to a length, told to a responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Typed characters go only on the end and Backspace is the only key handled; the real box edits at
 * a cursor and takes Delete, arrows, Home, End and clipboard keys.
 */
public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** The cursor blinks by the tick; nothing else changes. */
    public void m_94120_() {}

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused() || value.length() >= maxLength) return false;
        m_94144_(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!isFocused() || key != KEY_BACKSPACE || value.isEmpty()) return false;
        m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(getX(), getY(), getX() + width, getY() + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, 0xFF000000);
        g.m_280056_(font, value + (isFocused() ? "_" : ""), getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0, true);
    }
}
