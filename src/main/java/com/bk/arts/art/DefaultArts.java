package com.bk.arts.art;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Built-in weapon -> art bindings for the {@code er_animations:} namespace.
 *
 * A family binding covers the base item id plus each reforge suffix ("_bloody", "_dark",
 * "_fiery", "_frosty", "_holy", "_magic", "_occult", "_poisonous", "_raw", "_refined",
 * "_sharp").
 * Keys are lowercased (matching the item-id compare). Missing items never fire an art.
 */
public final class DefaultArts {

    private DefaultArts() {
    }

    /**
     * The empty suffix comes first so the base id itself is bound. "er_animations:bastard_sword"
     * yields 12 keys, including "er_animations:bastard_sword_fiery".
     */
    private static final String[] REFORGES = {
            "", "_bloody", "_dark", "_fiery", "_frosty", "_holy",
            "_magic", "_occult", "_poisonous", "_raw", "_refined", "_sharp"
    };

    private static final Map<String, String> BY_ITEM = new HashMap<>();

    static {
        // Built-in ids are written in lowercase so they match the lowercased lookup in forStack
        // without conversion.
        String ER = "er_animations:";

        // Families: each weapon's base + its reforges all share an art.
        family(ER + "lordsworns_greatsword", WeaponArt.STOMP.id());
        family(ER + "bastard_sword", WeaponArt.STOMP.id());
        family(ER + "forked_greatsword", WeaponArt.STOMP.id());
        family(ER + "executioners_greatsword", WeaponArt.STOMP.id());
        // The banished knight's greatsword family does the Impaling Thrust.
        family(ER + "banished_knights_greatsword", "bks_weapon_arts:impaling_thrust");

        // One-off weapons.
        one(ER + "dark_moon_greatsword", WeaponArt.STANCE_MOONLIGHT.id());
        one(ER + "ordoviss_greatsword", "bks_weapon_arts:vortex");
        one(ER + "golden_order_greatsword", "bks_weapon_arts:sanctify");
        // Solitude's greatsword and the gargoyle's greatsword share the spirit-orb art.
        one(ER + "greatsword_of_solitude", "bks_weapon_arts:thrust_spirit_orb");
        one(ER + "gargoyles_greatsword", "bks_weapon_arts:thrust_spirit_orb");
        // Only this exact reforge is bound. Plain "uchigatana" and its other suffixes get no
        // default art.
        one(ER + "uchigatana_occult", WeaponArt.KATANA_STANCE_MAGIC.id());
    }

    private static void family(String base, String artId) {
        for (String reforge : REFORGES) {
            BY_ITEM.put(base + reforge, artId);
        }
    }

    private static void one(String id, String artId) {
        BY_ITEM.put(id, artId);
    }

    /** Register a reforge family (base id plus each reforge suffix) for an addon. Later
     *  registrations overwrite earlier ones. */
    public static void registerFamily(String baseItemId, String artId) {
        // Lowercased so mixed-case addon ids still match forStack. A null id throws
        // NullPointerException.
        family(baseItemId.toLowerCase(Locale.ROOT), artId);
    }

    /** Register a single-weapon binding for an addon; it overwrites any existing binding. */
    public static void registerOne(String itemId, String artId) {
        one(itemId.toLowerCase(Locale.ROOT), artId);
    }

    /** The default art id for this stack, or {@code null}. */
    public static String forStack(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return null;
        // The key is the full "namespace:path" string, so a path alone never matches.
        return BY_ITEM.get(id.toString().toLowerCase(Locale.ROOT));
    }
}
