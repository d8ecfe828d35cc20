// Stand-in for Minecraft 1.20.1's Item (the host, not rebuilt).
package net.minecraft.world.item;

public class Item {
    /** Ticks the item can be used for at most. */
    public int m_8105_(ItemStack stack) {
        return 0;
    }
}
