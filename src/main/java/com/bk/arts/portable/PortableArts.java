package com.bk.arts.portable;

import com.bk.arts.BKWeaponArts;

import java.util.List;

/** Art ids of the mods whose arts this mod carries, mapped onto the same path in this mod. */
public final class PortableArts {
    private static final List<String> CARRIED = List.of("er_animations:", "nightfall:");

    private PortableArts() {
    }

    public static String redirect(String id) {
        if (id == null) return null;
        for (String namespace : CARRIED) {
            if (id.startsWith(namespace)) return BKWeaponArts.MODID + ":" + id.substring(namespace.length());
        }
        return id;
    }
}
