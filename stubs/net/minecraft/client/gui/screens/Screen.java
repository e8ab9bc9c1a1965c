// Stand-in for Minecraft's Screen: an open GUI; nothing is drawn.
package net.minecraft.client.gui.screens;

public class Screen {
}
