/*
 * Checks the tracker, which turns changes in the player and in Forge events into sensations sent
 * to the app. Each case installs a new LocalPlayer and ticks once, so the tracker's first readings
 * match the fields as set. The case then stops the suit and drains what was felt, so earlier
 * sensations neither outrank nor show up in new ones. A test then changes fields or posts events,
 * ticks, and reads what arrived with felt or got.
 */
package dev.melralio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** The player in a world, each case with a new player and a silent suit, felt through the OWO app stand-in. */
class TrackerTest extends AcceptedGame {
    /** A new player, seen for one tick so the tracker takes its readings as they are. */
    private LocalPlayer player() throws InterruptedException {
        // The baseline tick must come before any field change, or the change itself is read as the
        // first state.
        LocalPlayer player = new LocalPlayer(new Level(true));
        game.mc.f_91074_ = player;
        game.tick();
        quiet();
        return player;
    }

    /** Stops the suit, so what was felt before outranks nothing after. */
    private void quiet() throws InterruptedException {
        ClientSetup.director.stopAll();
        TestGame.felt(app);
    }

    /**
     * Runs n ticks, then returns the step names the app got during them.
     */
    private List<String> ticks(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) game.tick();
        return TestGame.felt(app);
    }

    @Test
    void hitsLandOnTheirSideArrowsAndBigHitsTakeOverPoisonTicksStaySilent() throws Exception {
        LocalPlayer player = player();
        player.health = 16;
        player.f_20916_ = 10;
        player.hurtDir = 170;
        // A hit is sent one tick late: nothing after the first tick, the Hit after the second. got
        // matches the exact step string this hurtDir gives.
        game.tick();
        assertEquals(List.of(), TestGame.felt(app));
        game.tick();
        assertTrue(TestGame.got(app, ",Hit|0%100,2%100,4%100,6%100,8%100"));

        quiet();
        // With one arrow in the player, a 1-point drop from 16 to 15 is felt as Arrow. An 8-point
        // drop from 15 to 7 is felt as Blast, not a hit.
        player.arrows = 1;
        player.health = 15;
        assertEquals(List.of("Arrow"), ticks(2));
        quiet();
        player.health = 7;
        assertEquals(List.of("Blast"), ticks(2));

        quiet();
        // With the poison effect on and f_20916_ at 0, a 1-point drop is felt as Poison, not as a
        // hit.
        player.effects.add(MobEffects.f_19614_);
        player.health = 6;
        player.f_20916_ = 0;
        assertEquals(List.of("Poison"), ticks(2));
    }

    /** Ten blocks in the air for a tick, then on the ground for the next one. */
    private void fall(LocalPlayer player) {
        // f_19789_ holds 10 for one airborne tick, then is cleared on landing.
        player.onGround = false;
        player.f_19789_ = 10;
        game.tick();
        player.onGround = true;
        player.f_19789_ = 0;
    }

    @Test
    void hardLandingNeedsAFallOutOfWaterAndSilencesItsFallDamage() throws Exception {
        LocalPlayer player = player();
        // The landing costs 3 health, yet only Landing is felt, and the next tick brings no late
        // hit.
        fall(player);
        player.health = 17;
        assertEquals(List.of("Landing"), ticks(1));
        quiet();
        assertEquals(List.of(), ticks(1));

        // The same fall ending in water gives no landing.
        player.inWater = true;
        fall(player);
        assertEquals(List.of(), ticks(1));
    }

    @Test
    void deathPlaysOnceAndRespawnFeelsNoHit() throws Exception {
        // Health 0 over three ticks gives a single Death. A new player, as after a respawn, then
        // brings nothing.
        player().health = 0;
        assertEquals(List.of("Death"), ticks(3));
        game.mc.f_91074_ = new LocalPlayer(new Level(true));
        assertEquals(List.of(), ticks(3));
    }

    @Test
    void environmentLoopsKeepTheirCooldowns() throws Exception {
        LocalPlayer lava = player();
        lava.inLava = true;
        lava.health = 18;
        // This tick and quiet clear the first Lava and the hit from the lost health.
        game.tick();
        quiet();
        // Two pulses in 40 ticks means the loop repeats on a cooldown, not every tick.
        assertEquals(List.of("Lava", "Lava"), ticks(40));

        LocalPlayer swimmer = player();
        // A biome at temperature 0 makes the water cold. Entering it gives Cold shock first, then
        // the Cold water loop.
        swimmer.m_9236_().biome.temperature = 0;
        swimmer.inWater = true;
        assertEquals(List.of("Cold shock", "Cold water"), ticks(31));

        // Health is set before the player's first tick, so 2 is the baseline and no hit is felt.
        // Only the heartbeat loop remains.
        LocalPlayer weak = new LocalPlayer(new Level(true));
        weak.health = 2;
        game.mc.f_91074_ = weak;
        quiet();
        assertEquals(List.of("Lub", "Lub"), ticks(15));
    }

    @Test
    void attacksAndShotsAreFeltInTheArms() throws Exception {
        LocalPlayer player = player();
        player.mainArm = HumanoidArm.LEFT;
        // With the left arm as main arm, the attack gives a Swing whose step string must match
        // exactly.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, new Entity(player.m_9236_())));
        assertTrue(TestGame.got(app, ",Swing|5%100"));

        ItemStack bow = new ItemStack(new BowItem());
        // The last argument is the use time left, so the bow was held 2 ticks, then 3. Only 3 is
        // enough for Release.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(player, bow, bow.m_41779_() - 2));
        assertEquals(List.of(), TestGame.felt(app));
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(player, bow, bow.m_41779_() - 3));
        assertEquals(List.of("Release"), TestGame.felt(app));

        ItemStack crossbow = new ItemStack(new CrossbowItem());
        // Right-clicking an uncharged crossbow gives nothing. A charged one gives Release.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, crossbow));
        crossbow.charged = true;
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, crossbow));
        assertEquals(List.of("Release"), TestGame.felt(app));
    }

    @Test
    void logoutStopsTheSuit() throws Exception {
        player();
        // Logging out sends STOP to the app.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(TestGame.got(app, "0*STOP"));
    }
}
