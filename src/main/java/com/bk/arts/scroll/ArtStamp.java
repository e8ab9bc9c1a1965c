package com.bk.arts.scroll;

import com.bk.arts.art.DefaultArts;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** The art id of a weapon: stamped in its NBT (players stamp with /give), else its built-in binding. */
public final class ArtStamp {
    private static final String KEY = "weapon_art";

    private ArtStamp() {
    }

    public static String get(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(KEY)) return tag.m_128461_(KEY);
        return DefaultArts.forStack(stack);
    }
}
