// Stand-in for Forge 47's ForgeGui (the host, not rebuilt): the HUD, drawn as its overlays in order.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ForgeGui {
    public final List<IGuiOverlay> overlays = new ArrayList<>();
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        for (IGuiOverlay overlay : overlays) {
            overlay.render(this, graphics, partialTick, minecraft.width, minecraft.height);
        }
    }
}
