// Stand-in for Minecraft 1.20.1's InputConstants (the host, not rebuilt).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /** No key bound. */
    public static final Key f_84822_ = new Key(-1);

    private InputConstants() {}

    public static final class Key {
        private final int value;

        Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }
    }
}
