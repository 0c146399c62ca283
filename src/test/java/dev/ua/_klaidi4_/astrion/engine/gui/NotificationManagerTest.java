package dev.ua._klaidi4_.astrion.engine.gui;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import org.junit.jupiter.api.Test;

import standin.Host;

class NotificationManagerTest {

    @Test
    void noteShowsOnEngineScreensUntilItsTimeIsUp() throws InterruptedException {
        Host.joinWorld();
        RecordingRenderer.install();
        AstrionEngine.getInstance().getPlatform().openScreen(new BaseScreen() {
            @Override protected void build() {}
        });
        AstrionEngine.getInstance().getNotificationManager().showNote("Enabled: /home");

        RecordingRenderer.clear();
        Host.frame();
        assertTrue(RecordingRenderer.texts().contains("Enabled: /home"));

        Thread.sleep(NotificationManager.NOTE_MS + 50);
        RecordingRenderer.clear();
        Host.frame();
        assertFalse(RecordingRenderer.texts().contains("Enabled: /home"));
    }
}
