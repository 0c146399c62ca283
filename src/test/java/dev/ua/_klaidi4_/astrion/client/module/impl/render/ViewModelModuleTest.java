/*
 * Checks that the enabled view-model module moves, scales and turns the items drawn in both hands,
 * and that the offhand is the mirror image of the main hand. The test puts an item in each hand
 * and sets six settings. It renders one frame with Host.frame and reads the logged hand lines back
 * through FrameLog. The @AfterEach reset returns the shared module's settings to their defaults,
 * so no other test sees these values.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel.ViewModelModule;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class ViewModelModuleTest {

    @AfterEach
    void off() {
        reset(ViewModelModule.instance);
    }

    /**
     * Returns the first logged line containing "mode=" plus the given name; get(0) fails the test
     * when that hand was not drawn in the frame.
     */
    private static String hand(String mode) {
        return FrameLog.find("mode=" + mode).get(0);
    }

    @Test
    void heldItemsMoveScaleAndTurnMirroredInTheOtherHand() {
        class_310 mc = Host.joinWorld();
        mc.field_1724.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8176));
        mc.field_1724.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8255));
        ViewModelModule m = ViewModelModule.instance;
        m.setEnabled(true);
        set(m, "name.viewmodel.translate_x", 0.2);
        set(m, "name.viewmodel.translate_y", 0.1);
        set(m, "name.viewmodel.scale", 0.5);
        set(m, "name.viewmodel.rotate_x", 10.0);
        set(m, "name.viewmodel.rotate_y", 30.0);
        set(m, "name.viewmodel.rotate_z", 20.0);
        Host.frame();
        // The hand is drawn in view space (right +x, ahead -z): the main hand sits 0.56 to the
        // right, the offhand to the left, both 0.52 low; each moves 0.2 outward and 0.1 up.
        String right = hand("field_4322"), left = hand("field_4321");
        // Worked through: 0.56 + 0.2 = 0.76 across and -0.52 + 0.1 = -0.42 up, with x negated for
        // the left hand on the next line.
        assertArrayEquals(new double[] {0.76, -0.42, -0.72}, vec(right, "at "), 1e-6);
        assertArrayEquals(new double[] {-0.76, -0.42, -0.72}, vec(left, "at "), 1e-6);
        assertEquals(0.5, number(right, "scale="));
        assertEquals(0.5, number(left, "scale="));
        double[] facing = vec(right, "facing=");
        // Only the z component is bounded here, so any of the 10, 30 and 20 degree turns must move
        // the facing clearly above -0.95.
        assertTrue(facing[2] > -0.95, "turned away from facing the player");
        // The left facing equals the right one with x negated, within 0.011, so the rotation is
        // mirrored rather than copied.
        assertArrayEquals(new double[] {-facing[0], facing[1], facing[2]}, vec(left, "facing="), 0.011);
    }
}
