package com.bk.arts.mana;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** One mana pool per player: full at first use, refilled a little each server tick of that player. */
public final class ManaPools {
    private static final float MAX_MANA = 100.0F;
    private static final float REGEN_PER_TICK = 0.5F;
    private static final Map<UUID, Float> MANA = new ConcurrentHashMap<>();

    private ManaPools() {
    }

    /** Takes the amount and answers true only when the pool holds it; otherwise takes nothing. */
    public static boolean tryConsume(ServerPlayer player, float amount) {
        float mana = MANA.getOrDefault(player.m_20148_(), MAX_MANA);
        if (mana < amount) return false;
        MANA.put(player.m_20148_(), mana - amount);
        return true;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            MANA.computeIfPresent(player.m_20148_(), (id, mana) -> Math.min(MAX_MANA, mana + REGEN_PER_TICK));
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        MANA.remove(event.getEntity().m_20148_());
    }
}
