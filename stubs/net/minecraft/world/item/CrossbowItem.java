// Stand-in for Minecraft 1.20.1's CrossbowItem (the host, not rebuilt).
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public static boolean m_40932_(ItemStack stack) {
        return stack.charged;
    }
}
