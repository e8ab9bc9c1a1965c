package com.bk.arts.config;

import com.bk.arts.art.WeaponArt;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/** COMMON config: the weapon categories each art may be performed with. */
public final class ArtConfig {
    public static final ForgeConfigSpec SPEC;
    private static final Map<WeaponArt, ForgeConfigSpec.ConfigValue<List<? extends String>>> CATEGORIES =
            new EnumMap<>(WeaponArt.class);

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        for (WeaponArt art : WeaponArt.values()) {
            CATEGORIES.put(art, builder.defineList(art.id() + "_categories", art.defaultCategories(),
                    o -> o instanceof String));
        }
        SPEC = builder.build();
    }

    private ArtConfig() {
    }

    /** Whether the art's category list holds the category, ignoring case. */
    public static boolean allows(WeaponArt art, String category) {
        return category != null && CATEGORIES.get(art).get().stream().anyMatch(category::equalsIgnoreCase);
    }

    /** The first art, in declaration order, that allows the category; null when none does. */
    public static WeaponArt defaultArtFor(String category) {
        for (WeaponArt art : WeaponArt.values()) {
            if (allows(art, category)) return art;
        }
        return null;
    }
}
