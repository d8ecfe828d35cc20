// Stand-in for Minecraft 1.20.1's ContainerObjectSelectionList (the host, not rebuilt): rows of widgets between
// top and bottom, scrolled by the mouse wheel.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.narration.NarratableEntry;

/**
 * A click is matched to a row by its height alone, anywhere across the list, and the scrollbar
 * can't be dragged; the real list needs the pointer within the row's width and left of the
 * scrollbar, and lets the bar be dragged.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
    protected final int f_93388_;
    private final int top;
    private final int bottom;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scroll;

    protected ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        this.f_93388_ = width;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    @Override
    public List<E> m_6702_() {
        return entries;
    }

    private int rowTop(int index) {
        return top + 4 - (int) scroll + index * itemHeight;
    }

    private int rowLeft() {
        return f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    private int maxScroll() {
        return Math.max(0, entries.size() * itemHeight - (bottom - top - 8));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, top, f_93388_, bottom, 0x80000000);
        g.enableScissor(0, top, f_93388_, bottom);
        for (int i = 0; i < entries.size(); i++) {
            int y = rowTop(i);
            if (y + itemHeight < top || y > bottom) continue;
            boolean hovered = isMouseOver(mouseX, mouseY) && mouseY >= y && mouseY < y + itemHeight;
            entries.get(i).m_6311_(g, i, y, rowLeft(), m_5759_(), itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
        g.disableScissor();
        if (maxScroll() > 0) {
            int x = m_5756_();
            int span = bottom - top;
            int thumb = Math.max(32, span * span / (span + maxScroll()));
            int y = top + (int) (scroll * (span - thumb) / maxScroll());
            g.m_280509_(x, top, x + 6, bottom, 0xFF000000);
            g.m_280509_(x, y, x + 6, y + thumb, 0xFF808080);
        }
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseY >= top && mouseY < bottom && mouseX >= 0 && mouseX < f_93388_;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        int index = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
        if (index < 0 || index >= entries.size() || !entries.get(index).mouseClicked(mouseX, mouseY, button)) return false;
        focus(entries.get(index));
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        scroll = Math.max(0, Math.min(maxScroll(), scroll - delta * itemHeight / 2.0));
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> extends AbstractContainerEventHandler {
        public abstract void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends NarratableEntry> m_142437_();
    }
}
