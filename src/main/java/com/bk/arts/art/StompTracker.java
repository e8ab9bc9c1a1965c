package com.bk.arts.art;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/** The stomp follow-up window each brace opens, in game ticks. */
public final class StompTracker {
    /** How long after a brace the follow-up may come. */
    private static final long FOLLOW_UP_TICKS = 30L;
    private static final Map<UUID, Long> OPEN_UNTIL = new ConcurrentHashMap<>();

    private StompTracker() {
    }

    public static void openFollowUp(ServerPlayer player) {
        OPEN_UNTIL.put(player.m_20148_(), player.m_9236_().m_46467_() + FOLLOW_UP_TICKS);
    }

    public static boolean canFollowUp(ServerPlayer player) {
        Long until = OPEN_UNTIL.get(player.m_20148_());
        return until != null && player.m_9236_().m_46467_() < until;
    }

    public static void closeFollowUp(ServerPlayer player) {
        OPEN_UNTIL.remove(player.m_20148_());
    }
}
