/*
 * Checks that a note from NotificationManager is drawn on the in-game HUD and on engine screens
 * until NOTE_MS has passed, and then on neither. RecordingRenderer collects the texts drawn, and
 * it is cleared before each frame so that only that frame's texts are checked.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import standin.Host;

class NotificationManagerTest {

    @Test
    void noteShowsOnTheHudAndEngineScreensUntilItsTimeIsUp() throws InterruptedException {
        class_310 mc = Host.joinWorld();
        RecordingRenderer.install();
        AstrionEngine.getInstance().getNotificationManager().showNote("Enabled: /home");
        RecordingRenderer.clear();
        Host.frame();
        assertTrue(RecordingRenderer.texts().contains("Enabled: /home"), "on the HUD frame");

        AstrionEngine.getInstance().getPlatform().openScreen(new BaseScreen() {
            @Override protected void build() {}
        });
        RecordingRenderer.clear();
        Host.frame();
        assertTrue(RecordingRenderer.texts().contains("Enabled: /home"));

        // Sleeping 50 ms past NOTE_MS shows the note expires on real time, since no frames are
        // drawn in between.
        Thread.sleep(NotificationManager.NOTE_MS + 50);
        RecordingRenderer.clear();
        Host.frame();
        assertFalse(RecordingRenderer.texts().contains("Enabled: /home"));
        // method_1507(null) closes the screen, so the last frame checks that the HUD also drops
        // the expired note.
        mc.method_1507(null);
        RecordingRenderer.clear();
        Host.frame();
        assertFalse(RecordingRenderer.texts().contains("Enabled: /home"));
    }
}
