// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean spectator;

    public Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    /**
     * Spectator is a settable field here; Minecraft derives it from game mode.
     */
    @Override
    public boolean m_5833_() {
        return spectator;
    }
}
