package com.bk.arts.art;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.network.StanceArtPacket;
import com.bk.arts.scroll.ArtStamp;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Tracks which players are in their active stance, with entry and exit locks.
 * The server state is synced to the client through {@link StanceArtPacket}.
 *
 * While in stance the player is slowed and can't sprint; the stance breaks when the
 * held weapon no longer has a stance art, or the player is a spectator or dead.
 */
public final class StanceTracker {

    /** Travel speed while in stance: 60% of normal (a 40% slow). */
    private static final double WALK_SPEED_FACTOR = 0.6;
    /**
     * A fixed UUID lets applySlow and removeSlow address the same modifier, so the slow can't
     * stack.
     */
    private static final UUID SLOW_MODIFIER_UUID = UUID.fromString("a1b2c3d4-0008-4000-8000-000000000008");

    /**
     * Membership is written both by server ticks and by setClient from packets.
     */
    private static final Set<UUID> IN_STANCE = ConcurrentHashMap.newKeySet();
    /** Entry lock: until this tick a requested exit is deferred. */
    private static final Map<UUID, Long> ENTRY_LOCK_UNTIL = new ConcurrentHashMap<>();
    /** When each player last exited, so the stance can't immediately be re-entered. */
    private static final Map<UUID, Long> EXITED_AT = new ConcurrentHashMap<>();
    /** Stance is waiting to break at the end of its entry lock (release arrived mid-combo). */
    private static final Set<UUID> PENDING_EXIT = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Long> EXIT_LOCK_UNTIL = new ConcurrentHashMap<>();
    /**
     * An exit requested at tick 100 tears the stance down at tick 106.
     */
    private static final long EXIT_LOCK_TICKS = 6L;
    /**
     * A player who exited at tick 200 is refused entry through tick 203 and may enter from 204.
     */
    private static final long REENTRY_WAIT_TICKS = 4L;

    /** True while the entry lock is still running. */
    public static boolean entryLocked(Player player) {
        Long t = ENTRY_LOCK_UNTIL.get(player.m_20148_());
        // Requires isInStance because forceExit leaves ENTRY_LOCK_UNTIL in place. A stale deadline
        // must not read as locked.
        return t != null && isInStance(player) && player.m_9236_().m_46467_() < t;
    }

    /** True while a requested exit is still waiting for its exit lock to elapse. */
    public static boolean exitLocked(Player player) {
        Long t = EXIT_LOCK_UNTIL.get(player.m_20148_());
        return t != null && isInStance(player) && player.m_9236_().m_46467_() < t;
    }

    /** True in the brief window after exiting, where the stance can't be re-entered. */
    public static boolean exitSettling(Player player) {
        Long at = EXITED_AT.get(player.m_20148_());
        return at != null && !isInStance(player)
                && player.m_9236_().m_46467_() - at < REENTRY_WAIT_TICKS;
    }

    private StanceTracker() {
    }

    public static boolean isInStance(LivingEntity entity) {
        return entity != null && IN_STANCE.contains(entity.m_20148_());
    }

    /** Client-side update from {@link com.bk.arts.network.StanceArtPacket}. */
    public static void setClient(UUID player, boolean inStance) {
        if (inStance) IN_STANCE.add(player);
        else IN_STANCE.remove(player);
    }

    /** Enters the stance and defers exits for the given entry window. */
    public static void enter(ServerPlayer player, long entryLockWindow) {
        Long at = EXITED_AT.get(player.m_20148_());
        // Entry inside the re-entry wait is silently ignored. No packet is sent.
        if (at != null && player.m_9236_().m_46467_() - at < REENTRY_WAIT_TICKS) {
            return;
        }
        // These are cleared before the membership check. Entering while already in stance cancels
        // a pending or requested exit without restarting the entry lock.
        PENDING_EXIT.remove(player.m_20148_());
        EXIT_LOCK_UNTIL.remove(player.m_20148_());
        if (!IN_STANCE.add(player.m_20148_())) return;
        // Entering at tick 100 with a window of 10 defers exits until tick 110.
        ENTRY_LOCK_UNTIL.put(player.m_20148_(), player.m_9236_().m_46467_() + entryLockWindow);
        StanceArtPacket.sync(player, true);
        refreshLivingMotions(player);
    }

    /** Players whose walk speed we reduced, so each is slowed only once. */
    private static final Set<UUID> SLOWED = ConcurrentHashMap.newKeySet();

    public static void exit(Player player) {
        if (!IN_STANCE.contains(player.m_20148_())) return;
        // A release during the entry lock is remembered and applied by onLivingTick once the lock
        // ends.
        if (entryLocked(player)) {
            PENDING_EXIT.add(player.m_20148_());
            return;
        }
        // putIfAbsent keeps repeated exit requests from pushing the teardown tick later.
        EXIT_LOCK_UNTIL.putIfAbsent(player.m_20148_(),
                player.m_9236_().m_46467_() + EXIT_LOCK_TICKS);
    }

    public static void forceExit(Player player) {
        // A no-op when not in stance, so repeated breaks don't re-sync or overwrite EXITED_AT.
        if (!IN_STANCE.remove(player.m_20148_())) return;
        PENDING_EXIT.remove(player.m_20148_());
        EXIT_LOCK_UNTIL.remove(player.m_20148_());
        removeSlow(player);
        // Starts the re-entry wait checked by enter and exitSettling.
        EXITED_AT.put(player.m_20148_(), player.m_9236_().m_46467_());
        if (player instanceof ServerPlayer sp) {
            // Tell the client the stance ended.
            StanceArtPacket.sync(sp, false);
            // Restore the weapon's natural living motions.
            refreshLivingMotions(sp);
        }
    }

    /** Re-applies the player's held-item living motions so the natural pose returns on
     *  stance change. */
    private static void refreshLivingMotions(ServerPlayer player) {
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch != null) {
            patch.modifyLivingMotionByCurrentItem();
        }
    }

    /** While in stance: hold the stance walk speed, block sprinting, and break out when
     *  the conditions fail or a pending/locked exit is due. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Only server players are handled. Clients learn the state through the packet.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_9236_().f_46443_) return;
        if (!IN_STANCE.contains(player.m_20148_())) return;

        // Break: no longer holding ANY stance weapon (stance, moonlight, or katana),
        // spectating, or dead.
        WeaponArt current = WeaponArts.artOf(player);
        // Any new stance art must be listed here, or holding it breaks the stance on the next
        // tick.
        boolean holdsAStance = current == WeaponArt.STANCE
                || current == WeaponArt.STANCE_MOONLIGHT
                || current == WeaponArt.KATANA_STANCE
                || current == WeaponArt.KATANA_STANCE_MAGIC;
        if (!holdsAStance || player.m_5833_() || player.m_21224_()) {
            // Logs only weapon-caused breaks, and builds the arguments only when debug logging is
            // on.
            if (!holdsAStance && BKWeaponArts.LOGGER.isDebugEnabled()) {
                BKWeaponArts.LOGGER.debug(
                        "[stance] forced exit: artOf={} mainhand={} stamp={} offhandEmpty={}",
                        current, ForgeRegistries.ITEMS.getKey(player.m_21205_().m_41720_()),
                        ArtStamp.get(player.m_21205_()),
                        player.m_21206_().m_41619_());
            }
            forceExit(player);
            return;
        }
        // A release that arrived during the entry lock breaks the stance once the lock ends.
        if (PENDING_EXIT.contains(player.m_20148_()) && !entryLocked(player)) {
            forceExit(player);
            return;
        }

        // Requested exit: tear down once EXIT_LOCK_UNTIL elapses.
        Long exitUntil = EXIT_LOCK_UNTIL.get(player.m_20148_());
        // >= so teardown happens on the deadline tick itself.
        if (exitUntil != null && player.m_9236_().m_46467_() >= exitUntil) {
            forceExit(player);
            return;
        }

        // Hold the stance walk speed (applied once, after the entry lock).
        if (!entryLocked(player) && SLOWED.add(player.m_20148_())) {
            applySlow(player);
        }
        // Clear sprint each tick so you can't run in stance.
        if (player.m_20142_()) {
            // Cleared every tick because sprinting can be started again at any time.
            player.m_6858_(false);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        if (player == null) return;
        // Drops the modifier from the attribute as well as the bookkeeping, so the slow doesn't
        // outlast the session.
        removeSlow(player);
        UUID id = player.m_20148_();
        IN_STANCE.remove(id);
        SLOWED.remove(id);
        ENTRY_LOCK_UNTIL.remove(id);
        EXIT_LOCK_UNTIL.remove(id);
        PENDING_EXIT.remove(id);
        EXITED_AT.remove(id);
    }

    /** Client-side reset for a fresh world join; keeps stale UUID membership from
     *  surviving into an unrelated session. */
    public static void clearClientState() {
        // Clears every map, not only IN_STANCE, because server-side maps share these statics.
        IN_STANCE.clear();
        SLOWED.clear();
        ENTRY_LOCK_UNTIL.clear();
        EXIT_LOCK_UNTIL.clear();
        PENDING_EXIT.clear();
        EXITED_AT.clear();
    }

    private static void applySlow(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        // Removing first keeps the add from meeting an existing modifier with the same UUID.
        speed.m_22120_(SLOW_MODIFIER_UUID);
        // MULTIPLY_TOTAL scales by (1 + amount): 0.6 - 1.0 = -0.4, so a base speed of 0.1 becomes
        // 0.06.
        speed.m_22118_(new AttributeModifier(SLOW_MODIFIER_UUID, "arts_stance_walk",
                WALK_SPEED_FACTOR - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void removeSlow(Player player) {
        SLOWED.remove(player.m_20148_());
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22120_(SLOW_MODIFIER_UUID);
        }
    }
}
