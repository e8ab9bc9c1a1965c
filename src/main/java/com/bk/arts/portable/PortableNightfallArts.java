/*
 * Keeps armed charges for the arts carried from the nightfall namespace in their own ArtCharges,
 * apart from PortableErArts, so a player can hold one armed release in each.
 */
package com.bk.arts.portable;

import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Charged arts carried from the nightfall namespace. */
public final class PortableNightfallArts {
    /**
     * Keyed by player UUID. Arming again replaces the earlier release, and a release removes it.
     */
    private static final ArtCharges CHARGES = new ArtCharges();

    private PortableNightfallArts() {
    }

    public static void armCharge(ServerPlayer player, AnimationAccessor<? extends StaticAnimation> release) {
        CHARGES.arm(player, release);
    }

    public static boolean releaseCharge(ServerPlayerPatch patch, ServerPlayer player) {
        return CHARGES.release(patch, player);
    }
}
