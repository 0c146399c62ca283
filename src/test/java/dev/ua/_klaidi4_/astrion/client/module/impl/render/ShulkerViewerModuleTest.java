/*
 * Builds a shulker box item whose block entity data holds 16 ender pearls in slot 13 and puts it
 * in the first inventory slot. It then opens the inventory screen with the cursor on that slot.
 * Without the module only the tooltip title shows. With it, the pearl and its count overlay are
 * drawn at fixed GUI positions. The Vanilla style moves them slightly and adds the container's
 * title. Settings are reset after each test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer.ShulkerViewerModule;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_310;
import net.minecraft.class_490;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class ShulkerViewerModuleTest {

    @AfterEach
    void off() {
        reset(ShulkerViewerModule.instance);
    }

    @Test
    void hoveringAShulkerBoxShowsItsContents() {
        class_310 mc = Host.joinWorld();
        class_2487 pearls = new class_1799(class_1802.field_8634, 16).method_7953(new class_2487());
        // The pearl stack's compound gets a Slot byte of 13, the index that decides where the
        // panel draws it.
        pearls.method_10567("Slot", (byte) 13);
        class_2499 items = new class_2499();
        items.add(pearls);
        class_2487 blockEntity = new class_2487();
        blockEntity.method_10566("Items", items);
        class_1799 box = new class_1799(class_1802.field_8545);
        // The item list goes under Items inside BlockEntityTag on the box's tag, the nesting this
        // test expects the viewer to read.
        box.method_7948().method_10566("BlockEntityTag", blockEntity);
        mc.field_1724.field_7514.field_7547.set(0, box);
        mc.method_1507(new class_490(mc.field_1724));
        // The cursor on the first hotbar slot, at GUI (141, 187); the window is twice the GUI.
        mc.onCursorPos(282, 374);
        Host.frame();
        // Without the module the tooltip title shows once and no pearl is drawn.
        assertTrue(FrameLog.find("text \"Shulker Box\"").size() == 1 && FrameLog.find("ender_pearl").isEmpty());

        ShulkerViewerModule.instance.setEnabled(true);
        Host.frame();
        // The panel sits up and right of the cursor; slot 13 is the fifth of the middle row.
        assertEquals(List.of("item minecraft:ender_pearl at (231.0,133.0)",
                "item overlay minecraft:ender_pearl at (231.0,133.0) count=16 damage=0/0"), FrameLog.find("ender_pearl"));

        set(ShulkerViewerModule.instance, "name.shulkerviewer.style", "Vanilla");
        Host.frame();
        // The Vanilla style shifts the pearl by (2, 1), from (231,133) to (233,134).
        assertEquals("item minecraft:ender_pearl at (233.0,134.0)", FrameLog.find("ender_pearl").get(0));
        assertEquals(2, FrameLog.find("text \"Shulker Box\"").size(), "the container's title too");
    }
}
