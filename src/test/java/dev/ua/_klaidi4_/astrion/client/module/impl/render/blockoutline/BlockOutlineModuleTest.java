/*
 * Checks that the block outline module replaces the game's outline of the targeted block with its
 * own fill and lines. The player looks straight down at the stone below and one frame logs the
 * game's black outline. Then the module is enabled, and the next frame must log a filled box and a
 * line box over the same bounds and nothing in the game's colour.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.blockoutline;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.ModuleSettings;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class BlockOutlineModuleTest {

    @AfterEach
    void restore() { ModuleSettings.reset(BlockOutlineModule.instance); }

    @Test
    void lookedAtBlockGetsTheModulesFillAndLines() {
        class_310 mc = Host.joinWorld();
        // Setting both fields to 90 points the view straight down onto the stone below, which
        // fixes the outline bounds used in every match.
        mc.field_1724.field_5965 = mc.field_1724.field_6004 = 90.0F;
        Host.frame();
        assertEquals(1, FrameLog.find("mode=1 format=POSITION_COLOR count=24 bounds=(-0.50,-0.50,-2.62)-(0.50,0.50,-1.62) color=#66000000").size(),
                "the game's outline of the stone below: " + FrameLog.lines());

        BlockOutlineModule.instance.setEnabled(true);
        Host.frame();
        assertTrue(FrameLog.find("#66000000").isEmpty(), "no vanilla outline");
        // mode=7 is the filled box and mode=1 the line box. Both must share the game's bounds, 1
        // block wide on x and y and centred on the view axis.
        assertEquals(1, FrameLog.find("mode=7 format=POSITION_COLOR count=24 bounds=(-0.50,-0.50,-2.62)-(0.50,0.50,-1.62) color=#407C5CFF").size(), "the fill");
        assertEquals(1, FrameLog.find("mode=1 format=POSITION_COLOR count=24 bounds=(-0.50,-0.50,-2.62)-(0.50,0.50,-1.62) color=#FF7C5CFF").size(), "the lines");
    }
}
