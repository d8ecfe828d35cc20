// Stand-in for Minecraft 1.20.1's Holder (the host, not rebuilt).
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {
    T m_203334_();
}
