/*
 * Runs the client path end to end on a test host. It checks that construction registers the COMMON
 * config and both trigger keys, and that holding a trigger puts the server player in stance. It
 * then expects the local movement flags to read false while in stance. A use press with an empty
 * hand must play nothing, and a held use press with the sword must play GS_STANCE_ATTACK2. An open
 * screen must exit-lock the stance until the trigger is released.
 */
package com.bk.arts;

import static org.junit.jupiter.api.Assertions.*;

import com.bk.arts.art.ArtAnimations;
import com.bk.arts.art.StanceTracker;
import com.bk.arts.client.ArtKeybinds;
import com.bk.arts.config.ArtConfig;

import host.StandInHost;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

class ClientTest {
    /**
     * Both tests use this one host, so any state one test leaves behind is visible to the other.
     */
    static final StandInHost HOST = StandInHost.start();

    @Test
    void startRegistersConfigAndKeys() {
        assertSame(ArtConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        assertEquals(List.of(ArtKeybinds.TRIGGER_1, ArtKeybinds.TRIGGER_2), HOST.keys.keys);
    }

    @Test
    void triggerKeyAndRightClickReachTheServer() {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack sword = HOST.weapon("test:client_sword", "sword");
        ServerPlayer player = HOST.login(sword);
        LocalPlayer local = mc.f_91074_;
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        ArtKeybinds.TRIGGER_1.m_7249_(true);
        HOST.tick();
        assertTrue(StanceTracker.isInStance(player));
        local.m_6858_(true);
        assertFalse(HOST.movementInput(true).f_108572_);
        assertFalse(local.m_20142_());
        // Six ticks let the stance entry settle before the use-key checks, the same wait
        // WeaponArtsTest.inStance uses.
        HOST.ticks(6);

        KeyMapping use = mc.f_91066_.f_92095_;
        // With an empty main hand, the press and release must reach nothing, so patch.played stays
        // empty.
        local.mainHand = ItemStack.EMPTY;
        use.m_7249_(true);
        HOST.tick();
        use.m_7249_(false);
        local.mainHand = sword;
        HOST.tick();
        assertTrue(patch.played.isEmpty());
        // Held over two ticks with the sword, the use key is expected to play exactly one stance
        // attack.
        use.m_7249_(true);
        HOST.ticks(2);
        use.m_7249_(false);
        assertEquals(List.of(ArtAnimations.GS_STANCE_ATTACK2), patch.played);

        // With a screen open while the trigger is held, the server must report the stance as
        // exit-locked.
        mc.f_91080_ = new Screen();
        HOST.tick();
        assertTrue(StanceTracker.exitLocked(player));
        mc.f_91080_ = null;
        // After the trigger is released and six ticks pass, both the server player and the local
        // player must be out of stance.
        ArtKeybinds.TRIGGER_1.m_7249_(false);
        HOST.ticks(6);
        assertFalse(StanceTracker.isInStance(player));
        assertFalse(StanceTracker.isInStance(local));
    }
}
