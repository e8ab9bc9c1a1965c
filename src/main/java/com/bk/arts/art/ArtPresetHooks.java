package com.bk.arts.art;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.config.ArtConfig;

import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

/**
 * Adds the STANCE style combo and living motions to every weapon preset, by decorating
 * each preset at registration.
 *
 * <p>If the registered {@code preset} path is allowed (via {@code ArtConfig.allows}) for a
 * weapon art that has a stance family (GREATSWORD / KATANA), that family's accessors are
 * used; otherwise the generic stance accessors are used.
 *
 * Replaced: STANCE attack-1, IDLE, WALK, CHASE, RUN, JUMP, FALL, LANDING_RECOVERY, KNEEL, SNEAK.
 *
 * If a GREATSWORD/KATANA stance animation failed to resolve, that family falls back to the
 * generic stance set.
 */
public final class ArtPresetHooks {

    private ArtPresetHooks() {
    }

    /** Registers the combo-decoration hook on the mod bus. Call once at startup. */
    public static void init(IEventBus modBus) {
        // LOWEST priority runs this after listeners at higher priorities, so presets they add or
        // replace are already in the map when it gets decorated.
        modBus.addListener(EventPriority.LOWEST, ArtPresetHooks::onPresetRegistry);
    }

    private static void onPresetRegistry(WeaponCapabilityPresetRegistryEvent event) {
        Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> presets = event.getTypeEntry();
        for (Map.Entry<ResourceLocation, Function<Item, CapabilityItem.Builder>> entry : presets.entrySet()) {
            // Capture the previous function and id before wrapping. Calling entry.getValue()
            // inside the lambda would return the wrapper itself and recurse.
            Function<Item, CapabilityItem.Builder> original = entry.getValue();
            ResourceLocation id = entry.getKey();
            // Entries are wrapped in place. The family and ArtConfig check run each time a builder
            // is made for an item, not once at registration.
            entry.setValue(item -> withStance(original.apply(item), id));
        }
    }

    /**
     * Maps a preset to its weapon-art family if (a) {@code ArtConfig.allows} the preset's
     * category for some weapon art and (b) that art has a per-family stance ({@code familyOf} !=
     * null). Returns null for any other preset, which then gets the generic stance set.
     */
    private static WeaponArts.StanceFamily familyOf(ResourceLocation preset) {
        if (preset == null) return null;
        // Only the path is used, uppercased, so "epicfight:greatsword" gives "GREATSWORD". Presets
        // sharing a path in different namespaces get the same family.
        String category = preset.m_135815_().toUpperCase(Locale.ROOT);
        // The first art in WeaponArt declaration order that has a family and allows the category
        // wins. Reordering the enum can change which family a preset gets.
        for (WeaponArt art : WeaponArt.values()) {
            WeaponArts.StanceFamily family = WeaponArts.familyOf(art);
            if (family != null && ArtConfig.allows(art, category)) {
                return family;
            }
        }
        return null;
    }

    /** A per-family stance animation set; any null means the set failed to resolve. */
    private record StanceSet(AnimationManager.AnimationAccessor<BasicAttackAnimation> attack1,
                             AnimationManager.AnimationAccessor<? extends StaticAnimation> hold,
                             AnimationManager.AnimationAccessor<? extends StaticAnimation> walk) {
        boolean complete() {
            return attack1 != null && hold != null && walk != null;
        }
    }

    /**
     * The stance set for {@code family}: its own accessors when the family resolved
     * completely, otherwise the generic {@code ArtAnimations.STANCE_*} set.
     * A null family also gets the generic set.
     */
    private static StanceSet setFor(WeaponArts.StanceFamily family) {
        // The generic set is the fallback both for a null family and for a family whose accessors
        // didn't all resolve.
        StanceSet generic = new StanceSet(ArtAnimations.STANCE_ATTACK1,
                ArtAnimations.STANCE_HOLD, ArtAnimations.STANCE_WALK);
        if (family == null) return generic; // no family: caller decorates with the generic set

        // This switch expression has no default, so every StanceFamily constant needs a case here
        // or it won't compile.
        StanceSet set = switch (family) {
            case GREATSWORD ->
                    new StanceSet(ArtAnimations.GS_STANCE_ATTACK1, ArtAnimations.GS_STANCE_HOLD, ArtAnimations.GS_STANCE_WALK);
            case KATANA ->
                    new StanceSet(ArtAnimations.KATANA_STANCE_ATTACK1, ArtAnimations.KATANA_STANCE_HOLD, ArtAnimations.KATANA_STANCE_WALK);
        };
        // The whole set falls back at once, so a family's attack, hold and walk are never mixed
        // with generic ones.
        if (!set.complete()) {
            BKWeaponArts.LOGGER.warn("{} stance accessors unresolved (attack1={}, hold={}, walk={}) -- generic stance used for this weapon",
                    family, set.attack1() != null, set.hold() != null, set.walk() != null);
            return generic;
        }
        return set;
    }

    /**
     * Overrides the stance combo (3 hits of the set's attack-1) and sets the stance living
     * motions to the set's hold/walk. Non-weapon builders are returned unchanged.
     */
    private static CapabilityItem.Builder withStance(CapabilityItem.Builder builder, ResourceLocation preset) {
        // Only weapon builders can take a style combo and living motions. Anything else passes
        // through untouched.
        if (builder instanceof WeaponCapability.Builder weapon) {
            StanceSet set = setFor(familyOf(preset));
            // All three combo hits use the same attack-1 animation.
            weapon.newStyleCombo(ArtStyles.STANCE, set.attack1(), set.attack1(), set.attack1());
            // Apply the set's stance animation to the idle, locomotion and airborne/
            // landing/crouch living motions of the STANCE style.
            motion(weapon, LivingMotions.IDLE, set.hold());
            motion(weapon, LivingMotions.WALK, set.walk());
            motion(weapon, LivingMotions.CHASE, set.walk());
            motion(weapon, LivingMotions.RUN, set.walk());
            motion(weapon, LivingMotions.JUMP, set.hold());
            motion(weapon, LivingMotions.FALL, set.hold());
            motion(weapon, LivingMotions.LANDING_RECOVERY, set.hold());
            motion(weapon, LivingMotions.KNEEL, set.hold());
            // SNEAK uses the walk pose, not the hold pose.
            motion(weapon, LivingMotions.SNEAK, set.walk());
        }
        return builder;
    }

    private static void motion(WeaponCapability.Builder weapon, LivingMotion motion,
                               AnimationManager.AnimationAccessor<? extends StaticAnimation> anim) {
        // Every override goes to the STANCE style only. Other styles keep their own motions.
        weapon.livingMotionModifier(ArtStyles.STANCE, motion, anim);
    }
}
