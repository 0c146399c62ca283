package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

/**
 * Combines cooldowns from the player's cooldown manager for held stacks with the custom timers
 * from CustomCooldownManager.
 */
public class CooldownScanner {
    /**
     * Static and never cleared. The last duration recorded for an item is kept for all later uses.
     */
    private static final Map<class_1792, Integer> actualDurations = new HashMap<>();

    /**
     * Records the actual cooldown duration (in ticks) set for an item.
     */
    public static void onCooldownSet(class_1792 item, int duration) {
        actualDurations.put(item, duration);
    }

    /**
     * Gathers active cooldowns from the player.
     */
    public static List<CooldownEntry> getActiveCooldowns() {
        List<CooldownEntry> active = new ArrayList<>();
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return active;

        class_1796 cooldownManager = mc.field_1724.method_7357();
        // Yields one entry per item even when it sits in several slots; the first matching stack
        // found is the one shown.
        Set<class_1792> checkedItems = new HashSet<>();

        // Check main inventory, armor, off-hand, and cursor
        List<class_1799> allItems = new ArrayList<>();
        allItems.addAll(mc.field_1724.field_7514.field_7547); // Inventory
        allItems.addAll(mc.field_1724.field_7514.field_7548); // Armor
        allItems.add(mc.field_1724.method_6079());           // Offhand
        if (mc.field_1724.field_7514.method_7399() != null && !mc.field_1724.field_7514.method_7399().method_7960()) {
            allItems.add(mc.field_1724.field_7514.method_7399()); // Cursor item
        }

        for (class_1799 stack : allItems) {
            if (stack == null || stack.method_7960()) continue;
            
            class_1792 item = stack.method_7909();
            if (checkedItems.contains(item)) continue;
            
            if (cooldownManager.method_7904(item)) {
                checkedItems.add(item);
                
                // Treated as the remaining fraction, e.g. 0.25 of a 16 s total gives 4 s left.
                float progress = cooldownManager.method_7905(item, 0.0f);
                // A recorded duration is in ticks. The estimate is in seconds, turned into ticks
                // and back, e.g. 5.0 s -> 100 -> 5.0.
                float totalSeconds = actualDurations.getOrDefault(item, (int)(estimateTotalCooldown(item) * 20)) / 20.0f;
                float remainingSeconds = progress * totalSeconds;

                // Use direct check for custom stack identification
                boolean isCustom = stack.method_7938() || stack.method_7942();
                
                active.add(new CooldownEntry(stack, remainingSeconds, totalSeconds, isCustom));
            }
        }

        // Add custom cooldowns (deduplicate by item type to avoid "x2")
        List<CooldownEntry> customActive = CustomCooldownManager.getInstance().getActiveCooldowns();
        for (CooldownEntry custom : customActive) {
            // Remove any existing entry for this item to prevent x2
            active.removeIf(e -> e.getStack().method_7909() == custom.getStack().method_7909() && 
                                 e.getStack().method_7964().getString().equals(custom.getStack().method_7964().getString()));
            active.add(custom);
        }

        return active;
    }

    private static float estimateTotalCooldown(class_1792 item) {
        // Fallback values for known items when no actual duration was recorded
        if (item == class_1802.field_8634) return 16.0f;
        if (item == net.minecraft.class_1802.field_8233) return 1.0f;
        if (item == net.minecraft.class_1802.field_8255) return 5.0f;
        if (item == net.minecraft.class_1802.field_8463 || item == net.minecraft.class_1802.field_8367) return 4.0f;
        
        // Default generic
        return 5.0f;
    }
}
