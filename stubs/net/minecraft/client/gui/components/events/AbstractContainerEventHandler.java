// Stand-in for Minecraft 1.20.1's AbstractContainerEventHandler (the host, not rebuilt): passes input to its children.
package net.minecraft.client.gui.components.events;

import java.util.List;

/**
 * A scroll tries each hovered child until one takes it, where the real handler tries only the
 * first hovered child; dragging isn't tracked.
 */
public abstract class AbstractContainerEventHandler implements GuiEventListener {
    private GuiEventListener focused;

    public abstract List<? extends GuiEventListener> m_6702_();

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : m_6702_()) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                focus(child);
                return true;
            }
        }
        return false;
    }

    protected void focus(GuiEventListener child) {
        if (focused != null && focused != child) focused.setFocused(false);
        focused = child;
        child.setFocused(true);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        for (GuiEventListener child : m_6702_()) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        return focused != null && focused.charTyped(c, modifiers);
    }
}
