package com.bk.arts.art;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * Records which {@link WeaponArt} an attacker just triggered, bound to the animation
 * instance (not just the entity), so only that art's animation is matched and normal
 * attacks and other arts are left untouched.
 *
 * <p>{@code expectArt} stores the art before its animation is known; the animation is
 * bound lazily on the next {@code artBinding} call.
 */
public final class ArtSpeedTracker {

    /** A live binding: the animation (bound lazily), the art id it came from,
     *  and the clamp flag. */
    public record Binding(Object animation, String artId, boolean clamp) {
    }

    /**
     * Weak keys don't keep an entity alive once nothing else references it. The synchronized
     * wrapper serialises single get/put/remove calls.
     */
    private static final Map<LivingEntity, Binding> BINDINGS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private ArtSpeedTracker() {
    }

    public static void expectArt(LivingEntity entity, String artId, boolean clamp) {
        // Replaces any previous binding. A newly triggered art drops the animation bound by the
        // last one.
        if (entity != null) BINDINGS.put(entity, new Binding(null, artId, clamp));
    }

    public static void cancel(LivingEntity entity) {
        if (entity != null) BINDINGS.remove(entity);
    }

    /** The art bound to this exact animation, or null for a normal attack / other art. */
    public static Binding artBinding(LivingEntity entity, Object animation) {
        if (entity == null || animation == null) return null;
        Binding b = BINDINGS.get(entity);
        if (b == null) return null;
        // The first non-null animation seen after expectArt is bound to the art. Later calls match
        // only that instance.
        if (b.animation() == null) {
            Binding bound = new Binding(animation, b.artId(), b.clamp());
            BINDINGS.put(entity, bound);
            return bound;
        }
        // Identity compare: an equal but distinct animation object counts as a normal attack.
        return b.animation() == animation ? b : null;
    }
}
