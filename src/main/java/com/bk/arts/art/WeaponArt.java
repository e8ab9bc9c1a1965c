package com.bk.arts.art;

import com.bk.arts.config.ArtConfig;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * The built-in weapon arts, each with its id, stamina cost, collider, grip requirement
 * and default weapon categories.
 */
public enum WeaponArt {

    /** Stomp art. */
    STOMP("stomp", 2f, ArtColliders.WIDE, Grip.ANY, "GREATSWORD", "LONGSWORD", "TACHI", "SPEAR"),
    /** Greatsword / longsword stance. */
    STANCE("stance", 0f, ArtColliders.WIDE, Grip.ANY, "GREATSWORD", "LONGSWORD", "SWORD"),
    /** Katana stance. */
    KATANA_STANCE("katana_stance", 0f, ArtColliders.WIDE, Grip.ANY, "TACHI", "UCHIGATANA", "KATANA"),
    /** Moonlight stance, on the same categories as STANCE. */
    STANCE_MOONLIGHT("stance_moonlight", 0f, ArtColliders.WIDE, Grip.ANY, "GREATSWORD", "LONGSWORD", "SWORD"),
    /** Magic katana stance, on the same categories as KATANA_STANCE. */
    KATANA_STANCE_MAGIC("katana_stance_magic", 0f, ArtColliders.WIDE, Grip.ANY, "TACHI", "UCHIGATANA", "KATANA");

    private final String id;
    private final float staminaCost;
    private final Collider collider;
    private final Grip grip;
    private final Set<String> defaultCategories;

    /** How the second hand must grip for this art to be performed. */
    public enum Grip {
        /** Any grip (single or dual). */
        ANY,
        /** The off hand must be empty. */
        MAIN_ONLY,
        /** Must carry a real weapon in the OFF hand (no shields). */
        OFFHAND_WEAPON,
        /** Must be DUAL-WIELDING a second weapon of the SAME class. */
        DUAL_SAME_CLASS;
    }

    WeaponArt(String id, float staminaCost, Collider collider, Grip grip, String... defaultCategories) {
        this.id = id;
        this.staminaCost = staminaCost;
        this.collider = collider;
        this.grip = grip;
        // A LinkedHashSet drops repeated categories and keeps the declared order.
        this.defaultCategories = new LinkedHashSet<>(Arrays.asList(defaultCategories));
    }

    public Grip grip() {
        return grip;
    }

    public String id() {
        return id;
    }

    public float staminaCost() {
        return staminaCost;
    }

    public Collider collider() {
        return collider;
    }

    /** Built-in default weapon classes. */
    public List<String> defaultCategories() {
        // Returns an unmodifiable copy, so callers can't change the defaults.
        return List.copyOf(defaultCategories);
    }

    public static WeaponArt byId(String id) {
        for (WeaponArt a : values()) {
            // Case-insensitive. A null id matches nothing and returns null.
            if (a.id.equalsIgnoreCase(id)) return a;
        }
        return null;
    }

    /** Does the MAIN-hand weapon qualify for this art? Gated by {@code ArtConfig}
     *  ({@link com.bk.arts.config.ArtConfig#allows}) and by the grip requirement. */
    public boolean fitsWeapon(LivingEntityPatch<?> patch, ItemStack stack) {
        // An empty stack or one without a weapon capability never qualifies.
        WeaponCategory category = categoryOf(stack);
        return category != null
                && ArtConfig.allows(this, category.toString())
                && fitsGrip(patch, category);
    }

    /** Grip-only check for item-bound arts, without the {@code ArtConfig} category gate
     *  of {@link #fitsWeapon}. */
    public boolean fitsItemBound(LivingEntityPatch<?> patch, ItemStack stack) {
        WeaponCategory category = categoryOf(stack);
        return category != null && fitsGrip(patch, category);
    }

    /** Second-hand requirement against the equipped grip. */
    private boolean fitsGrip(LivingEntityPatch<?> patch, WeaponCategory mainCategory) {
        // ANY returns before the null-patch check, so it passes even without a patch.
        if (grip == Grip.ANY) return true;
        if (patch == null) return false;
        ItemStack offhand = patch.getOriginal().m_21206_();
        WeaponCategory offCategory = categoryOf(offhand);
        return switch (grip) {
            case MAIN_ONLY -> offhand.m_41619_();
            // Shields are excluded even though they have a weapon category.
            case OFFHAND_WEAPON -> offCategory != null && !isShield(offCategory);
            // Categories are compared by identity.
            case DUAL_SAME_CLASS -> offCategory != null && offCategory == mainCategory;
            // Already handled above, but a switch expression with no default must cover every Grip
            // constant.
            case ANY -> true;
        };
    }

    /** Shields are offhand weapon-category items, but not "dual wielding a weapon". */
    private static boolean isShield(WeaponCategory category) {
        // Matched by name, case-insensitively.
        return "SHIELD".equalsIgnoreCase(category.toString());
    }

    private static WeaponCategory categoryOf(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        CapabilityItem capability = EpicFightCapabilities.getItemStackCapability(stack);
        // A stack with no capability counts as no category.
        return capability == null ? null : capability.getWeaponCategory();
    }
}
