/*
 * Places two lit TNT entities, at x 3 and x 20.5, and checks one frame's output. The renderer must
 * show only the nearer one's fuse time and distance, and the frame log must hold a single tag and
 * one 24-vertex outline. With the HUD hidden by F1, 80 ticks must then play a fixed series of
 * sound pitches. F1 is pressed again and the module disabled at the end.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;

import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_1541;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class TntTrackerModuleTest {

    @Test
    void litTntInRangeShowsItsFuseAndTicksWhileTheHudIsHidden() {
        class_310 mc = Host.joinWorld();
        RecordingRenderer.install();
        TntTrackerModule.instance.setEnabled(true);
        mc.field_1687.addEntity(new class_1541(mc.field_1687, 3.0, 64.0, 0.5));
        mc.field_1687.addEntity(new class_1541(mc.field_1687, 20.5, 64.0, 0.5));
        // Cleared after setup so the texts checked come only from the next frame.
        RecordingRenderer.clear();
        Host.frame();
        assertTrue(RecordingRenderer.texts().containsAll(List.of("4.0s", "2.5m")), "the nearest one in range");
        assertEquals(1, FrameLog.find("text \"4.0s\"").size(), "a tag over the one in range");
        assertEquals(1, FrameLog.find("vertices mode=1 format=POSITION_COLOR count=24").size(), "its outline");

        Host.pressKey(GLFW.GLFW_KEY_F1);
        List<class_1109> played = mc.method_1483().played();
        // Only sounds played after this index are compared, so anything played earlier does not
        // count.
        int before = played.size();
        Host.ticks(80);
        // Every 20 ticks above a fuse of 40, every 10 down to 20, then every 5; higher as it runs out.
        assertEquals(List.of(1.25f, 1.5f, 1.625f, 1.75f, 1.8125f, 1.875f, 1.9375f),
                played.subList(before, played.size()).stream().map(class_1109::method_4782).toList());
        // The second F1 press undoes the first, so later tests start with the HUD shown.
        Host.pressKey(GLFW.GLFW_KEY_F1);
        TntTrackerModule.instance.setEnabled(false);
    }
}
