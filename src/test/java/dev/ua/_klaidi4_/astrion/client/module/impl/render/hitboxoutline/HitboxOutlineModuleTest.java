/*
 * Checks that the hitbox outline module takes over the game's hitbox drawing. The game's F3+B
 * hitbox is first shown for one entity. Once the module is enabled, its fill, configured outline
 * colour, eye box and look line must be logged instead of the white box. Entities pass through the
 * HITBOXES_TO_RENDER queue during the frame. @AfterEach resets the settings and calls
 * method_3955(false) so the hitbox toggle does not leak into later tests.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.ModuleSettings;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class HitboxOutlineModuleTest {

    @AfterEach
    void restore() {
        ModuleSettings.reset(HitboxOutlineModule.instance);
        class_310.method_1551().method_1561().method_3955(false);
    }

    @Test
    void hitboxesAreQueuedThenDrawnWithFillOutlineEyeBoxAndLookLine() {
        class_310 mc = Host.joinWorld();
        class_1297 entity = new class_1297(mc.field_1687);
        entity.method_5814(0.5, 64, 3.5);
        // The three extra fields get the same coordinates as method_5814, keeping the entity's
        // drawn position at (0.5, 64, 3.5) for the bounds below.
        entity.field_6014 = 0.5; entity.field_6036 = 64; entity.field_5969 = 3.5;
        mc.field_1687.addEntity(entity);
        // F3 stays held while B is pressed and released, the key combination the first assertion
        // relies on to show the game's hitbox.
        Host.keyDown(GLFW.GLFW_KEY_F3);
        Host.pressKey(GLFW.GLFW_KEY_B);
        Host.keyUp(GLFW.GLFW_KEY_F3);
        Host.frame();
        assertEquals(1, FrameLog.find("mode=1 format=POSITION_COLOR count=24 bounds=(-0.30,-1.62,-3.30)-(0.30,0.18,-2.70) color=#FFFFFFFF").size(),
                "F3+B shows the game's hitbox: " + FrameLog.lines());

        HitboxOutlineModule.instance.setEnabled(true);
        ModuleSettings.set(HitboxOutlineModule.instance, "name.hitboxoutline.outline_color", 0xFF00FF00);
        Host.frame();
        assertTrue(FrameLog.find("color=#FFFFFFFF").isEmpty(), "no vanilla hitbox");
        assertEquals(1, FrameLog.find("mode=7 format=POSITION_COLOR count=24 bounds=(-0.30,-1.62,-3.30)-(0.30,0.18,-2.70) color=#307C5CFF").size(), "fill");
        assertEquals(1, FrameLog.find("mode=1 format=POSITION_COLOR count=24 bounds=(-0.30,-1.62,-3.30)-(0.30,0.18,-2.70) color=#FF00FF00").size(), "outline");
        // The eye box is 0.2 on each side, centred on the entity at the eye height of -1.62: y
        // runs from -1.72 to -1.52.
        assertEquals(1, FrameLog.find("count=24 bounds=(-0.10,-1.72,-3.10)-(0.10,-1.52,-2.90) color=#FFFF5050").size(), "eye box");
        // The line starts at the entity's near face, z -3.00, and ends 2 blocks further along at
        // -5.00, staying at eye height.
        assertEquals(1, FrameLog.find("mode=1 format=POSITION_COLOR count=2 bounds=(-0.00,-1.62,-5.00)-(-0.00,-1.62,-3.00) color=#FF5080FF").size(),
                "look line, 2 blocks along the entity's look");
        // The queue is filled during the frame and must be empty again once drawn, so entities are
        // not redrawn in the next frame.
        assertTrue(HitboxOutlineModule.HITBOXES_TO_RENDER.isEmpty());
    }
}
