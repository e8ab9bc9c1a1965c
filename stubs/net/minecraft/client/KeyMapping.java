// Stand-in for Minecraft's KeyMapping; m_7249_ is how the host presses and releases it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private boolean down;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /**
     * Counts a click on each press, whereas Minecraft counts clicks elsewhere.
     */
    public void m_7249_(boolean down) {
        if (down && !this.down) clicks++;
        this.down = down;
    }
}
