/*
 * Drives the server-side art logic through WeaponArts.input on players logged in on a shared test
 * host. It covers stance entry, locks, slowdown and exit; stomp brace, follow-up and delayed
 * contact hits; stamped skills, armed charges, mana and stamina costs; and the stamp, binding and
 * config rules that choose a weapon's art. Helpers log a player into stance, create a target, read
 * the speed attribute and overwrite a config category list. Tests that change shared config or
 * animation fields restore them in finally.
 */
package com.bk.arts;

import static com.bk.arts.art.ArtInput.ART_PRESS;
import static com.bk.arts.art.ArtInput.ART_RELEASE;
import static com.bk.arts.art.ArtInput.RIGHT_CLICK;
import static org.junit.jupiter.api.Assertions.*;

import com.bk.arts.art.*;
import com.bk.arts.config.ArtConfig;
import com.bk.arts.mana.ManaPools;
import com.bk.arts.portable.PortableErArts;
import com.bk.arts.portable.PortableNightfallArts;

import host.StandInHost;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.data.reloader.SkillManager;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

class WeaponArtsTest {
    /**
     * Every test shares this host and the weapon stacks below, so a test that changes shared state
     * must put it back.
     */
    static final StandInHost HOST = StandInHost.start();
    static final ItemStack SWORD = HOST.weapon("test:sword", "sword");
    static final ItemStack GREATSWORD = HOST.weapon("test:greatsword", "greatsword");

    static ServerPlayerPatch patch(ServerPlayer player) {
        return EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
    }

    /**
     * Presses the art and waits six ticks. stanceEntryLockDefersARelease shows the sword's entry
     * lock ending on the sixth tick.
     */
    static ServerPlayer inStance() {
        ServerPlayer player = HOST.login(SWORD);
        WeaponArts.input(player, ART_PRESS);
        HOST.ticks(6);
        return player;
    }

    /**
     * The stomp tests expect this target to start at 20 health and sit inside the collider of a
     * player the host logs in.
     */
    static LivingEntity target() {
        LivingEntity target = new LivingEntity(HOST.serverLevel, UUID.randomUUID());
        target.m_6034_(0, 0, 2);
        return target;
    }

    /**
     * Reads the attribute the tests call speed: 0.1 out of stance and 0.06 in stance, a factor of
     * 0.6.
     */
    static double speed(ServerPlayer player) {
        return player.m_21133_(Attributes.f_22279_);
    }

    /**
     * Builds a preset's weapon capability for a throwaway item and returns its STANCE combo. This
     * shows which animation family the preset picks under the current config.
     */
    static List<AnimationAccessor<?>> stanceCombo(String preset) {
        return ((WeaponCapability) HOST.presets.get(new ResourceLocation("epicfight", preset)).apply(new Item()).build())
                .combos.get(ArtStyles.STANCE);
    }

    /**
     * Writes the list straight into the spec value that ArtConfig.allows reads on every call, so
     * the change takes effect at once.
     */
    @SuppressWarnings("unchecked")
    static void categories(WeaponArt art, List<String> categories) {
        ((ForgeConfigSpec.ConfigValue<List<? extends String>>) ArtConfig.SPEC.values.get(art.id() + "_categories"))
                .set(categories);
    }

    @Test
    void everyWeaponPresetCarriesTheStanceComboAndMotions() {
        // Every preset except epicfight:bow must give a weapon capability with a three-step STANCE
        // combo whose first and third steps are the same accessor, plus nine STANCE living
        // motions.
        HOST.presets.forEach((id, preset) -> {
            if (preset.apply(new Item()).build() instanceof WeaponCapability weapon) {
                List<AnimationAccessor<?>> combo = weapon.combos.get(ArtStyles.STANCE);
                assertEquals(3, combo.size());
                assertSame(combo.get(0), combo.get(2));
                assertEquals(9, weapon.livingMotions.get(ArtStyles.STANCE).size());
            } else {
                assertEquals("epicfight:bow", id.toString());
            }
        });
        // Under the default categories, greatsword gets the GS set, tachi the katana set and spear
        // the generic set.
        assertSame(ArtAnimations.GS_STANCE_ATTACK1, stanceCombo("greatsword").get(0));
        assertSame(ArtAnimations.KATANA_STANCE_ATTACK1, stanceCombo("tachi").get(0));
        assertSame(ArtAnimations.STANCE_ATTACK1, stanceCombo("spear").get(0));
    }

    @Test
    void familyFallsBackToTheGenericSet() {
        AnimationAccessor<?> walk = ArtAnimations.GS_STANCE_WALK;
        // Removing one GS animation must send greatsword to another set. The generic set wins even
        // though KATANA_STANCE also admits greatsword. The katana set comes first only once STANCE
        // lists just "SWORD" (still matching sword, ignoring case) and STANCE_MOONLIGHT lists
        // nothing.
        ArtAnimations.GS_STANCE_WALK = null;
        categories(WeaponArt.KATANA_STANCE, List.of("greatsword"));
        try {
            assertSame(ArtAnimations.STANCE_ATTACK1, stanceCombo("greatsword").get(0));
            categories(WeaponArt.STANCE, List.of("SWORD"));
            categories(WeaponArt.STANCE_MOONLIGHT, List.of());
            assertSame(ArtAnimations.KATANA_STANCE_ATTACK1, stanceCombo("greatsword").get(0));
        } finally {
            ArtAnimations.GS_STANCE_WALK = (AnimationAccessor) walk;
            for (WeaponArt art : WeaponArt.values()) categories(art, art.defaultCategories());
        }
    }

    @Test
    void artComesFromTheStampThenTheItemBindingThenTheCategory() {
        // GREATSWORD takes STOMP from its category, the er_animations moon blade takes
        // STANCE_MOONLIGHT from its item binding, and a stamp then overrides that binding.
        ItemStack moon = HOST.weapon("er_animations:dark_moon_greatsword", "greatsword");
        assertEquals(WeaponArt.STOMP, WeaponArts.artOf(HOST.login(GREATSWORD)));
        assertEquals(WeaponArt.STANCE_MOONLIGHT, WeaponArts.artOf(HOST.login(moon)));
        moon.m_41784_().m_128359_("weapon_art", "bks_weapon_arts:stomp");
        assertEquals(WeaponArt.STOMP, WeaponArts.artOf(HOST.login(moon)));
    }

    @Test
    void categoryAndGripChecks() {
        ItemStack stamped = HOST.weapon("test:stamped_sword", "sword");
        // A stamped art still has to admit the weapon's category, so a sword stamped with stomp
        // gets no art.
        stamped.m_41784_().m_128359_("weapon_art", "stomp");
        assertNull(WeaponArts.artOf(HOST.login(stamped)));
        ItemStack occult = HOST.weapon("er_animations:uchigatana_occult", "sword");
        assertEquals(WeaponArt.KATANA_STANCE_MAGIC, WeaponArts.artOf(HOST.login(occult)));
        ServerPlayer dual = HOST.login(SWORD);
        // A shield in the off hand still leaves the sword its STANCE art, while the axe category
        // has no art at all.
        dual.offHand = HOST.weapon("test:shield", "shield");
        assertEquals(WeaponArt.STANCE, WeaponArts.artOf(dual));
        assertNull(WeaponArts.artOf(HOST.login(HOST.weapon("test:axe", "axe"))));
    }

    @Test
    void stanceEntryLockDefersARelease() {
        ServerPlayer player = HOST.login(SWORD);
        WeaponArts.input(player, ART_PRESS);
        assertTrue(StanceTracker.entryLocked(player));
        WeaponArts.input(player, RIGHT_CLICK);
        WeaponArts.input(player, ART_RELEASE);
        HOST.ticks(5);
        assertTrue(StanceTracker.isInStance(player));
        HOST.tick();
        assertFalse(StanceTracker.isInStance(player));
        assertTrue(patch(player).played.isEmpty());
    }

    @Test
    void stanceSlowsThenExitsAfterTheExitLockAndWaitsBeforeReentry() {
        ServerPlayer player = inStance();
        assertEquals(0.06, speed(player), 1e-9);
        // The release starts an exit lock that ignores the right click and ends on the 6th tick. A
        // press right after exit is refused, while one 4 ticks later enters stance.
        WeaponArts.input(player, ART_RELEASE);
        WeaponArts.input(player, RIGHT_CLICK);
        HOST.ticks(5);
        assertTrue(StanceTracker.exitLocked(player));
        HOST.tick();
        assertFalse(StanceTracker.isInStance(player));
        assertEquals(0.1, speed(player), 1e-9);
        assertTrue(patch(player).played.isEmpty());
        WeaponArts.input(player, ART_PRESS);
        assertFalse(StanceTracker.isInStance(player));
        HOST.ticks(4);
        WeaponArts.input(player, ART_PRESS);
        assertTrue(StanceTracker.isInStance(player));
    }

    @Test
    void katanaEntryLockFollowsItsEntryAnimationAndAirPressDoesNothing() {
        // Per the test name, the first press is made in the air and must not enter stance. The
        // grounded press plays KATANA_STANCE_ENTER.
        ServerPlayer player = HOST.login(HOST.weapon("test:uchigatana", "uchigatana"));
        player.m_6853_(false);
        WeaponArts.input(player, ART_PRESS);
        assertFalse(StanceTracker.isInStance(player));
        player.m_6853_(true);
        WeaponArts.input(player, ART_PRESS);
        assertEquals(List.of(ArtAnimations.KATANA_STANCE_ENTER), patch(player).played);
        HOST.ticks(8);
        assertTrue(StanceTracker.entryLocked(player));
        HOST.tick();
        assertFalse(StanceTracker.entryLocked(player));
    }

    @Test
    void stanceBreaksOnWeaponChangeSpectatorOrDeath() {
        // Each cause runs on a fresh in-stance player: switching to the greatsword, turning
        // spectator, or the m_6469_ call with 100. One tick later the player must be out of
        // stance.
        List<Consumer<ServerPlayer>> breaks = List.of(p -> p.mainHand = GREATSWORD, p -> p.spectator = true,
                p -> p.m_6469_(null, 100.0F));
        for (Consumer<ServerPlayer> cause : breaks) {
            ServerPlayer player = inStance();
            cause.accept(player);
            HOST.tick();
            assertFalse(StanceTracker.isInStance(player));
        }
    }

    @Test
    void stanceAttackTakesStaminaAndManaAndNeedsMana() {
        // From 100 mana, the attack must leave at least 90 and less than 91, so taking 90 succeeds
        // and a further 1 fails. With under 1 mana, the next right click plays nothing and costs
        // no stamina. Twenty ticks at 0.5 then restore 10.
        ServerPlayer player = inStance();
        WeaponArts.input(player, RIGHT_CLICK);
        assertEquals(List.of(ArtAnimations.GS_STANCE_ATTACK2), patch(player).played);
        assertEquals(13.0F, patch(player).getStamina());
        assertTrue(ManaPools.tryConsume(player, 90.0F));
        assertFalse(ManaPools.tryConsume(player, 1.0F));
        WeaponArts.input(player, RIGHT_CLICK);
        assertEquals(1, patch(player).played.size());
        assertEquals(13.0F, patch(player).getStamina());
        HOST.ticks(20);
        assertTrue(ManaPools.tryConsume(player, 10.0F));
    }

    @Test
    void stompBracesFollowsUpAndHitsAtContact() {
        ServerPlayer player = HOST.login(GREATSWORD);
        // With 5 set on the attribute the contact hit reads, one hit takes the target from 20 to
        // 15.
        player.m_21051_(Attributes.f_22281_).m_22100_(5.0);
        LivingEntity target = target();
        // Of these four inputs, only a brace and one follow-up attack must play, bringing stamina
        // down to 11.
        WeaponArts.input(player, RIGHT_CLICK);
        WeaponArts.input(player, ART_PRESS);
        WeaponArts.input(player, ART_RELEASE);
        WeaponArts.input(player, RIGHT_CLICK);
        assertEquals(List.of(ArtAnimations.STOMP_BRACE, ArtAnimations.STOMP_ATTACK), patch(player).played);
        assertEquals(11.0F, patch(player).getStamina());
        // Contact lands on the 15th tick: health is still 20 after 14 ticks and 15 after one more.
        HOST.ticks(14);
        assertEquals(20.0F, target.m_21223_());
        HOST.tick();
        assertEquals(15.0F, target.m_21223_());
    }

    @Test
    void followUpWindowCloses() {
        ServerPlayer player = HOST.login(GREATSWORD);
        // A follow-up before any brace plays nothing. After beginStomp, 30 ticks close the window,
        // as StompTracker's check now < opened + 30 fails once 30 ticks have passed. Only the
        // brace is played.
        WeaponArts.spellFollowUpStomp(player);
        WeaponArts.beginStomp(player);
        HOST.ticks(30);
        WeaponArts.input(player, RIGHT_CLICK);
        WeaponArts.spellFollowUpStomp(player);
        assertEquals(List.of(ArtAnimations.STOMP_BRACE), patch(player).played);
    }

    @Test
    void pendingStompThrowsItsPayloadAtOnce() {
        // With a payload pending, the follow-up throws it at once: the target drops from 20 to 19
        // and gains the ash effect, the entry is taken, and no contact hit lands 15 ticks later.
        MobEffect ash = new MobEffect();
        ForgeRegistries.MOB_EFFECTS.register("test:ash", ash);
        ServerPlayer player = HOST.login(GREATSWORD);
        LivingEntity target = target();
        WeaponArts.beginStomp(player);
        PortableErArts.setPendingStomp(player.m_20148_(), "test:ash");
        WeaponArts.spellFollowUpStomp(player);
        assertEquals(19.0F, target.m_21223_());
        assertTrue(target.m_21023_(ash));
        assertFalse(PortableErArts.hasPendingStomp(player.m_20148_()));
        HOST.ticks(15);
        assertEquals(19.0F, target.m_21223_());
    }

    @Test
    void pressCastsTheStampedSkillInTheArtSlot() {
        // The er_animations:vortex stamp reaches the skill registered under this mod's namespace,
        // as PortableArts.redirect maps it. A ready ART-slot skill is cast instead of any
        // animation. Once the slot is not ready, the press falls back to the greatsword's stomp
        // brace.
        Skill vortex = new Skill(new ResourceLocation(BKWeaponArts.MODID, "vortex"));
        SkillManager.register(vortex);
        ItemStack stamped = HOST.weapon("test:vortex_greatsword", "greatsword");
        stamped.m_41784_().m_128359_("weapon_art", "er_animations:vortex");
        ServerPlayer player = HOST.login(stamped);
        SkillContainer slot = new SkillContainer(vortex);
        patch(player).skills.put(ArtSkillSlot.ART, slot);
        WeaponArts.input(player, ART_PRESS);
        assertEquals(1, vortex.casts);
        assertTrue(patch(player).played.isEmpty());
        slot.ready = false;
        WeaponArts.input(player, ART_PRESS);
        assertEquals(List.of(ArtAnimations.STOMP_BRACE), patch(player).played);
    }

    @Test
    void releaseFiresAnArmedChargeFirst() {
        ServerPlayer player = inStance();
        PortableNightfallArts.armCharge(player, ArtAnimations.STOMP_ATTACK);
        PortableErArts.armCharge(player, ArtAnimations.STANCE_HOLD);
        WeaponArts.input(player, ART_RELEASE);
        WeaponArts.input(player, ART_RELEASE);
        assertEquals(List.of(ArtAnimations.STOMP_ATTACK, ArtAnimations.STANCE_HOLD), patch(player).played);
        assertFalse(StanceTracker.exitLocked(player));
        WeaponArts.input(player, ART_RELEASE);
        assertTrue(StanceTracker.exitLocked(player));
    }

    @Test
    void logoutDropsServerStateAndSlowAndClientStateClears() {
        // Logout must drop the stance and its slowdown on the server. The client logging-out event
        // must clear a flag set through setClient.
        ServerPlayer player = inStance();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertFalse(StanceTracker.isInStance(player));
        assertEquals(0.1, speed(player), 1e-9);
        StanceTracker.setClient(player.m_20148_(), true);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(StanceTracker.isInStance(player));
    }

    @Test
    void addOnCalls() {
        // A family registration must match ignoring case and by prefix, so "Addon:Big_Sword"
        // covers addon:big_sword_fiery, while registerOne matches a single id. byId ignores case
        // too.
        DefaultArts.registerFamily("Addon:Big_Sword", "bks_weapon_arts:stomp");
        DefaultArts.registerOne("addon:Twig", "stance");
        assertEquals("bks_weapon_arts:stomp", DefaultArts.forStack(HOST.weapon("addon:big_sword_fiery", "sword")));
        assertEquals("stance", DefaultArts.forStack(HOST.weapon("addon:twig", "sword")));
        assertEquals(WeaponArt.KATANA_STANCE, WeaponArt.byId("Katana_Stance"));
        LivingEntity entity = target();
        Object animation = new Object();
        // The expected art binds to the first animation queried afterwards: another object gets
        // null, and the first keeps its binding.
        ArtSpeedTracker.expectArt(entity, "stomp", true);
        assertEquals("stomp", ArtSpeedTracker.artBinding(entity, animation).artId());
        assertNull(ArtSpeedTracker.artBinding(entity, new Object()));
        assertSame(animation, ArtSpeedTracker.artBinding(entity, animation).animation());
    }
}
