package com.bk.arts.portable;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Armed charges, per player: the animation the next trigger release plays. */
final class ArtCharges {
    private final Map<UUID, AnimationAccessor<? extends StaticAnimation>> armed = new ConcurrentHashMap<>();

    void arm(ServerPlayer player, AnimationAccessor<? extends StaticAnimation> release) {
        armed.put(player.m_20148_(), release);
    }

    /** Plays and removes the armed release; false when none is armed. */
    boolean release(ServerPlayerPatch patch, ServerPlayer player) {
        AnimationAccessor<? extends StaticAnimation> release = armed.remove(player.m_20148_());
        if (release == null) return false;
        patch.playAnimationSynchronized(release, 0.0F);
        return true;
    }

    void clear(UUID player) {
        armed.remove(player);
    }
}
