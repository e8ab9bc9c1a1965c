package com.bk.arts.art;

import com.bk.arts.config.ArtConfig;
import com.bk.arts.mana.ManaPools;
import com.bk.arts.portable.PortableArts;
import com.bk.arts.portable.PortableErArts;
import com.bk.arts.portable.PortableNightfallArts;
import com.bk.arts.scroll.ArtCatalogue;
import com.bk.arts.scroll.ArtStamp;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * Data source and server-side dispatcher for weapon arts.
 *
 * <p>The art of a weapon comes from an explicit {@link ArtStamp} on the item if present, otherwise
 * from the configured default art for the weapon's category.</p>
 */
public final class WeaponArts {
    /**
     * Stamina a stance attack needs. The amount actually taken is passed through the patch's
     * stamina modifier first.
     */
    private static final float STANCE_ATTACK_STAMINA = 2.0F;
    /**
     * Contact ticks handed to the stomp slot when a follow-up has no pending stomp payload.
     */
    private static final int STOMP_CONTACT_TICKS = 15;
    /**
     * Mana taken by every stance attack and every stomp, whether brace or follow-up.
     */
    public static final float ART_MANA_COST = 10.0F;

    /**
     * Entry lock in ticks is the entry animation's total time times 20, rounded up, never below 3.
     * For example, 0.42 becomes 8.4, which becomes 9 ticks, and 0.1 becomes 2, which is raised to
     * 3. If the animation is absent, the lock is 3.
     */
    private static long katanaEntryTicks() {
        AnimationManager.AnimationAccessor<StaticAnimation> enter = ArtAnimations.KATANA_STANCE_ENTER;
        if (enter == null || enter.get() == null) return 3L;
        return Math.max(3L, (long) Math.ceil(enter.get().getTotalTime() * 20.0F));
    }

    private WeaponArts() {
    }

    /**
     * The art a living entity can use with its mainhand weapon right now - stamp first, configured
     * default otherwise, subject to that weapon's conditions. Stamp and default are alternatives,
     * never combined: a stamped art that does not fit yields no art rather than the default.
     */
    public static WeaponArt artOf(LivingEntity entity) {
        if (entity == null) return null;
        ItemStack stack = entity.m_21205_();
        WeaponCategory category = categoryOf(stack);
        if (category == null) return null;
        String stampedId = ArtStamp.get(stack);
        WeaponArt stamped = ArtCatalogue.art(stampedId);
        // The default is consulted only when the stamp resolves to no catalogue art.
        WeaponArt art = stamped != null ? stamped : ArtConfig.defaultArtFor(category.toString());
        if (art == null) return null;
        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, PlayerPatch.class);
        // A stamp equal to the weapon's own default art is checked against the item-bound
        // conditions; anything else against the weapon conditions.
        String base = DefaultArts.forStack(stack);
        if (stampedId != null && stampedId.equals(base)) {
            return art.fitsItemBound(patch, stack) ? art : null;
        }
        return art.fitsWeapon(patch, stack) ? art : null;
    }

    private static WeaponCategory categoryOf(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        CapabilityItem cap = EpicFightCapabilities.getItemStackCapability(stack);
        return cap == null ? null : cap.getWeaponCategory();
    }

    /** Stance families; decides which stance animations an art uses. */
    public enum StanceFamily { GREATSWORD, KATANA }

    /** Family of a stance art; {@code null} for an art that does not hold a stance (stomp). */
    public static StanceFamily familyOf(WeaponArt art) {
        if (art == null) return null;
        // This switch has no default, so a new WeaponArt constant will not compile until it is
        // given a family here.
        return switch (art) {
            case STANCE, STANCE_MOONLIGHT -> StanceFamily.GREATSWORD;
            case KATANA_STANCE, KATANA_STANCE_MAGIC -> StanceFamily.KATANA;
            case STOMP -> null;
        };
    }

    /**
     * Dispatch one input to the player's mainhand art. Only acts in Epic Fight mode and only
     * dispatches an art compatible with the current weapon.
     */
    public static void input(ServerPlayer player, ArtInput input) {
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch == null || patch.getPlayerMode() != PlayerPatch.PlayerMode.EPICFIGHT) return;
        // Spectators never dispatch anything.
        if (player.m_5833_()) return;
        // An open stomp follow-up window with a pending stomp takes any non-release input.
        if (input != ArtInput.ART_RELEASE && StompTracker.canFollowUp(player)
                && PortableErArts.hasPendingStomp(player.m_20148_())) {
            stomp(patch, player, input == ArtInput.RIGHT_CLICK);
            return;
        }
        // An art stamped on the held weapon is cast on press before the weapon's own art.
        if (input == ArtInput.ART_PRESS && castStampedArt(patch, player)) {
            return;
        }
        // A release first fires any armed charge.
        if (input == ArtInput.ART_RELEASE
                && (PortableNightfallArts.releaseCharge(patch, player)
                        || PortableErArts.releaseCharge(patch, player))) {
            return;
        }
        // The weapon's art is resolved only after the stomp, stamp and charge paths, so those run
        // even when no art fits the current weapon.
        WeaponArt art = artOf(player);
        if (art == null) return;
        // Inputs other than release stop here while the entity state forbids skills.
        if (input != ArtInput.ART_RELEASE && !patch.getEntityState().canUseSkill()) return;
        switch (art) {
            case STANCE, STANCE_MOONLIGHT, KATANA_STANCE, KATANA_STANCE_MAGIC -> stance(player, input, art);
            case STOMP -> {
                // A stomp does nothing on release.
                if (input != ArtInput.ART_RELEASE) {
                    stomp(patch, player, input == ArtInput.RIGHT_CLICK);
                }
            }
        }
    }

    /**
     * Casts the mainhand's stamped art if it is the skill in the art slot. Called only on the press
     * input, so a held trigger does not re-cast every tick.
     */
    private static boolean castStampedArt(ServerPlayerPatch patch, ServerPlayer player) {
        String stamped = PortableArts.redirect(ArtStamp.get(player.m_21205_()));
        if (stamped == null) return false;
        SkillContainer art = patch.getSkill(ArtSkillSlot.ART);
        if (art == null || art.getSkill() == null || art.getSkill().getRegistryName() == null) return false;
        // Both the registry name and the catalogue's skill instance must match the slotted skill.
        if (!stamped.equals(art.getSkill().getRegistryName().toString())) return false;
        // The slotted skill must be the one the catalogue resolves for the stamp.
        if (ArtCatalogue.skill(stamped) != art.getSkill()) return false;
        // If casting is refused, false lets the press fall through to the weapon's own art.
        return art.requestCasting(patch, null);
    }

    private static void stance(ServerPlayer player, ArtInput input, WeaponArt art) {
        StanceFamily family = familyOf(art);
        switch (input) {
            case ART_PRESS -> {
                // A press in the air does nothing. Greatsword stances get a fixed 6-tick entry
                // lock.
                if (player.m_20096_()) {
                    StanceTracker.enter(player, family == StanceFamily.KATANA ? katanaEntryTicks() : 6L);
                    // Katana stances play their entry animation on entering.
                    if (family == StanceFamily.KATANA) {
                        ServerPlayerPatch ep = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
                        if (ep != null) ep.playAnimationSynchronized(ArtAnimations.KATANA_STANCE_ENTER, 0.0F);
                    }
                }
            }
            // A release exits whatever the family and whether or not the player is on the ground.
            case ART_RELEASE -> StanceTracker.exit(player);
            case RIGHT_CLICK -> {
                // Attacks are ignored during the entry and exit locks.
                if (StanceTracker.entryLocked(player) || StanceTracker.exitLocked(player)) return;
                if (!StanceTracker.isInStance(player)) return;
                // Stance attack: needs the stamina and the mana before the animation plays.
                ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
                if (patch != null && patch.hasStamina(STANCE_ATTACK_STAMINA)) {
                    // Mana is taken only after the stamina check passes. If the mana check fails,
                    // no stamina is taken and no animation plays.
                    if (!ManaPools.tryConsume(player, ART_MANA_COST)) return;
                    patch.playAnimationSynchronized(
                            family == StanceFamily.KATANA ? ArtAnimations.KATANA_STANCE_ATTACK2
                                                          : ArtAnimations.GS_STANCE_ATTACK2, 0.0F);
                    // The result is clamped so modified consumption never drives stamina below
                    // zero.
                    patch.setStamina(Math.max(0.0F, patch.getStamina()
                            - patch.getModifiedStaminaConsume(STANCE_ATTACK_STAMINA)));
                }
            }
        }
    }

    /** Launch the stomp for a player without going through an input. */
    public static void beginStomp(ServerPlayer player) {
        // The current follow-up window decides whether this becomes a brace or a follow-up.
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch != null) stomp(patch, player, false);
    }

    /** Fires the stomp follow-up for a spell, only while the follow-up window is open. */
    public static void spellFollowUpStomp(ServerPlayer player) {
        if (player == null || !StompTracker.canFollowUp(player)) return;
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch != null) stomp(patch, player, false);
    }

    private static void stomp(ServerPlayerPatch patch, ServerPlayer player, boolean rightClick) {
        // The window state is read once here, before it may be closed below.
        boolean followUp = StompTracker.canFollowUp(player);
        // Right-click only triggers the follow-up, never the brace.
        if (rightClick && !followUp) return;
        float cost = WeaponArt.STOMP.staminaCost();
        // The checks run in this order (stamina, ground, then mana), so mana is spent only when
        // everything else already holds.
        if (!patch.hasStamina(cost)) return;
        // Only the brace requires the player to be on the ground.
        if (!followUp && !player.m_20096_()) return;
        if (!ManaPools.tryConsume(player, ART_MANA_COST)) return;
        if (followUp) {
            // Closing the window sends the next input back to the brace path.
            StompTracker.closeFollowUp(player);
            patch.playAnimationSynchronized(ArtAnimations.STOMP_ATTACK, 0.0F);
            // Taking the pending stomp removes it. Only when none exists does the plain stomp slot
            // fire.
            String ashEffect = PortableErArts.takePendingStomp(player.m_20148_());
            if (ashEffect != null) {
                PortableErArts.throwStompPayload(patch, ashEffect);
            } else {
                PortableErArts.fireSlot(player, "STOMP", STOMP_CONTACT_TICKS);
            }
        } else {
            patch.playAnimationSynchronized(ArtAnimations.STOMP_BRACE, 0.0F);
            StompTracker.openFollowUp(player);
            // A brace discards any pending stomp left from an earlier window.
            PortableErArts.clearPendingStomp(player.m_20148_());
        }
        patch.setStamina(Math.max(0.0F, patch.getStamina() - patch.getModifiedStaminaConsume(cost)));
    }
}
