/*
 * Wires the mod into the client. init registers mod-bus listeners for key mappings, the HUD
 * overlay and setup, plus game-bus listeners for ticks, screens, combat, item use and logout, and
 * the config screen factory. onClientSetup builds the OwoClient, then the Director on top of it,
 * then the PlayerFeelTracker on top of that, and starts the client. Every later handler reads
 * those shared statics and returns early while they are still null. Each client tick pushes live
 * config to the client, reports connection changes in the action bar, handles hotkeys and drives
 * the tracker.
 */
package dev.melralio.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.melralio.MelraLioMod;
import dev.melralio.config.OwoConfig;
import dev.melralio.feel.Director;
import dev.melralio.feel.Feeling;
import dev.melralio.feel.Sensations;
import dev.melralio.owo.OwoClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side wiring: the OWO app connection, key bindings, the HUD overlay and
 * vanilla event capture.
 */
public final class ClientSetup {

    private static final String CATEGORY = "key.categories." + MelraLioMod.MOD_ID;
    /**
     * Only TOGGLE gets its own default key (GLFW O); SETTINGS, STOP and TEST all use the same
     * InputConstants.f_84822_ default.
     */
    static final KeyMapping TOGGLE = new KeyMapping("key.melralio.toggle", GLFW.GLFW_KEY_O, CATEGORY);
    static final KeyMapping SETTINGS =
            new KeyMapping("key.melralio.settings", InputConstants.f_84822_.m_84873_(), CATEGORY);
    static final KeyMapping STOP = new KeyMapping("key.melralio.stop", InputConstants.f_84822_.m_84873_(), CATEGORY);
    static final KeyMapping TEST = new KeyMapping("key.melralio.test", InputConstants.f_84822_.m_84873_(), CATEGORY);

    /**
     * Package-visible so OwoSettingsScreen can reach the connection and director. Both stay null
     * until onClientSetup runs, which is why every reader checks them first.
     */
    static OwoClient client;
    static Director director;

    /**
     * Built on director in onClientSetup; reset with null on logout and on any tick where
     * mc.f_91074_ is null.
     */
    private static PlayerFeelTracker tracker;
    /**
     * Last connection state and acceptance flag seen by onClientTick, kept so messages appear only
     * on a change. Starting at DISCONNECTED and false means early ticks that are still
     * disconnected print nothing.
     */
    private static OwoClient.State lastState = OwoClient.State.DISCONNECTED;
    private static boolean lastAccepted;

    private ClientSetup() {}

    /**
     * Called from the mod constructor. Mod-bus listeners receive the registration and setup
     * events, while game-bus listeners receive the tick, screen and gameplay events.
     */
    public static void init() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(ClientSetup::onRegisterKeys);
        modBus.addListener(ClientSetup::onRegisterOverlays);
        modBus.addListener(ClientSetup::onClientSetup);

        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onClientTick);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onScreenInit);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onAttack);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onBowRelease);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onUseItem);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onLogout);

        // Mods list -> OWO Feel -> "config" opens our instant-apply screen.
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new OwoSettingsScreen(parent)));
    }

    // ---- bus subscribers ----------------------------------------------------

    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE);
        event.register(SETTINGS);
        event.register(STOP);
        event.register(TEST);
    }

    private static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // Drawn above all other overlays.
        event.registerAboveAll("status_dot", (gui, g, partialTick, screenWidth, screenHeight) ->
                StatusDot.renderHud(gui, g, partialTick, screenWidth, screenHeight));
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // A failed migration is only logged, so the connection still starts with whatever config
        // values are loaded.
        try {
            OwoConfig.migrate();
        } catch (IllegalStateException e) {
            MelraLioMod.LOG.warn("Could not update OWO Feel config: {}", e.getMessage());
        }

        // Order matters: the director needs the client and the tracker needs the director.
        client = new OwoClient(MelraLioMod.LOG::info);
        director = new Director(client);
        tracker = new PlayerFeelTracker(director);

        // Applied before start() here, and then again on every tick in onClientTick.
        client.setVerbose(OwoConfig.DEBUG_LOG.get());
        client.setManualIp(OwoConfig.APP_IP.get());
        client.start();
        // The hook calls client.shutdown when the JVM exits, on a thread named OWO-Shutdown.
        Runtime.getRuntime().addShutdownHook(new Thread(client::shutdown, "OWO-Shutdown"));

        // Used only for the log line; a blank or whitespace-only IP is reported as a broadcast
        // search.
        String ip = OwoConfig.APP_IP.get().trim();
        MelraLioMod.LOG.info("OWO Feel started, looking for the OWO app at {} (UDP 54020)",
                ip.isEmpty() ? "any address (broadcast)" : ip);
    }

    /**
     * Runs after every screen init but acts only on OptionsScreen. The 96x20 button at 6,6 opens
     * OwoSettingsScreen with that options screen as its parent, so closing the page returns there.
     */
    private static void onScreenInit(ScreenEvent.Init.Post event) {
        // Adds an "OWO Haptics..." button to the vanilla options screen.
        if (!(event.getScreen() instanceof OptionsScreen options)) return;
        event.addListener(Button.m_253074_(Component.m_237113_("OWO Haptics..."),
                        b -> Minecraft.m_91087_().m_91152_(new OwoSettingsScreen(options)))
                .m_252987_(6, 6, 96, 20)
                .m_257505_(Tooltip.m_257550_(
                        Component.m_237113_("Settings for your OWO haptic suit")))
                .m_253136_());
    }

    // ---- ticking ------------------------------------------------------------

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, and nothing runs until onClientSetup has created client.
        if (event.phase != TickEvent.Phase.END || client == null) return;
        Minecraft mc = Minecraft.m_91087_();

        // Settings screen edits the config live; push them to the client.
        client.setManualIp(OwoConfig.APP_IP.get());
        client.setVerbose(OwoConfig.DEBUG_LOG.get());

        // Connection state -> action bar messages. "Found the app" and "the app
        // accepted Minecraft" are reported separately.
        OwoClient.State state = client.state();
        boolean accepted = client.isConfirmed();
        // Example: going from DISCONNECTED to CONNECTED but not yet accepted prints the waiting
        // message. When accepted later turns true, the state is unchanged but the flag differs, so
        // "OWO connected" follows. Leaving CONNECTED prints the searching message. Moves between
        // other states stay silent but still update the stored values.
        if (state != lastState || accepted != lastAccepted) {
            if (state == OwoClient.State.CONNECTED) {
                notify(mc, accepted ? "OWO connected"
                        : "OWO app found, waiting for it to accept Minecraft...");
            } else if (lastState == OwoClient.State.CONNECTED) {
                notify(mc, "OWO disconnected, searching...");
            }
            lastState = state;
            lastAccepted = accepted;
        }

        // Hotkeys.
        while (TOGGLE.m_90859_()) {
            boolean on = !OwoConfig.ENABLED.get();
            OwoConfig.ENABLED.set(on);
            OwoConfig.save(); // hotkeys persist immediately
            // Turning haptics off also cuts whatever is playing.
            if (!on) director.stopAll();
            notify(mc, "OWO haptics " + (on ? "ON" : "OFF")
                    + (client.isConnected() ? "" : " (app not connected)"));
        }
        while (SETTINGS.m_90859_()) mc.m_91152_(new OwoSettingsScreen(mc.f_91080_));
        while (STOP.m_90859_()) { director.stopAll(); notify(mc, "OWO sensations stopped"); }
        while (TEST.m_90859_()) {
            if (client.isConnected()) {
                // The test pulse never goes below 20: a master strength of 5 sends 20, and 70
                // sends 70. It goes through playDirect with a label rather than play with a
                // Feeling.
                director.playDirect(Sensations.test(
                        Math.max(20, OwoConfig.MASTER_INTENSITY.get())), "Test pulse");
                notify(mc, "OWO test pulse sent");
            } else {
                notify(mc, "OWO app not connected yet");
            }
        }

        // The hotkeys above run before these checks, so they still work while paused or with no
        // f_91074_; only the tracker is skipped.
        if (mc.f_91074_ == null) { tracker.reset(null); return; }
        if (mc.m_91104_()) return; // paused: no haptics for the menu
        tracker.tick(mc.f_91074_);
    }

    // ---- vanilla events -> sensations ----------------------------------------

    private static void onAttack(AttackEntityEvent event) {
        // The null guard covers events that arrive before setup. Only attacks by the same entity
        // as Minecraft.m_91087_().f_91074_ go on to play.
        if (director == null || !event.getEntity().m_9236_().f_46443_) return;
        if (event.getEntity() != Minecraft.m_91087_().f_91074_) return;
        // right is true only when m_5737_() is HumanoidArm.RIGHT. It is captured in the lambda,
        // and play supplies the i value.
        boolean right = event.getEntity().m_5737_() == HumanoidArm.RIGHT;
        director.play(Feeling.ATTACK, i -> Sensations.attack(i, right));
    }

    private static void onBowRelease(LivingEntityUseItemEvent.Stop event) {
        if (director == null || event.getEntity() != Minecraft.m_91087_().f_91074_) return;
        ItemStack stack = event.getItem();
        if (!(stack.m_41720_() instanceof BowItem)) return;
        // chargeTicks is m_41779_() minus the event's duration. For example, 20 - 10 = 10 plays
        // the bow feeling, while 20 - 18 = 2 plays nothing.
        int chargeTicks = stack.m_41779_() - event.getDuration();
        if (chargeTicks >= 3) director.play(Feeling.BOW, Sensations::bow);
    }

    private static void onUseItem(PlayerInteractEvent.RightClickItem event) {
        // Loaded crossbows fire on a single right click.
        if (director == null || !event.getLevel().f_46443_) return;
        if (event.getEntity() != Minecraft.m_91087_().f_91074_) return;
        ItemStack stack = event.getItemStack();
        // Crossbows share Feeling.BOW with bows. When CrossbowItem.m_40932_ returns false, nothing
        // plays.
        if (stack.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(stack)) {
            director.play(Feeling.BOW, Sensations::bow);
        }
    }

    private static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // The null checks keep this harmless if it runs before onClientSetup.
        if (director != null) director.stopAll();
        if (tracker != null) tracker.reset(null);
    }

    private static void notify(Minecraft mc, String msg) {
        // Messages are dropped, not queued, while mc.f_91074_ is null.
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237113_(msg), true); // action bar
        }
    }
}
