/*
 * Registers the client config spec with Forge and, only on the client side, hands control to
 * ClientSetup.init, so nothing else from the mod loads on a dedicated server.
 */
package dev.melralio;

import com.mojang.logging.LogUtils;

import dev.melralio.client.ClientSetup;
import dev.melralio.config.OwoConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * OWO Feel for Minecraft, Forge edition.
 * <p>
 * Maps Minecraft events to haptic sensations sent to the OWO app.
 */
@Mod(MelraLioMod.MOD_ID)
public class MelraLioMod {

    public static final String MOD_ID = "melralio";
    /**
     * Shared logger: ClientSetup logs startup, config migration warnings and OwoClient output
     * through it.
     */
    public static final Logger LOG = LogUtils.getLogger();

    public MelraLioMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, OwoConfig.SPEC);

        // Pure client mod: only load the setup when physically on the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientSetup::init);
    }
}
