// Stand-in for Epic Fight's preset registry event, holding Epic Fight's built-in presets: one weapon
// preset per category and the bow, a non-weapon builder.
package yesman.epicfight.api.forgeevent;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

public class WeaponCapabilityPresetRegistryEvent extends Event {
    private final Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> typeEntry = new LinkedHashMap<>();

    public WeaponCapabilityPresetRegistryEvent() {
        for (WeaponCategories category : WeaponCategories.values()) {
            if (category == WeaponCategories.NOT_WEAPON || category == WeaponCategories.RANGED) continue;
            // Each preset here only sets a category, while Epic Fight's own built-in presets also
            // set styles, combos, weapon skills and living motions.
            typeEntry.put(new ResourceLocation("epicfight", category.name().toLowerCase(Locale.ROOT)),
                    item -> WeaponCapability.builder().category(category));
        }
        typeEntry.put(new ResourceLocation("epicfight", "bow"),
                item -> CapabilityItem.builder().category(WeaponCategories.RANGED));
    }

    public Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> getTypeEntry() {
        return typeEntry;
    }
}
