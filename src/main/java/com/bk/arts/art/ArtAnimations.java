/*
 * Builds every stance and stomp animation under the mod's namespace when Epic Fight's registry
 * event reaches the listener added in the mod constructor. Each accessor is stored in a public
 * static field. pose makes a StaticAnimation and attack makes a BasicAttackAnimation, each from a
 * builder key and a length in seconds. The fields are left mutable and are read after the event;
 * the tests null one of them to exercise the fallback.
 */
package com.bk.arts.art;

import com.bk.arts.BKWeaponArts;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * The art animations, built when Epic Fight's animation registry event fires. Until then, or when
 * one is not built, an accessor stays null and its callers fall back.
 */
public final class ArtAnimations {
    /**
     * Generic stance set. GS_ and KATANA_ below are family sets, and the tests expect a family to
     * fall back to this set when any of its fields is null.
     */
    public static AnimationAccessor<BasicAttackAnimation> STANCE_ATTACK1;
    public static AnimationAccessor<StaticAnimation> STANCE_HOLD;
    public static AnimationAccessor<StaticAnimation> STANCE_WALK;
    public static AnimationAccessor<BasicAttackAnimation> GS_STANCE_ATTACK1;
    public static AnimationAccessor<StaticAnimation> GS_STANCE_HOLD;
    public static AnimationAccessor<StaticAnimation> GS_STANCE_WALK;
    public static AnimationAccessor<BasicAttackAnimation> GS_STANCE_ATTACK2;
    public static AnimationAccessor<BasicAttackAnimation> KATANA_STANCE_ATTACK1;
    public static AnimationAccessor<StaticAnimation> KATANA_STANCE_HOLD;
    public static AnimationAccessor<StaticAnimation> KATANA_STANCE_WALK;
    public static AnimationAccessor<BasicAttackAnimation> KATANA_STANCE_ATTACK2;
    /**
     * 0.42 s is 8.4 game ticks at 20 per second. The tests expect the katana entry lock to hold
     * through 8 ticks and clear on the 9th.
     */
    public static AnimationAccessor<StaticAnimation> KATANA_STANCE_ENTER;
    public static AnimationAccessor<StaticAnimation> STOMP_BRACE;
    public static AnimationAccessor<BasicAttackAnimation> STOMP_ATTACK;

    private ArtAnimations() {
    }

    /** Mod-bus listener of the animation registry event. */
    public static void register(AnimationManager.AnimationRegistryEvent event) {
        // The fields are assigned only when the builder runs this callback, so they read null
        // before that point.
        event.newBuilder(BKWeaponArts.MODID, builder -> {
            // Lengths are in seconds; for example 0.6 s is 12 server ticks.
            STANCE_ATTACK1 = attack(builder, "biped/stance/attack1", 0.6F);
            STANCE_HOLD = pose(builder, "biped/stance/hold", 1.0F);
            STANCE_WALK = pose(builder, "biped/stance/walk", 1.0F);
            GS_STANCE_ATTACK1 = attack(builder, "biped/gs_stance/attack1", 0.7F);
            GS_STANCE_HOLD = pose(builder, "biped/gs_stance/hold", 1.0F);
            GS_STANCE_WALK = pose(builder, "biped/gs_stance/walk", 1.0F);
            GS_STANCE_ATTACK2 = attack(builder, "biped/gs_stance/attack2", 0.9F);
            KATANA_STANCE_ATTACK1 = attack(builder, "biped/katana_stance/attack1", 0.5F);
            KATANA_STANCE_HOLD = pose(builder, "biped/katana_stance/hold", 1.0F);
            KATANA_STANCE_WALK = pose(builder, "biped/katana_stance/walk", 1.0F);
            KATANA_STANCE_ATTACK2 = attack(builder, "biped/katana_stance/attack2", 0.6F);
            KATANA_STANCE_ENTER = pose(builder, "biped/katana_stance/enter", 0.42F);
            STOMP_BRACE = pose(builder, "biped/stomp/brace", 0.5F);
            STOMP_ATTACK = attack(builder, "biped/stomp/attack", 0.8F);
        });
    }

    /**
     * Used for the holds, walks, katana entry and stomp brace. The lambda ignores the accessor it
     * is given and builds a fresh animation of the given length.
     */
    private static AnimationAccessor<StaticAnimation> pose(AnimationManager.AnimationBuilder builder, String path,
                                                           float seconds) {
        return builder.nextAccessor(path, accessor -> new StaticAnimation(seconds));
    }

    /**
     * Attack counterpart of pose, used for the stance swings and the stomp follow-up.
     */
    private static AnimationAccessor<BasicAttackAnimation> attack(AnimationManager.AnimationBuilder builder,
                                                                  String path, float seconds) {
        return builder.nextAccessor(path, accessor -> new BasicAttackAnimation(seconds));
    }
}
