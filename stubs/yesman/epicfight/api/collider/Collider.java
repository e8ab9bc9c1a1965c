// Stand-in for Epic Fight's Collider: the entities inside its box around an entity.
package yesman.epicfight.api.collider;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class Collider {
    protected abstract AABB boxAround(Entity entity);

    public List<Entity> getCollideEntities(Entity entity) {
        return entity.m_9236_().m_6443_(Entity.class, boxAround(entity), e -> e != entity);
    }
}
