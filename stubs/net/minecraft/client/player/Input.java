// Stand-in for Minecraft's movement Input: the jump flag.
package net.minecraft.client.player;

public class Input {
    public boolean f_108572_;
}
