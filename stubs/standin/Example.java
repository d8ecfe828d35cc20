// The start: plays the host's part, Forge loading the mod into the Minecraft client, and no more. It is a
// stand-in (the game is not rebuilt); the player stands in a plain world while the client ticks.
package standin;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import dev.melralio.MelraLioMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class Example {
    public final Minecraft mc = new Minecraft();
    public final ModLoadingContext mod;
    public final ForgeGui gui = new ForgeGui(mc);
    public final BufferedImage frame = new BufferedImage(mc.width, mc.height, BufferedImage.TYPE_INT_ARGB);

    /** Loads the mod from gameDir, with appIp written to its config first unless null, and joins a world. */
    public Example(Path gameDir, String appIp) throws Exception {
        mod = ModLoadingContext.load(MelraLioMod.class, gameDir);
        if (appIp != null) {
            ModConfig config = mod.configs.get(0);
            config.getConfigData().set("general.appIp", appIp);
            config.save();
        }
        IEventBus modBus = mod.extension().getModEventBus();
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterGuiOverlaysEvent(gui.overlays));
        modBus.post(new FMLClientSetupEvent());
        mc.f_91074_ = new LocalPlayer(new Level(true));
    }

    /** One client tick, START then END, the open screen's tick, then the HUD drawn over a sky. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        GuiGraphics g = new GuiGraphics(frame);
        g.m_280509_(0, 0, mc.width, mc.height, 0xFF78A7FF);
        gui.render(g, 0f);
    }

    /** Arguments: seconds to play, then the OWO app's IP to set (optional). The game directory is run/. */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        Example game = new Example(gameDir, args.length > 1 ? args[1] : null);
        for (int i = Integer.parseInt(args[0]) * 20; i > 0; i--) {
            game.tick();
            Thread.sleep(50);
        }
        ImageIO.write(game.frame, "png", gameDir.resolve("last-frame.png").toFile());
    }
}
