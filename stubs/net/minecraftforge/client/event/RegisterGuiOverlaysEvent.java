// Stand-in for Forge 47's RegisterGuiOverlaysEvent (the host, not rebuilt): fills the HUD's overlay list.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(List<IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(overlay);
    }
}
