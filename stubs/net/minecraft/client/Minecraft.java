// Stand-in for Minecraft 1.20.1's Minecraft client (the host, not rebuilt): the player, screen, options and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    /** The GUI-scaled window size. */
    public int width = 480;
    public int height = 270;
    public boolean paused;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91104_() {
        return paused;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }
}
