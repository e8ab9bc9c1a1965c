// Stand-in for Epic Fight's capabilities: a patch for each server player, and items bound to presets.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class EpicFightCapabilities {
    private static final Map<ServerPlayer, ServerPlayerPatch> PATCHES = new WeakHashMap<>();
    private static final Map<Item, CapabilityItem> ITEMS = new WeakHashMap<>();

    public static synchronized <T> T getEntityPatch(Entity entity, Class<T> type) {
        Object patch = entity instanceof ServerPlayer player
                ? PATCHES.computeIfAbsent(player, ServerPlayerPatch::new) : null;
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    public static synchronized CapabilityItem getItemStackCapability(ItemStack stack) {
        return ITEMS.get(stack.m_41720_());
    }

    /** What Epic Fight's item capability data does: gives an item the capability its preset builds. */
    public static synchronized void bind(Item item, Function<Item, CapabilityItem.Builder> preset) {
        ITEMS.put(item, preset.apply(item).build());
    }
}
