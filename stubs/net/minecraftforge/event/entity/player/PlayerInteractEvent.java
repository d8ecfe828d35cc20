// Stand-in for Forge 47's PlayerInteractEvent (the host, not rebuilt).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final ItemStack stack;

    protected PlayerInteractEvent(Player player, ItemStack stack) {
        this.player = player;
        this.stack = stack;
    }

    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return player.m_9236_();
    }

    /**
     * Returns the stack passed in, whereas Forge returns the item in the event's hand.
     */
    public ItemStack getItemStack() {
        return stack;
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, ItemStack stack) {
            super(player, stack);
        }
    }
}
