/*
 * Sorts cooldowns into display groups and gives each group a placeholder item. Each constant's
 * ordinal also sets the default height of its category element in CooldownCategoryElement.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * The groups cooldowns are shown in; declaration order is the order of the merged list. Each has
 * the item its HUD editor placeholder shows.
 */
public enum CooldownCategory {
    CUSTOM(class_1802.field_8367),
    PEARL(class_1802.field_8634),
    CHORUS(class_1802.field_8233),
    APPLE(class_1802.field_8463),
    SHIELD(class_1802.field_8255),
    OTHER(class_1802.field_8547);

    final class_1792 dummyItem;

    CooldownCategory(class_1792 dummyItem) {
        this.dummyItem = dummyItem;
    }

    /**
     * Custom entries go to CUSTOM; the rest by their item, with items that have no category of
     * their own in OTHER.
     */
    static CooldownCategory classify(class_1799 stack, boolean isCustom) {
        // The custom flag beats the item, so a custom stack of any item lands in CUSTOM.
        if (isCustom) return CUSTOM;
        class_1792 item = stack.method_7909();
        if (item == class_1802.field_8634) return PEARL;
        if (item == class_1802.field_8233) return CHORUS;
        // CUSTOM's placeholder item is matched here as well, so that item without the custom flag
        // counts as APPLE.
        if (item == class_1802.field_8463 || item == class_1802.field_8367) return APPLE;
        return item == class_1802.field_8255 ? SHIELD : OTHER;
    }
}
