// Stand-in for Minecraft's Item: an item type, named through ForgeRegistries.ITEMS.
package net.minecraft.world.item;

public class Item {
}
