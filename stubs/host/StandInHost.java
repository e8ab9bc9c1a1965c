// Stand-in host, not the game: does what Forge, Epic Fight and Minecraft do around the mod and no more,
// and its main runs the example (mvn -B -q compile exec:java).
package host;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.art.StanceTracker;
import com.bk.arts.client.ArtKeybinds;
import com.bk.arts.mana.ManaPools;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public final class StandInHost {
    private static StandInHost game;
    public final IEventBus modBus = new EventBus();
    public final Level serverLevel = new Level(false);
    public final Level clientLevel = new Level(true);
    public final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    public final Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> presets;

    /** Constructs the mod as Forge does, then posts the registration events on its mod bus. */
    private StandInHost() {
        FMLEnvironment.dist = Dist.CLIENT;
        new FMLJavaModLoadingContext(modBus);
        new BKWeaponArts();
        modBus.post(new AnimationManager.AnimationRegistryEvent());
        WeaponCapabilityPresetRegistryEvent presetEvent = new WeaponCapabilityPresetRegistryEvent();
        modBus.post(presetEvent);
        presets = presetEvent.getTypeEntry();
        modBus.post(keys);
    }

    /** The game of this JVM: the mod is constructed once, as in the game. */
    public static synchronized StandInHost start() {
        if (game == null) game = new StandInHost();
        return game;
    }

    /** A new item registered under the id and bound to the Epic Fight preset of that path. */
    public ItemStack weapon(String id, String preset) {
        Item item = new Item();
        ForgeRegistries.ITEMS.register(id, item);
        EpicFightCapabilities.bind(item, presets.get(new ResourceLocation("epicfight", preset)));
        return new ItemStack(item);
    }

    /** Logs a player in: its server player, and the client's own player holding the same stack. */
    public ServerPlayer login(ItemStack held) {
        // No PlayerLoggedInEvent is posted here, unlike Forge at login, and both sides share one
        // stack object.
        UUID id = UUID.randomUUID();
        ServerPlayer player = new ServerPlayer(serverLevel, id);
        LocalPlayer local = new LocalPlayer(clientLevel, id);
        player.mainHand = held;
        local.mainHand = held;
        Minecraft.m_91087_().f_91074_ = local;
        return player;
    }

    /** The client's movement input of a tick, after the mods have seen it. */
    public Input movementInput(boolean jump) {
        Input input = new Input();
        input.f_108572_ = jump;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(Minecraft.m_91087_().f_91074_, input));
        return input;
    }

    /** One game tick: the client's, then each living entity's on the server. */
    public void tick() {
        // Posts only the END phase, while Forge posts a ClientTickEvent for both START and END
        // each tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        serverLevel.gameTime++;
        clientLevel.gameTime++;
        // Only server entities get a LivingTickEvent here, while in the game client entities fire
        // it too.
        for (Entity entity : List.copyOf(serverLevel.entities)) {
            if (entity instanceof LivingEntity living) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
        }
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    public static void main(String[] args) {
        StandInHost host = start();
        System.out.println("mod constructed; keys registered: " + host.keys.keys.size());
        ItemStack sword = host.weapon("minecraft:iron_sword", "sword");
        ItemStack greatsword = host.weapon("minecraft:iron_greatsword", "greatsword");
        ServerPlayer player = host.login(sword);
        player.m_21051_(Attributes.f_22281_).m_22100_(6.0);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        LivingEntity target = new LivingEntity(host.serverLevel, UUID.randomUUID());
        target.m_6034_(0, 0, 2);

        ArtKeybinds.TRIGGER_2.m_7249_(true);
        host.tick();
        System.out.println("trigger pressed with a sword: in stance " + StanceTracker.isInStance(player)
                + " (client " + StanceTracker.isInStance(local) + ")");
        host.ticks(8);
        local.m_6858_(true);
        System.out.println("speed " + player.m_21133_(Attributes.f_22279_) + "; jump kept "
                + host.movementInput(true).f_108572_ + ", sprinting " + local.m_20142_());
        rightClick(host);
        System.out.println("right-click: played " + patch.played + ", stamina " + patch.getStamina()
                + ", mana left for a 91 cost " + ManaPools.tryConsume(player, 91.0F));
        ArtKeybinds.TRIGGER_2.m_7249_(false);
        host.ticks(7);
        System.out.println("trigger released: in stance " + StanceTracker.isInStance(player)
                + ", speed " + player.m_21133_(Attributes.f_22279_));

        player.mainHand = greatsword;
        local.mainHand = greatsword;
        ArtKeybinds.TRIGGER_2.m_7249_(true);
        host.tick();
        ArtKeybinds.TRIGGER_2.m_7249_(false);
        host.tick();
        rightClick(host);
        System.out.println("stomp brace and follow-up with a greatsword: played " + patch.played
                + ", stamina " + patch.getStamina() + ", target health " + target.m_21223_());
        host.ticks(15);
        System.out.println("at contact: target health " + target.m_21223_());
    }

    private static void rightClick(StandInHost host) {
        Minecraft.m_91087_().f_91066_.f_92095_.m_7249_(true);
        host.tick();
        Minecraft.m_91087_().f_91066_.f_92095_.m_7249_(false);
    }
}
