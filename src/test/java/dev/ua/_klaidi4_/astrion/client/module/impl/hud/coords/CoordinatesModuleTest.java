/*
 * Checks that the coordinates HUD draws the icon, the block position and, with angles on, the
 * facing, yaw and pitch, and that all of them follow the player between frames. The drawn strings
 * are read from RecordingRenderer.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.coords;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class CoordinatesModuleTest {

    private static CoordinatesModule module() {
        return (CoordinatesModule) AstrionEngine.getInstance().getModules().stream().filter(CoordinatesModule.class::isInstance).findFirst().get();
    }

    @AfterEach
    void reset() {
        // Angles are switched off again, since the module's settings outlive the test.
        module().setEnabled(false);
        module().settings.showAngles.setValue(false);
    }

    @Test
    void positionFacingAndAnglesFollowThePlayer() {
        class_310 mc = Host.joinWorld();
        module().setEnabled(true);
        module().settings.showAngles.setValue(true);
        RecordingRenderer.install();
        RecordingRenderer.clear();
        Host.frame();
        // At spawn, 0 64 0 facing yaw 0 and pitch 0, the facing reads South [+Z].
        assertEquals(List.of("\uf279", "X: 0  Y: 64  Z: 0", "South [+Z]  Yaw: 0.0  Pitch: 0.0"), RecordingRenderer.texts().subList(0, 3));

        // The position is rounded down, so -20.5 shows as -21 and 135.2 as 135.
        mc.field_1724.method_5814(-20.5, 70.0, 135.2);
        // A yaw of 95.5 falls in the West [-X] facing, and both angles print with one decimal.
        mc.field_1724.field_6031 = 95.5f;
        mc.field_1724.field_5965 = -30.0f;
        RecordingRenderer.clear();
        Host.frame();
        assertEquals(List.of("\uf279", "X: -21  Y: 70  Z: 135", "West [-X]  Yaw: 95.5  Pitch: -30.0"), RecordingRenderer.texts().subList(0, 3));
    }
}
