/*
 * Checks that a critical hit, with a spark effect selected, draws the effect's particles at the
 * target instead of the game's own crit emitter. A local CosmeticsServer is pointed to through the
 * astrion.cosmetics property, and the test waits for the spark texture before attacking. After the
 * hit, frames are drawn and each frame's log is scanned for the effect's vertex batch to follow
 * its size and position. Clearing the selection and attacking again must bring back the game's
 * emitter. The finally block stops the server, clears the property and returns to the title screen
 * so later tests start outside a world.
 */
package dev.ua._klaidi4_.astrion.client.cosmetics.effects;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticType;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.CosmeticsServer;
import standin.FrameLog;
import standin.Host;

class CritEffectTest {

    /**
     * Group 1 is the vertex count, groups 2 and 4 are the min and max x of the bounds, and groups
     * 3 and 5 the min and max z; the y values are matched but not captured.
     */
    private static final Pattern SPARKS = Pattern.compile("format=POSITION_COLOR_TEXTURE_LIGHT count=(\\d+) bounds=\\(([-\\d.]+),[-\\d.]+,([-\\d.]+)\\)-\\(([-\\d.]+),[-\\d.]+,([-\\d.]+)\\)");

    /** Aims at the target with a frame, then clicks the attack button for a tick. */
    private static void attack(class_310 mc) {
        Host.frame();
        // Press and release are split around a tick, so the attack is handled while the button is
        // held.
        mc.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        Host.tick();
        mc.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    @Test
    void aCritSparksTheChosenEffectAtTheTargetInsteadOfTheGamesParticles() throws Exception {
        CosmeticsServer server = CosmeticsServer.start(Path.of("../stubs/cosmetics"));
        System.setProperty("astrion.cosmetics", server.url());
        try {
            class_310 mc = Host.joinWorld();
            // Emptied first so the emptiness check after the attack sees only what the hit added.
            mc.field_1713.emitters.clear();
            CosmeticsManager.refresh();
            CosmeticsManager.select(CosmeticType.EFFECT, "spark");
            // Polls every 20 ms for up to 5 s until the texture is ready; a timeout does not fail
            // here, only the later asserts do.
            long deadline = System.currentTimeMillis() + 5000;
            while (CosmeticsManager.getOrDownloadTextureMC(CosmeticType.EFFECT, "spark") == null && System.currentTimeMillis() < deadline) Thread.sleep(20);

            // Falling, off the ground, facing a mob 3 blocks ahead (+z) at eye height.
            class_746 player = mc.field_1724;
            player.method_5814(0.5, 64.5, 0.5);
            // A nonzero field_6017 before the tick sets up the falling state that the comment
            // above describes.
            player.field_6017 = 1;
            class_1309 target = new class_1309(mc.field_1687);
            target.method_5814(0.5, 65, 3.5);
            mc.field_1687.addEntity(target);
            Host.tick();
            attack(mc);
            assertEquals(18.5f, target.method_6032(), "a critical hit");
            assertTrue(mc.field_1713.emitters.isEmpty(), "the game's crit particles are skipped");

            List<Integer> counts = new ArrayList<>();
            // Up to 60 frames 50 ms apart, about 3 s; the loop stops at the first frame with no
            // effect batch, so counts holds one entry per frame in which sparks were drawn.
            for (int i = 0; i < 60; i++) {
                Host.frame();
                Matcher m = SPARKS.matcher(String.join("\n", FrameLog.lines()));
                if (!m.find()) break;
                counts.add(Integer.parseInt(m.group(1)));
                if (i == 0) {
                    // The camera looks along +z, so the target shows straight ahead, 3 deep.
                    assertEquals(0, (Double.parseDouble(m.group(2)) + Double.parseDouble(m.group(4))) / 2, 0.6, m.group());
                    assertEquals(-3, (Double.parseDouble(m.group(3)) + Double.parseDouble(m.group(5))) / 2, 0.6, m.group());
                }
                Thread.sleep(50);
            }
            // 60 vertices at four per quad are 15 sparks in the first frame.
            assertEquals(60, counts.get(0), "15 sparks");
            // More than 5 but fewer than 60 frames with sparks, and a last count below 60, mean
            // they outlast a few frames, then thin out and vanish.
            assertTrue(counts.size() > 5 && counts.size() < 60 && counts.get(counts.size() - 1) < 60, "they age and finish: " + counts);

            CosmeticsManager.select(CosmeticType.EFFECT, null);
            attack(mc);
            Host.frame();
            assertTrue(FrameLog.find("POSITION_COLOR_TEXTURE_LIGHT").isEmpty(), "no effect chosen, no sparks");
            // Exactly one emitter, with the field_11205 parameters and tied to the target.
            assertEquals(1, mc.field_1713.emitters.size());
            assertSame(class_2398.field_11205, mc.field_1713.emitters.get(0).parameters());
            assertSame(target, mc.field_1713.emitters.get(0).entity());
        } finally {
            server.stop();
            System.clearProperty("astrion.cosmetics");
            Host.title();
        }
    }
}
