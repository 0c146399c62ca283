/*
 * Drives the offline account screen with simulated clicks and keys: adding accounts, switching the
 * session between them and removing one. Each step finds its widget by label through box and
 * clicks the centre of that box. The saved list is checked in astrion/accounts.json under the game
 * directory. The original session is put back in finally, so later tests keep the player they
 * started with.
 */
package dev.ua._klaidi4_.astrion.client.gui.account;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.mixin.MinecraftClientAccessor;

import java.io.File;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_320;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class AccountSwitcherScreenTest {

    private static void clickBox(float[] b) {
        // b is x, y, width, height; the click lands at the centre, x + w/2 and y + h/2.
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
    }

    @Test
    void addSwitchAndRemoveOfflineAccounts() throws Exception {
        RecordingRenderer.install();
        class_310 mc = Host.title();
        class_320 session = mc.method_1548();
        Platform platform = AstrionEngine.getInstance().getPlatform();
        try {
            platform.openScreen(new AccountSwitcherScreen());
            clickBox(box("Add"));
            box("A name is 3 to 16 letters, digits or _"); // an empty name is refused with this note
            Host.type("Alice");
            // Enter and the Add button are both ways of submitting a typed name; Alice goes in
            // with Enter and Bob with Add.
            Host.pressKey(GLFW.GLFW_KEY_ENTER);
            Host.type("Bob");
            clickBox(box("Add"));

            clickBox(box("Alice"));
            assertEquals("Alice", platform.getPlayerName());
            box("Playing as Alice");
            clickBox(box("Bob"));
            // Switching is checked on both the platform's player name and the client's session
            // name.
            assertEquals("Bob", mc.method_1548().method_1676());

            float aliceY = box("Alice")[1];
            // The remove cross for a row is found among the recorded drawTextAligned calls with
            // that glyph whose y equals Alice's row; args 1 to 4 are read as its x, y, w, h box.
            float[] cross = RecordingRenderer.calls("drawTextAligned").stream().filter(c -> c.args()[0].equals("\uf00d") && (float) c.args()[2] == aliceY)
                    .map(c -> new float[] {(float) c.args()[1], (float) c.args()[2], (float) c.args()[3], (float) c.args()[4]}).findFirst().orElseThrow();
            clickBox(cross);
            // Reopening the screen draws the list again from what was stored, so Alice must be
            // gone after removal, not merely hidden.
            platform.openScreen(new AccountSwitcherScreen());
            box("Bob");
            assertFalse(RecordingRenderer.texts().contains("Alice"));
            assertEquals("[\"Bob\"]", Files.readString(new File(FabricLoader.getInstance().getGameDir().toFile(), "astrion/accounts.json").toPath()));
        } finally {
            ((MinecraftClientAccessor) mc).setSession(session);
        }
    }
}
