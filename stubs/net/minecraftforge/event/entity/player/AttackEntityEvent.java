// Stand-in for Forge 47's AttackEntityEvent (the host, not rebuilt).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class AttackEntityEvent extends Event {
    private final Player player;

    public AttackEntityEvent(Player player, Entity target) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }
}
