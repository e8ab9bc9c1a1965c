/*
 * Serves as the mod entry point that Forge constructs. The constructor registers the COMMON
 * config, adds the animation and preset listeners to the mod bus, registers both network messages,
 * and subscribes the static handlers for stance, mana and carried arts to the game bus. The
 * client-only key and input handlers are added only when the distribution is a client, so a
 * dedicated server never registers them.
 */
package com.bk.arts;

import com.bk.arts.art.ArtAnimations;
import com.bk.arts.art.ArtPresetHooks;
import com.bk.arts.art.StanceTracker;
import com.bk.arts.client.ArtClientEvents;
import com.bk.arts.client.ArtKeybinds;
import com.bk.arts.config.ArtConfig;
import com.bk.arts.mana.ManaPools;
import com.bk.arts.network.ArtNetwork;
import com.bk.arts.portable.PortableErArts;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod: Forge constructs it, and the constructor wires every part. */
@Mod(BKWeaponArts.MODID)
public final class BKWeaponArts {
    /**
     * Namespace of the config, animations, channel and art ids. ArtCatalogue compares stamps
     * against it and PortableArts prefixes redirected ids with it, so changing it changes which
     * stamped ids resolve.
     */
    public static final String MODID = "bks_weapon_arts";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public BKWeaponArts() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ArtConfig.SPEC);
        modBus.addListener(ArtAnimations::register);
        ArtPresetHooks.init(modBus);
        // Both sides run this constructor, so message ids 0 and 1 are registered in the same order
        // on client and server.
        ArtNetwork.register();
        // Registering a Class subscribes only its static @SubscribeEvent methods, which is how
        // ManaPools and PortableErArts declare their handlers.
        MinecraftForge.EVENT_BUS.register(StanceTracker.class);
        MinecraftForge.EVENT_BUS.register(ManaPools.class);
        MinecraftForge.EVENT_BUS.register(PortableErArts.class);
        // Keys and movement input exist only on a client.
        if (FMLEnvironment.dist.isClient()) {
            modBus.addListener(ArtKeybinds::register);
            MinecraftForge.EVENT_BUS.register(ArtKeybinds.class);
            MinecraftForge.EVENT_BUS.register(ArtClientEvents.class);
        }
    }
}
