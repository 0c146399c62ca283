/*
 * Measures the hurt shake as the turn of the held item's logged model position about the view
 * axis. The angle with no hurt time is the baseline, and the game's own shake at full hurt time is
 * the reference tilt. With the module on, the tilt must equal the reference at intensity 1 and
 * half of it at 0.5. Facing another way it must still be a roll rather than a nod, and at
 * intensity 0 it must vanish.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera.HurtCameraModule;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class HurtCameraModuleTest {

    @AfterEach
    void off() {
        reset(HurtCameraModule.instance);
    }

    /** How far the held item is turned about the view's axis, in degrees. */
    private static double handAngle() {
        Host.frame();
        double[] at = vec(FrameLog.find("item minecraft:cooked_beef model").get(0), "at ");
        // atan2 of the model's y and x gives the angle; for example a position at (0.56,-0.52)
        // gives about -43 degrees.
        return Math.toDegrees(Math.atan2(at[1], at[0]));
    }

    @Test
    void hurtShakeScalesWithTheIntensity() throws InterruptedException {
        class_310 mc = Host.joinWorld();
        // 50 ms after the start every frame draws at the end of a tick, so all get the same tilt.
        Thread.sleep(50);
        // Gives the player the cooked beef whose model position the angle is measured from.
        mc.field_1724.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8176));
        double still = handAngle();
        mc.field_1724.field_6235 = 10;
        // The shake is taken as the change from the unhurt angle, so the item's resting angle
        // cancels out.
        double vanilla = handAngle() - still;
        assertTrue(Math.abs(vanilla) > 10, "the game's own shake turns the view about 12 degrees");

        HurtCameraModule.instance.setEnabled(true);
        set(HurtCameraModule.instance, "name.hurtcamera.intensity", 1.0);
        // At intensity 1 the module must reproduce the game's own tilt, within 0.001 degrees.
        assertEquals(vanilla, handAngle() - still, 1e-3);
        set(HurtCameraModule.instance, "name.hurtcamera.intensity", 0.5);
        assertEquals(vanilla / 2, handAngle() - still, 1.0, "within the log's rounding");
        // Facing west (yaw 90), the same hit still rolls the view by half rather than nodding it.
        mc.field_1724.field_6031 = 90;
        assertEquals(vanilla / 2, handAngle() - still, 1.0);
        set(HurtCameraModule.instance, "name.hurtcamera.intensity", 0.0);
        // At intensity 0 the angle must match the unhurt baseline, within 0.001 degrees.
        assertEquals(0, handAngle() - still, 1e-3);
    }
}
