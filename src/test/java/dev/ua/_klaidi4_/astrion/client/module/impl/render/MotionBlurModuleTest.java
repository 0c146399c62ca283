/*
 * Checks the motion blur history buffer through full-window textured quads in the frame log.
 * Nothing is copied until the window size has held for 200 ms. The first copy seeds the history
 * without blending. After that, each frame first blends the history in at the set amount and then
 * copies the result back. Disabling the module stops the copies and logs one deletion.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur.MotionBlurModule;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class MotionBlurModuleTest {

    @AfterEach
    void off() {
        reset(MotionBlurModule.instance);
    }

    /** Full-window textured quads: the history buffer drawn onto the frame, or the frame into it. */
    private static List<String> copies() {
        return FrameLog.find("vertices mode=7 format=POSITION_TEXTURE count=4 bounds=(0.00,0.00,0.00)-(854.00,480.00,0.00)");
    }

    @Test
    void framesBlendWithTheOnesBeforeAndTheBufferIsReleasedWhenOff() throws InterruptedException {
        Host.joinWorld();
        MotionBlurModule.instance.setEnabled(true);
        set(MotionBlurModule.instance, "name.motionblur.amount", 0.3);
        Host.frame();
        assertEquals(List.of(), copies(), "the history waits until the size has held for 200 ms");
        // 250 ms is just over the 200 ms the size must hold, so the next frame starts the history.
        Thread.sleep(250);
        Host.frame();
        assertEquals(1, copies().size(), "the history starts as a copy of this frame");
        assertFalse(copies().get(0).contains("blend="));

        Host.frame();
        assertEquals(2, copies().size(), FrameLog.lines().toString());
        // The copies are in draw order: index 0 is the history blended into the frame and index 1
        // the copy back into the history.
        assertTrue(copies().get(0).endsWith(" blend=0.30"), "the history is mixed into the frame at the amount");
        assertFalse(copies().get(1).contains("blend="), "then the result becomes the history");

        MotionBlurModule.instance.setEnabled(false);
        Host.frame();
        assertEquals(List.of(), copies());
        // Exactly one line containing " deleted" must appear in the frame after disabling.
        assertEquals(1, FrameLog.find(" deleted").size());
    }
}
