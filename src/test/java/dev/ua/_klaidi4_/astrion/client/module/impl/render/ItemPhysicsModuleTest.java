/*
 * Checks item physics with two dropped items, one at y 64 and one at y 70, reading each item's
 * logged facing vector. Without the module the lower item stands upright. With the module on, the
 * lower item faces up and is drawn at the set scale of 1.5. After one tick the lower item's facing
 * is unchanged while the higher one's has turned.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics.ItemPhysicsModule;

import java.util.Arrays;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class ItemPhysicsModuleTest {

    @AfterEach
    void off() {
        reset(ItemPhysicsModule.instance);
    }

    private static double[] facing(String id) {
        // get(0) throws if that item was not drawn this frame.
        return vec(FrameLog.find("item minecraft:" + id + " model").get(0), "facing=");
    }

    @Test
    void droppedItemsLieFlatAndSpinInTheAir() {
        class_310 mc = Host.joinWorld();
        mc.field_1687.addEntity(new class_1542(mc.field_1687, 0.5, 64.0, 3.5, new class_1799(class_1802.field_8176)));
        mc.field_1687.addEntity(new class_1542(mc.field_1687, 2.5, 70.0, 3.5, new class_1799(class_1802.field_8543)));
        Host.frame();
        assertEquals(0, facing("cooked_beef")[1], 0.01, "the game's own item stands upright");

        ItemPhysicsModule.instance.setEnabled(true);
        set(ItemPhysicsModule.instance, "name.itemphysics.scale", 1.5);
        Host.frame();
        // abs accepts a y component of either 1 or -1, so either face pointing up passes.
        assertEquals(1, Math.abs(facing("cooked_beef")[1]), 0.01, "its face points up: it lies flat");
        assertEquals(1.5, number(FrameLog.find("item minecraft:cooked_beef").get(0), "scale="), 0.01);
        // Facings are compared as their string form, so any change in the logged numbers counts as
        // turning.
        String lying = Arrays.toString(facing("cooked_beef")), flying = Arrays.toString(facing("snowball"));

        // One tick, then a frame, gives the items a tick to move before their facings are read
        // again.
        Host.tick();
        Host.frame();
        assertEquals(lying, Arrays.toString(facing("cooked_beef")));
        assertNotEquals(flying, Arrays.toString(facing("snowball")), "the one in the air turned");
    }
}
