// Stand-in for Minecraft 1.20.1's BowItem (the host, not rebuilt).
package net.minecraft.world.item;

public class BowItem extends Item {
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }
}
