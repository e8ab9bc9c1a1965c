package com.bk.arts.client;

import com.bk.arts.art.StanceTracker;

import net.minecraft.client.player.Input;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Client-side stance input handling. */
public final class ArtClientEvents {
    private ArtClientEvents() {
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        // Outside a stance, movement input is left untouched.
        if (!StanceTracker.isInStance(event.getEntity())) return;
        // While in stance, clear this input flag and stop sprinting.
        Input in = event.getInput();
        // This runs on every movement input update, so the flag stays cleared for the whole
        // stance.
        in.f_108572_ = false;
        event.getEntity().m_6858_(false);
    }

    /** Drops the client-side stance state on logout. */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Without this, a stance held when leaving would carry into the next session.
        StanceTracker.clearClientState();
    }
}
