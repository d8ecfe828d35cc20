// Stand-in for Minecraft 1.20.1's Font (the host, not rebuilt): a monospaced font 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);

    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
