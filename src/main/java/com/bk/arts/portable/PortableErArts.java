package com.bk.arts.portable;

import com.bk.arts.art.WeaponArt;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Arts carried from the er_animations namespace: charges, pending stomp payloads (an ash effect
 * thrown by the next stomp follow-up) and art slots that hit at their contact tick.
 */
public final class PortableErArts {
    /** How long a stomp payload's ash effect stays on each target. */
    private static final int ASH_EFFECT_TICKS = 100;
    private static final ArtCharges CHARGES = new ArtCharges();
    private static final Map<UUID, String> PENDING_STOMPS = new ConcurrentHashMap<>();
    /** The slot hit each player waits on, with the game tick it lands. */
    private static final Map<UUID, SlotHit> SLOT_HITS = new ConcurrentHashMap<>();

    private record SlotHit(WeaponArt art, long contactTick) {
    }

    private PortableErArts() {
    }

    public static void armCharge(ServerPlayer player, AnimationAccessor<? extends StaticAnimation> release) {
        CHARGES.arm(player, release);
    }

    public static boolean releaseCharge(ServerPlayerPatch patch, ServerPlayer player) {
        return CHARGES.release(patch, player);
    }

    public static void setPendingStomp(UUID player, String ashEffect) {
        PENDING_STOMPS.put(player, ashEffect);
    }

    public static boolean hasPendingStomp(UUID player) {
        return PENDING_STOMPS.containsKey(player);
    }

    public static String takePendingStomp(UUID player) {
        return PENDING_STOMPS.remove(player);
    }

    public static void clearPendingStomp(UUID player) {
        PENDING_STOMPS.remove(player);
    }

    /** The slot's art hits everything in its collider contactTicks server ticks from now. */
    public static void fireSlot(ServerPlayer player, String slot, int contactTicks) {
        WeaponArt art = WeaponArt.byId(slot);
        if (art != null) {
            SLOT_HITS.put(player.m_20148_(), new SlotHit(art, player.m_9236_().m_46467_() + contactTicks));
        }
    }

    /** The STOMP hit at once, each target also taking the ash effect (unknown id: the hit alone). */
    public static void throwStompPayload(ServerPlayerPatch patch, String ashEffect) {
        hit(patch.getOriginal(), WeaponArt.STOMP, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(ashEffect)));
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SlotHit due = SLOT_HITS.get(player.m_20148_());
        if (due != null && player.m_9236_().m_46467_() >= due.contactTick()
                && SLOT_HITS.remove(player.m_20148_(), due)) {
            hit(player, due.art(), null);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        CHARGES.clear(id);
        PENDING_STOMPS.remove(id);
        SLOT_HITS.remove(id);
    }

    private static void hit(ServerPlayer player, WeaponArt art, MobEffect effect) {
        float damage = (float) player.m_21133_(Attributes.f_22281_);
        for (Entity entity : art.collider().getCollideEntities(player)) {
            if (entity instanceof LivingEntity target) {
                target.m_6469_(player.m_269291_().m_269075_(player), damage);
                if (effect != null) target.m_7292_(new MobEffectInstance(effect, ASH_EFFECT_TICKS));
            }
        }
    }
}
