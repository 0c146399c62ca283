/*
 * Checks camera roll against the frame log by reading the sky's bounds and the held egg's model
 * position before and after enabling the module with a roll of 90. The sky turns with the roll as
 * soon as the module is on. The hand moves only once affect_hand is set. ModuleSettings.reset puts
 * the module's settings back after each test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.ModuleSettings;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class CameraRollModuleTest {

    /**
     * Substrings that pick out the sky draw by its colour and the held item's model draw in the
     * frame log.
     */
    private static final String SKY = "color=#FF77A5FF", HAND = "item minecraft:egg model";

    @AfterEach
    void restore() { ModuleSettings.reset(CameraRollModule.instance); }

    private static String drawn(String what) {
        Host.frame();
        // Returns the first matching line of a fresh frame; get(0) throws if nothing matched.
        return FrameLog.find(what).get(0);
    }

    @Test
    void worldAndOptionallyTheHandRollByTheModulesRoll() {
        class_310 mc = Host.joinWorld();
        // Puts an item in the first inventory slot so the HAND lookup has an item model to find.
        mc.field_1724.field_7514.field_7547.set(0, new class_1799(class_1802.field_8803));
        assertTrue(drawn(SKY).contains("bounds=(-384.00,16.00,-384.00)-(384.00,16.00,384.00)"), "the sky overhead");
        assertTrue(drawn(HAND).contains("at (0.56,-0.52,-0.72)"), "the item low on the right");

        // Rolled 90 degrees, the sky stands on the left and the item, when the hand rolls too, high on the right.
        CameraRollModule.instance.setEnabled(true);
        ModuleSettings.set(CameraRollModule.instance, "name.cameraroll.roll", 90.0);
        assertTrue(drawn(SKY).contains("bounds=(-16.00,-384.00,-384.00)-(-16.00,384.00,384.00)"), FrameLog.lines().toString());
        assertTrue(drawn(HAND).contains("at (0.56,-0.52,-0.72)"), "the hand stays level");
        ModuleSettings.set(CameraRollModule.instance, "name.cameraroll.affect_hand", true);
        // A 90 degree turn maps (x, y) to (-y, x), so (0.56,-0.52) becomes (0.52,0.56) while z
        // stays at -0.72.
        assertTrue(drawn(HAND).contains("at (0.52,0.56,-0.72)"));
    }
}
