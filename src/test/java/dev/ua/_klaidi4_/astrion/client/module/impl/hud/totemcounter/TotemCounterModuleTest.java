/*
 * Places totems in inventory slots 12 and 30, then checks that a frame's first recorded text is
 * "2" and that one totem item icon is drawn. After slot 12 is emptied, the first text must read
 * "1". The module is found by type among the engine's modules and is disabled after each test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.totemcounter;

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

class TotemCounterModuleTest {

    private static Module module() {
        // get() throws if no registered module is a TotemCounterModule.
        return AstrionEngine.getInstance().getModules().stream().filter(TotemCounterModule.class::isInstance).findFirst().get();
    }

    @AfterEach
    void reset() {
        module().setEnabled(false);
    }

    @Test
    void totemsInTheInventoryAreCountedAsTheyChange() {
        class_310 mc = Host.joinWorld();
        module().setEnabled(true);
        RecordingRenderer.install();
        mc.field_1724.field_7514.field_7547.set(12, new class_1799(class_1802.field_8288));
        mc.field_1724.field_7514.field_7547.set(30, new class_1799(class_1802.field_8288));
        // Clearing just before the frame makes texts() start with this frame's output, so index 0
        // is the counter.
        RecordingRenderer.clear();
        Host.frame();
        assertEquals(List.of("2"), RecordingRenderer.texts().subList(0, 1));
        assertEquals(1, FrameLog.find("item minecraft:totem_of_undying at").size());

        // Slot 12 is overwritten so only the totem in slot 30 remains.
        mc.field_1724.field_7514.field_7547.set(12, class_1799.field_8037);
        RecordingRenderer.clear();
        Host.frame();
        assertEquals(List.of("1"), RecordingRenderer.texts().subList(0, 1));
    }
}
