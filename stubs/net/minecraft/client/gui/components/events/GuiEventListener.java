// Stand-in for Minecraft 1.20.1's GuiEventListener (the host, not rebuilt): mouse and keyboard input.
package net.minecraft.client.gui.components.events;

/**
 * Unlike the real interface, no release, drag or mouse-move events exist here.
 */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }

    default boolean keyPressed(int key, int scanCode, int modifiers) {
        return false;
    }

    default boolean charTyped(char c, int modifiers) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }

    default void setFocused(boolean focused) {}
}
