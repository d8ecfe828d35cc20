// Stand-in for Minecraft 1.20.1's ItemStack (the host, not rebuilt).
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    /** A crossbow's loaded arrow. */
    public boolean charged;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41779_() {
        return item.m_8105_(this);
    }
}
