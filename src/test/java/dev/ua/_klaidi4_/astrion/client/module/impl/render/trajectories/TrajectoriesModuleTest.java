/*
 * Checks the trajectories module's predicted path for a held throwable and its trails for flying
 * projectiles. A stack in the first hotbar slot yields a path line and a flat hit marker in one
 * frame. An arrow added to the world is then ticked and rendered frame by frame. Its points gather
 * in PROJECTILE_TRAILS under the arrow's id, and each frame's trail draw must have as many points
 * as that list.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.ModuleSettings;

import java.util.List;

import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class TrajectoriesModuleTest {

    @AfterEach
    void restore() { ModuleSettings.reset(TrajectoriesModule.instance); }

    @Test
    void heldPearlShowsPathAndHitMarkerAndArrowTrailsEndWhenTheyLand() {
        class_310 mc = Host.joinWorld();
        TrajectoriesModule.instance.setEnabled(true);
        // Puts the field_8634 stack named in the test in slot 0, the one the path check below
        // expects.
        mc.field_1724.field_7514.field_7547.set(0, new class_1799(class_1802.field_8634));
        Host.frame();
        // A 12-point line from the eyes at x 0.16 that falls 1.52 blocks to the ground and lands
        // 15.31 blocks ahead.
        assertEquals(1, FrameLog.find("mode=3 format=POSITION_COLOR count=12 bounds=(0.16,-1.62,-15.31)-(0.16,-0.10,-0.00) color=#FF7C5CFF").size(),
                "the path from the eyes, falling to the ground 15 blocks ahead: " + FrameLog.lines());
        // The marker is a 0.4-wide square lying at y -1.61, just above the -1.62 ground level,
        // around the path's end.
        assertEquals(1, FrameLog.find("mode=2 format=POSITION_COLOR count=4 bounds=(-0.04,-1.61,-15.51)-(0.36,-1.61,-15.11)").size(),
                "the hit marker flat on the ground");

        mc.field_1724.field_7514.field_7547.set(0, class_1799.field_8037);
        class_1665 arrow = new class_1665(mc.field_1687);
        arrow.method_5814(0.5, 66, 1);
        arrow.method_18799(new class_243(0, 0.2, 1.0));
        arrow.method_7432(mc.field_1724);
        mc.field_1687.addEntity(arrow);
        int trailFrames = 0;
        // Ticks until method_1027 of the arrow's motion stops being positive, capped at 40 ticks;
        // one frame follows each tick so the drawn trail matches the stored list.
        for (int i = 0; i < 40 && arrow.method_18798().method_1027() > 0; i++) {
            Host.tick();
            Host.frame();
            List<class_243> trail = TrajectoriesModule.PROJECTILE_TRAILS.get(arrow.method_5628());
            // A line needs at least two points, so shorter trails are neither drawn nor counted.
            if (trail != null && trail.size() >= 2) {
                trailFrames++;
                assertEquals(1, FrameLog.find("mode=3 format=POSITION_COLOR count=" + trail.size() + " ").size(), "the trail");
            }
        }
        assertTrue(trailFrames > 3, "the trail was drawn in " + trailFrames + " frames");
        // One more frame after the arrow stops lets the module drop the landed arrow's trail,
        // after which no mode=3 line may be drawn.
        Host.frame();
        assertTrue(TrajectoriesModule.PROJECTILE_TRAILS.isEmpty(), "the landed arrow's trail is dropped");
        assertTrue(FrameLog.find("mode=3 format=POSITION_COLOR").isEmpty());
    }
}
