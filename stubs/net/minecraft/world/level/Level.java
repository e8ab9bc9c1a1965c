// Stand-in for Minecraft's Level: game time, the client-side flag and its entities; no world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /**
     * Game time changes only when the caller sets gameTime; Minecraft advances it each tick.
     */
    public long m_46467_() {
        return gameTime;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }
}
