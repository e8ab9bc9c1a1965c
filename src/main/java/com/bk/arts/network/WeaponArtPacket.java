/*
 * Sends one ArtInput from the client to the server. There, handle passes the input and the sending
 * player to WeaponArts.input on the server thread. The record holds nothing else, so the server
 * works out the weapon and art itself.
 */
package com.bk.arts.network;

import com.bk.arts.art.ArtInput;
import com.bk.arts.art.WeaponArts;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: one art input of the sending player. */
public record WeaponArtPacket(ArtInput input) {
    public static void send(ArtInput input) {
        ArtNetwork.CHANNEL.sendToServer(new WeaponArtPacket(input));
    }

    static void encode(WeaponArtPacket packet, FriendlyByteBuf buf) {
        buf.m_130068_(packet.input);
    }

    static WeaponArtPacket decode(FriendlyByteBuf buf) {
        return new WeaponArtPacket(buf.m_130066_(ArtInput.class));
    }

    static void handle(WeaponArtPacket packet, Supplier<NetworkEvent.Context> context) {
        ServerPlayer sender = context.get().getSender();
        // A null sender leaves no player to act for. The input is dropped, but the packet is still
        // marked handled.
        if (sender != null) context.get().enqueueWork(() -> WeaponArts.input(sender, packet.input));
        context.get().setPacketHandled(true);
    }
}
