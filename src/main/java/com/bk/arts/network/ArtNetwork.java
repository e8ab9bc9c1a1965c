/*
 * Holds the single SimpleChannel that both packets travel on. A peer accepts the channel only when
 * its protocol string equals VERSION, so changing VERSION makes peers with the old value refuse
 * it.
 */
package com.bk.arts.network;

import com.bk.arts.BKWeaponArts;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's network channel. */
public final class ArtNetwork {
    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(BKWeaponArts.MODID, "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    private ArtNetwork() {
    }

    public static void register() {
        // Indices 0 and 1 identify the messages on the wire, so both sides must register them in
        // this order.
        CHANNEL.registerMessage(0, WeaponArtPacket.class, WeaponArtPacket::encode, WeaponArtPacket::decode,
                WeaponArtPacket::handle);
        CHANNEL.registerMessage(1, StanceArtPacket.class, StanceArtPacket::encode, StanceArtPacket::decode,
                StanceArtPacket::handle);
    }
}
