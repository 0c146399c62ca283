/*
 * Checks that the armour HUD module, once enabled, lists the held items and the worn armour with
 * their durability in a fixed top-to-bottom order. The test joins a world, fills slots in the
 * player's inventory lists, renders one frame and reads positions and colours back from FrameLog
 * lines. Every assertion therefore depends on the text format the host logs for a drawn string.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.armor;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class ArmorHudModuleTest {

    /**
     * Looks the module up in the engine's module list on every call; get throws if no
     * ArmorHudModule is registered.
     */
    private static Module module() {
        return AstrionEngine.getInstance().getModules().stream().filter(ArmorHudModule.class::isInstance).findFirst().get();
    }

    @AfterEach
    void reset() {
        // The engine is a shared singleton, so leaving the module enabled would let it draw into
        // the frames of later tests.
        module().setEnabled(false);
    }

    private static class_1799 damaged(net.minecraft.class_1792 item, int damage) {
        class_1799 stack = new class_1799(item);
        stack.method_7974(damage);
        return stack;
    }

    /** The y of the one line drawing that text. */
    private static float y(String text) {
        List<String> lines = FrameLog.find("text \"" + text + "\"");
        assertEquals(1, lines.size(), text);
        // Reads the float between the first comma and the first closing parenthesis, which is
        // where the logged line keeps its y; the size check fails first if the text is drawn zero
        // or several times.
        return Float.parseFloat(lines.get(0).substring(lines.get(0).indexOf(',') + 1, lines.get(0).indexOf(')')));
    }

    @Test
    void heldItemsAndWornArmourShowWithDurability() {
        class_310 mc = Host.joinWorld();
        module().setEnabled(true);
        // The durability text is the remaining count over the maximum, so 31 damage here gives
        // 2000/2031, 7 gives 400/407 and 81 gives 400/481.
        mc.field_1724.field_7514.field_7547.set(0, damaged(class_1802.field_22022, 31));
        mc.field_1724.field_7514.field_7548.set(3, damaged(class_1802.field_22027, 7));
        mc.field_1724.field_7514.field_7548.set(0, damaged(class_1802.field_22030, 81));
        mc.field_1724.field_7514.field_7544.set(0, new class_1799(class_1802.field_8255));
        Host.frame();
        // Indices 1 and 2 of field_7548 stay empty, so only two armour lines may sit between the
        // main hand and off hand lines.
        assertTrue(y("2000/2031") < y("400/407") && y("400/407") < y("400/481") && y("400/481") < y("336/336"),
                "main hand, helmet, boots, off hand; no empty chestplate slot");
        assertTrue(FrameLog.find("text \"336/336\"").get(0).endsWith("color=#FF00FF00"), "full durability is green");
        assertEquals(1, FrameLog.find("item minecraft:netherite_helmet at").size());
    }
}
