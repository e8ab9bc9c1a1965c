/*
 * Carries one player's stance flag from the server to that player and to everyone tracking them.
 * sync builds and sends the packet. On receipt, handle stores the flag through
 * StanceTracker.setClient on the main thread, which is where the client reads stance state.
 */
package com.bk.arts.network;

import com.bk.arts.art.StanceTracker;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Server to the player and those tracking it: whether the player is in stance. */
public record StanceArtPacket(UUID player, boolean inStance) {
    public static void sync(ServerPlayer player, boolean inStance) {
        ArtNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new StanceArtPacket(player.m_20148_(), inStance));
    }

    static void encode(StanceArtPacket packet, FriendlyByteBuf buf) {
        buf.m_130077_(packet.player);
        buf.writeBoolean(packet.inStance);
    }

    static StanceArtPacket decode(FriendlyByteBuf buf) {
        return new StanceArtPacket(buf.m_130259_(), buf.readBoolean());
    }

    static void handle(StanceArtPacket packet, Supplier<NetworkEvent.Context> context) {
        // Forge runs packet handlers off the main game thread, so the write is queued with
        // enqueueWork rather than done here.
        context.get().enqueueWork(() -> StanceTracker.setClient(packet.player, packet.inStance));
        context.get().setPacketHandled(true);
    }
}
