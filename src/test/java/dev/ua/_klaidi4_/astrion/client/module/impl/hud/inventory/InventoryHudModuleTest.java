/*
 * Checks that the inventory HUD draws the 27 main inventory slots, leaving out the hotbar. It puts
 * stacks into the first, middle and last slots, renders a frame and compares the logged item
 * overlay lines and their positions.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class InventoryHudModuleTest {

    @AfterEach
    void reset() {
        // Disabled after the test so the shared module stops drawing into other tests.
        InventoryHudModule.instance.setEnabled(false);
    }

    @Test
    void mainInventoryItemsShowInTheirSlots() {
        class_310 mc = Host.joinWorld();
        InventoryHudModule.instance.setEnabled(true);
        mc.field_1724.field_7514.field_7547.set(0, new class_1799(class_1802.field_8543, 16));
        // Slot 9 is the first of the 27 and slot 35 the last, so they fall in column 0 row 0 and
        // column 8 row 2.
        mc.field_1724.field_7514.field_7547.set(9, new class_1799(class_1802.field_8634, 5));
        mc.field_1724.field_7514.field_7547.set(35, new class_1799(class_1802.field_8176, 32));
        Host.frame();
        List<String> pearl = FrameLog.find("item overlay minecraft:ender_pearl");
        List<String> beef = FrameLog.find("item overlay minecraft:cooked_beef");
        assertEquals(1, pearl.size());
        assertTrue(pearl.get(0).contains("count=5"));
        assertEquals(1, beef.size());
        // Only the hotbar draws the snowball in slot 0, so it appears once.
        assertEquals(1, FrameLog.find("item overlay minecraft:snowball").size(), "the hotbar's only, slot 0 is not in the 27");
        // Slots are 18 engine units apart; items are drawn in game units.
        float slot = 18 * AstrionEngine.getInstance().getPlatform().getScaleFactor() / (float) mc.method_22683().method_4495();
        float[] first = at(pearl.get(0)), last = at(beef.get(0));
        // Column 8 is eight slot widths right of column 0, and row 2 two slot heights down; half a
        // unit of rounding is allowed.
        assertEquals(first[0] + 8 * slot, last[0], 0.5, "first and last column");
        assertEquals(first[1] + 2 * slot, last[1], 0.5, "first and last row");
    }

    private static float[] at(String line) {
        // Reads the x and y between " at (" and the first closing parenthesis.
        String[] p = line.substring(line.indexOf(" at (") + 5, line.indexOf(')')).split(",");
        return new float[] {Float.parseFloat(p[0]), Float.parseFloat(p[1])};
    }
}
