/*
 * Checks that the hunger overlay adds saturation icons and the food the held item would give to
 * the hunger row. It sets food and saturation, holds cooked food, and compares the x of icons
 * drawn from given regions of the icons sheet.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class HungerOverlayModuleTest {

    @AfterEach
    void reset() {
        HungerOverlayModule.instance.setEnabled(false);
    }

    /** The x of each food-row icon drawn from that part of the icons sheet. */
    private static List<Float> xs(String uv) {
        // Reads the number between the first '(' and the first ',', the x of each logged icon.
        return FrameLog.find("9x9 uv=" + uv).stream().map(l -> Float.parseFloat(l.substring(l.indexOf('(') + 1, l.indexOf(',')))).toList();
    }

    @Test
    void saturationAndTheHeldFoodShowOnTheHungerBar() {
        class_310 mc = Host.joinWorld();
        // Food 10 with saturation 3, holding the food stack in selected slot 0.
        mc.field_1724.method_7344().method_7580(10);
        mc.field_1724.method_7344().method_7581(3.0F);
        mc.field_1724.field_7514.field_7545 = 0;
        mc.field_1724.field_7514.field_7547.set(0, new class_1799(class_1802.field_8176));
        Host.frame();
        assertEquals(List.of(), xs("(61,27)"), "food 10 is five full icons");

        // The icons run right to left from 427 / 2 + 91 - 9 = 295, 8 apart.
        HungerOverlayModule.instance.setEnabled(true);
        Host.frame();
        // Saturation 3 is 1.5 icons, a half icon at the second spot, 295 - 8 = 287; 15.8 is 7.9
        // icons, a half icon at the eighth spot, 295 - 56 = 239.
        assertEquals(List.of(287.0F, 239.0F), xs("(61,27)"), "half saturation icons: 3 now, 15.8 after the beef");
        // Food 10 fills five icons, so the icons for 10 to 18 are the sixth to ninth, from 295 -
        // 40 = 255 down to 231.
        assertTrue(xs("(52,27)").containsAll(List.of(255.0F, 247.0F, 239.0F, 231.0F)), "the food the beef adds, 10 to 18");
    }
}
