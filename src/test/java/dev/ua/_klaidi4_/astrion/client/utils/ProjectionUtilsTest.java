/*
 * Checks that a world frame stores its matrices in ProjectionUtils and that project then maps
 * world points to screen pixels. A point straight ahead must land at the screen centre, and a
 * point up and to the left must land above and left of it. A point behind the camera must give
 * null.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_243;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import standin.Host;

class ProjectionUtilsTest {

    @Test
    void worldFrameCapturesMatricesAndProjectsToTheScreen() {
        class_310 mc = Host.joinWorld();
        // Clearing the static matrix first proves that this frame stored it and that no earlier
        // test did.
        ProjectionUtils.modelViewMatrix = null;
        Host.frame();
        assertNotNull(ProjectionUtils.modelViewMatrix, "the world frame stored its model-view matrix");

        // Yaw 0 looks toward +z: a point straight ahead lands in the middle of the screen.
        double eyeY = 64.0 + 1.62;
        class_243 ahead = ProjectionUtils.project(0.5, eyeY, 10.5);
        assertNotNull(ahead);
        // The projected x and y are compared with half of method_4489 and half of method_4506,
        // within 1 pixel.
        assertEquals(mc.method_22683().method_4489() / 2.0, ahead.field_1352, 1.0);
        assertEquals(mc.method_22683().method_4506() / 2.0, ahead.field_1351, 1.0);

        // A point up and to the player's left (+x at yaw 0) lands up and left of the middle.
        class_243 upLeft = ProjectionUtils.project(2.5, eyeY + 2, 10.5);
        assertTrue(upLeft.field_1352 < ahead.field_1352 && upLeft.field_1351 < ahead.field_1351);

        // z -9.5 is 10 blocks behind the player at z 0.5, so project must return null for it.
        assertNull(ProjectionUtils.project(0.5, eyeY, -9.5), "a point behind the camera is not on screen");
    }
}
