package com.bk.arts.scroll;

import com.bk.arts.BKWeaponArts;
import com.bk.arts.art.WeaponArt;

import yesman.epicfight.api.data.reloader.SkillManager;
import yesman.epicfight.skill.Skill;

/** Resolves art ids: to this mod's weapon arts, and to Epic Fight skills. */
public final class ArtCatalogue {
    private ArtCatalogue() {
    }

    /** The weapon art of "stomp" or "bks_weapon_arts:stomp"; null for other namespaces. */
    public static WeaponArt art(String id) {
        if (id == null) return null;
        int colon = id.indexOf(':');
        if (colon >= 0 && !id.substring(0, colon).equals(BKWeaponArts.MODID)) return null;
        return WeaponArt.byId(id.substring(colon + 1));
    }

    /** The Epic Fight skill registered under the id, or null. */
    public static Skill skill(String id) {
        return id == null ? null : SkillManager.getSkill(id);
    }
}
