// Stand-in for Minecraft's MobEffect, named through ForgeRegistries.MOB_EFFECTS.
package net.minecraft.world.effect;

public class MobEffect {
}
