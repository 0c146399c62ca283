/*
 * Checks that the smooth hotbar module animates the selected-slot frame. After the selection jumps
 * from slot 0 to slot 8, two frames taken 20 ms apart must land strictly between the old and new
 * x. Further frames must then settle exactly on the target, and on the start again once the
 * selection returns. The x is read from the frame log, and the test ends by disabling the module
 * and setting its speed to 15.0.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class SmoothHotbarModuleTest {

    /** Draws a frame and returns the x of the selected-slot frame. */
    private static float frameX() {
        Host.frame();
        String line = FrameLog.find("24x22 uv=(0,22)").get(0);
        // Parses the number between the first '(' and the first ',' after it, which is the first
        // coordinate of the logged position.
        return Float.parseFloat(line.substring(line.indexOf('(') + 1, line.indexOf(',')));
    }

    @Test
    void theSelectedSlotFrameEasesTowardTheNewSlot() throws InterruptedException {
        class_310 mc = Host.joinWorld();
        SmoothHotbarModule module = SmoothHotbarModule.instance;
        module.setEnabled(true);
        // At 5 a frame covers at most half of the gap, as its time step is capped at 0.1 s.
        module.settings.speed.setValue(5.0);
        // The test takes slots to be 20 apart, so from slot 0 to slot 8 the target is 160 to the
        // right of the start.
        float start = frameX(), target = start + 8 * 20;
        mc.field_1724.field_7514.field_7545 = 8;
        // Each sleep gives the next frame a real time step to advance by; without it the eased x
        // could stay put and fail the strict ordering.
        Thread.sleep(20);
        float first = frameX();
        Thread.sleep(20);
        float second = frameX();
        assertTrue(start < first && first < second && second < target, start + " " + first + " " + second);
        long end = System.currentTimeMillis() + 2000;
        float x = second;
        while (x != target && System.currentTimeMillis() < end) x = frameX();
        assertEquals(target, x, "comes to rest on the slot");
        mc.field_1724.field_7514.field_7545 = 0;
        end = System.currentTimeMillis() + 2000;
        while (x != start && System.currentTimeMillis() < end) x = frameX();
        assertEquals(start, x, "and back");
        module.setEnabled(false);
        module.settings.speed.setValue(15.0);
    }
}
