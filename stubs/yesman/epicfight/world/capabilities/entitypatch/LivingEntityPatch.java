// Stand-in for Epic Fight's LivingEntityPatch: entity state and the animations played (nothing is rendered).
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class LivingEntityPatch<T extends LivingEntity> {
    public final List<AnimationAccessor<?>> played = new ArrayList<>();
    public EntityState state = new EntityState(true);
    protected final T original;

    public LivingEntityPatch(T original) {
        this.original = original;
    }

    public T getOriginal() {
        return original;
    }

    public EntityState getEntityState() {
        return state;
    }

    /**
     * Only records the accessor, ignoring transition; Epic Fight plays it and syncs it to clients.
     */
    public void playAnimationSynchronized(AnimationAccessor<? extends StaticAnimation> animation, float transition) {
        played.add(animation);
    }
}
