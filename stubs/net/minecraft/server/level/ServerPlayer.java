// Stand-in for Minecraft's ServerPlayer; the static map stands for the server's player list.
package net.minecraft.server.level;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private static final Map<UUID, ServerPlayer> ONLINE = new ConcurrentHashMap<>();

    public ServerPlayer(Level level, UUID uuid) {
        super(level, uuid);
        ONLINE.put(uuid, this);
    }

    public static ServerPlayer byUUID(UUID uuid) {
        return ONLINE.get(uuid);
    }
}
