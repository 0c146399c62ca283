/*
 * Checks that the smooth chat module raises the chat history to 500 lines, slides new lines in
 * from below and shifts lines when scrolled. Positions are read from FrameLog, and settle waits
 * out every animation before a position is taken as final.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothchat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_2585;
import net.minecraft.class_310;
import net.minecraft.class_338;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class SmoothChatModuleTest {

    @AfterEach
    void reset() {
        // Disabled after the test so the other tests see the game's normal chat.
        SmoothChatModule.instance.setEnabled(false);
    }

    private static float y(String text) {
        List<String> lines = FrameLog.find("text \"" + text + "\"");
        // Reads the y between the first comma and the first closing parenthesis of the first
        // matching line.
        return Float.parseFloat(lines.get(0).substring(lines.get(0).indexOf(',') + 1, lines.get(0).indexOf(')')));
    }

    /** Waits past the one-second step cap, so every animation has ended by the next frame. */
    private static void settle() throws InterruptedException {
        // Sleeping past the one-second cap means the next frame advances each animation to its
        // end.
        Thread.sleep(1100);
        Host.frame();
    }

    @Test
    void linesSlideInScrollingShiftsAndTheHistoryIsLonger() throws InterruptedException {
        class_310 mc = Host.joinWorld();
        SmoothChatModule.instance.setEnabled(true);
        class_338 chat = mc.field_1705.method_1743();
        for (int i = 0; i < 600; i++) chat.method_1812(new class_2585("line " + i));
        // Of the 600 lines added, the oldest 100 are dropped.
        assertEquals(500, chat.getMessages().size(), "the module's limit, more than the game's 100");
        settle();
        // The first settle ends the animations of the 600 lines; the second draws them at rest for
        // the bottom reading.
        settle();
        float bottom = y("line 599");

        chat.method_1812(new class_2585("new"));
        Host.frame();
        // With the history full, the new line first appears more than 5 units below the bottom
        // row.
        assertTrue(y("new") > bottom + 5, "starts a line lower, the history being full");
        settle();
        // Once settled, the new line rests where the bottom row was.
        assertEquals(bottom, y("new"));

        chat.method_1802(1);
        settle();
        assertEquals(bottom + 20, y("line 599"), "scrolled by one line and shifted");
    }
}
