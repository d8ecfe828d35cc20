// Stand-in for Minecraft 1.20.1's Screen, as Forge 47 patches it (the host, not rebuilt).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Escape doesn't close this stub screen, since keyPressed only reaches the focused child; the real
 * Screen calls m_7379_ on Escape and also moves focus on Tab.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Sets the screen up at a size, runs its m_7856_, then posts ScreenEvent.Init.Post. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7856_();
        // Only Init.Post is posted; Forge also posts a cancellable Init.Pre before m_7856_.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addEventWidget));
    }

    protected void m_7856_() {}

    private void addEventWidget(GuiEventListener widget) {
        if (widget instanceof Renderable renderable) renderables.add(renderable);
        children.add(widget);
    }

    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    public void m_86600_() {}

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) renderable.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF202020);
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
