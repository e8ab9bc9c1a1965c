package com.bk.arts.client;

import com.bk.arts.art.ArtInput;
import com.bk.arts.art.WeaponArts;
import com.bk.arts.network.WeaponArtPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Sole owner of the local trigger listener.
 *
 * <p>Triggers (default mouse button 4 / "V"): pressing either sends ART_PRESS, releasing both
 * sends ART_RELEASE.</p>
 *
 * <p>Right-click (stance attack) is not bound: only the press edge of the use key is taken, and
 * only while no screen is open.</p>
 */
public final class ArtKeybinds {
    private static final String CATEGORY = "key.categories.bks_weapon_arts";

    /** Trigger key 1: default mouse button 4. */
    public static final KeyMapping TRIGGER_1 = new KeyMapping(
            "key.bks_weapon_arts.trigger_1",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.MOUSE,
            3,
            CATEGORY);

    /** Trigger key 2: default "V". */
    public static final KeyMapping TRIGGER_2 = new KeyMapping(
            "key.bks_weapon_arts.trigger_2",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            86,
            CATEGORY);

    private ArtKeybinds() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TRIGGER_1);
        event.register(TRIGGER_2);
    }

    /**
     * Edge-detection state kept across ticks: one value for both triggers and one for the use key.
     */
    private static boolean artWasDown = false;
    private static boolean useWasDown = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Polling only in the END phase gives one poll per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Both values are reset so that the first tick with a player sees no stale held state and
        // sends no release.
        if (player == null) {
            artWasDown = false;
            useWasDown = false;
            return;
        }
        // While a screen is open no art input is sent; a held trigger is released server-side.
        if (mc.f_91080_ != null) {
            // The use key is still tracked, so a button held while the screen closes is not taken
            // as a new press.
            useWasDown = mc.f_91066_.f_92095_.m_90857_();
            releaseTrigger();
            return;
        }
        pollTrigger();
        pollRightClick(mc, player);
    }

    private static void pollTrigger() {
        // Drain queued clicks; the held state below decides press and release.
        while (TRIGGER_1.m_90859_()) {
        }
        while (TRIGGER_2.m_90859_()) {
        }
        // Either key held counts as held, so switching keys mid-hold sends no extra press or
        // release.
        boolean down = TRIGGER_1.m_90857_() || TRIGGER_2.m_90857_();
        if (down && !artWasDown) {
            WeaponArtPacket.send(ArtInput.ART_PRESS);
        } else if (!down && artWasDown) {
            WeaponArtPacket.send(ArtInput.ART_RELEASE);
        }
        artWasDown = down;
    }

    /** Screen opened while the trigger is held: tell the server the trigger went up. */
    private static void releaseTrigger() {
        // A release is sent only after a reported press, so every release pairs with an earlier
        // press.
        if (artWasDown) {
            artWasDown = false;
            WeaponArtPacket.send(ArtInput.ART_RELEASE);
        }
    }

    private static void pollRightClick(Minecraft mc, Player player) {
        // Rising edge only: a held right mouse button must not re-fire every tick.
        boolean down = mc.f_91066_.f_92095_.m_90857_();
        boolean rising = down && !useWasDown;
        useWasDown = down;
        // The RIGHT_CLICK is sent only if the client resolves an art. The server still runs its
        // own checks on receipt.
        if (rising && WeaponArts.artOf(player) != null) {
            WeaponArtPacket.send(ArtInput.RIGHT_CLICK);
        }
    }
}
