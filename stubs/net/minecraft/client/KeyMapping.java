// Stand-in for Minecraft 1.20.1's KeyMapping (the host, not rebuilt): counts presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private int clickCount;

    public KeyMapping(String name, int key, String category) {}

    /** The host saw the mapped key go down. */
    public void press() {
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
