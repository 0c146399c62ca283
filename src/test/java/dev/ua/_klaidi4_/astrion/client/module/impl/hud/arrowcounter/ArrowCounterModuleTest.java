/*
 * Checks that the arrow counter sums arrows across the inventory and off hand, keeping stacks with
 * a Potion tag apart as their own kind. It reads the drawn strings from RecordingRenderer and the
 * drawn icons from FrameLog, renders a frame, then empties a slot and renders again to see the
 * totals follow the inventory.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.arrowcounter;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class ArrowCounterModuleTest {

    private static Module module() {
        return AstrionEngine.getInstance().getModules().stream().filter(ArrowCounterModule.class::isInstance).findFirst().get();
    }

    @AfterEach
    void reset() {
        // Reset after each test so the shared engine does not keep drawing the counter for other
        // tests.
        module().setEnabled(false);
    }

    @Test
    void arrowsAreCountedByKindAsTheyChange() {
        class_310 mc = Host.joinWorld();
        module().setEnabled(true);
        // Must be installed before the frame so the counter's text calls are recorded.
        RecordingRenderer.install();
        mc.field_1724.field_7514.field_7547.set(10, new class_1799(class_1802.field_8107, 16));
        mc.field_1724.field_7514.field_7547.set(20, new class_1799(class_1802.field_8107, 20));
        mc.field_1724.field_7514.field_7544.set(0, new class_1799(class_1802.field_8107, 4));
        class_1799 poison = new class_1799(class_1802.field_8107, 8);
        poison.method_7948().method_10582("Potion", "minecraft:poison");
        mc.field_1724.field_7514.field_7547.set(27, poison);
        // Clears anything recorded while the slots were filled, so texts() starts with this
        // frame's strings.
        RecordingRenderer.clear();
        Host.frame();
        // The plain stacks of 16, 20 and 4 sum to 40, and the tagged stack of 8 is counted apart,
        // so kinds are told apart by the tag and not by the item alone.
        assertEquals(List.of("40", "8"), RecordingRenderer.texts().subList(0, 2));
        assertEquals(3, FrameLog.find("item minecraft:arrow at").size(), "one icon a kind and the hotbar's off-hand slot");

        // Emptying slot 20 leaves 16 + 4 = 20 plain arrows, and the next frame must show that new
        // total.
        mc.field_1724.field_7514.field_7547.set(20, class_1799.field_8037);
        RecordingRenderer.clear();
        Host.frame();
        assertEquals(List.of("20", "8"), RecordingRenderer.texts().subList(0, 2));
    }
}
