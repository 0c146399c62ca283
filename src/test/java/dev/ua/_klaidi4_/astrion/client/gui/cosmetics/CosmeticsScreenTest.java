/*
 * Checks the cosmetics screen end to end against a local CosmeticsServer: it lists capes and
 * effects, previews the player with the chosen cape and effect, stores the choice per profile, and
 * shows an offline note once the server is gone. frameUntil draws frames until a condition on the
 * recorded text or the frame log holds. The finally block clears both selections, the offline flag
 * and the menu module, and stops the server, so later tests start with no cosmetics and online.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.CosmeticsServer;
import standin.FrameLog;
import standin.Host;

class CosmeticsScreenTest {

    private static final String OFFLINE = "Offline Mode: Some features unavailable";

    /** Draws frames until the condition holds, for up to 5 s. */
    static void frameUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // The condition is checked before any frame is drawn, so one that already holds costs no
        // frame; otherwise frames run every 30 ms until the 5 s deadline.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(30);
            // Cleared before each frame, so the texts read by the condition come from the latest
            // frame only.
            RecordingRenderer.clear();
            Host.frame();
        }
        assertTrue(condition.getAsBoolean(), FrameLog.lines() + " " + RecordingRenderer.texts());
    }

    private static void clickText(String text) {
        float[] b = box(text);
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
    }

    @Test
    void listsTheServersCosmeticsPreviewsAndKeepsTheChoiceAndShowsOffline() throws Exception {
        CosmeticsServer server = CosmeticsServer.start(Path.of("../stubs/cosmetics"));
        System.setProperty("astrion.cosmetics", server.url());
        RecordingRenderer.install();
        class_310 mc = Host.title();
        class_437 title = mc.field_1755;
        try {
            AstrionEngine.getInstance().getPlatform().openScreen(new CosmeticsScreen(title));
            frameUntil(() -> RecordingRenderer.texts().containsAll(java.util.List.of("Capes", "Effects", "aurora", "ember", "spark")));
            // One None entry for each of the two categories.
            assertEquals(2, RecordingRenderer.texts().stream().filter("None"::equals).count());
            assertFalse(RecordingRenderer.texts().contains(OFFLINE));
            assertTrue(FrameLog.find("model part cloak").isEmpty(), "no cape yet");
            assertEquals(1, FrameLog.find("model class_591").size(), "the player is previewed");

            clickText("aurora");
            clickText("spark");
            // The cloak part in the frame log shows the cape, and the textured light format shows
            // the effect's sparks.
            frameUntil(() -> !FrameLog.find("model part cloak").isEmpty() && !FrameLog.find("format=POSITION_COLOR_TEXTURE_LIGHT").isEmpty());

            // The profile's cosmetics.json maps each type name to the chosen id.
            assertEquals("{\"CAPE\":\"aurora\",\"EFFECT\":\"spark\"}", Files.readString(ConfigManager.getProfileDir().toPath().resolve("cosmetics.json")));
            ConfigManager.loadProfile("other");
            // Loading another profile clears the selection, and loading global again must read
            // both choices back from the file.
            assertNull(CosmeticsManager.getSelected(CosmeticType.CAPE));
            ConfigManager.loadProfile("global");
            assertEquals("aurora", CosmeticsManager.getSelected(CosmeticType.CAPE), "read back when the profile loads");
            assertEquals("spark", CosmeticsManager.getSelected(CosmeticType.EFFECT));

            Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
            server.stop();
            AstrionEngine.getInstance().getPlatform().openScreen(new CosmeticsScreen(title));
            // With the server stopped, opening the screen again must show the offline note.
            frameUntil(() -> RecordingRenderer.texts().contains(OFFLINE));
            Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
            // Escape returns to the exact screen passed to the constructor.
            assertSame(title, mc.field_1755);
            CustomMenuModule.instance.setEnabled(true);
            // The custom title menu shows the same offline note once enabled.
            frameUntil(() -> RecordingRenderer.texts().contains(OFFLINE));
        } finally {
            CustomMenuModule.instance.setEnabled(false);
            CosmeticsManager.select(CosmeticType.CAPE, null);
            CosmeticsManager.select(CosmeticType.EFFECT, null);
            CosmeticsManager.isOfflineMode = false;
            server.stop();
            System.clearProperty("astrion.cosmetics");
        }
    }
}
