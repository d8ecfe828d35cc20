// Stand-in for Minecraft 1.20.1's AbstractSliderButton (the host, not rebuilt): a click sets the value from x.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** 0 to 1. */
    protected double f_93577_;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    /**
     * Only clicks move the value, while Minecraft's slider also follows drags and arrow keys.
     */
    @Override
    protected void onClick(double mouseX, double mouseY) {
        double old = f_93577_;
        f_93577_ = Math.max(0, Math.min(1, (mouseX - (getX() + 4)) / (width - 8)));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    @Override
    protected void renderInside(GuiGraphics g) {
        int handle = getX() + (int) (f_93577_ * (width - 8));
        g.m_280509_(handle, getY(), handle + 8, getY() + height, 0xFFC0C0C0);
    }
}
