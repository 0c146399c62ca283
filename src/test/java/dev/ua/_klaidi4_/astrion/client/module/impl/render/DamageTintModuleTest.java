/*
 * Checks the damage tint module's screen-wide red quad. No quad is drawn when the player is
 * unhurt. In the default style the alpha follows the hurt time times the intensity. Under the Flat
 * style the same alpha appears in another vertex format. Nothing is drawn once the hurt time has
 * ticked down. The alpha is parsed from the quad's logged colour.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.module.impl.render.damagetint.DamageTintModule;

import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class DamageTintModuleTest {

    @AfterEach
    void off() {
        reset(DamageTintModule.instance);
    }

    /** The alpha of the red screen-wide quad drawn in the given vertex format, or -1 for none. */
    private static int tint(String format) {
        List<String> quads = FrameLog.find("vertices mode=7 format=" + format + " count=4 bounds=(0.00,0.00,400.00)-(427.00,240.00,400.00)");
        // The regex keeps the two hex digits before FF0000 at the end of the line and parses them
        // as the alpha; -1 means no quad of that format matched.
        return quads.isEmpty() ? -1 : Integer.parseUnsignedInt(quads.get(0).replaceAll(".*color=#(..)FF0000$", "$1"), 16);
    }

    @Test
    void hurtPlayerGetsATintFadingWithTheHurtTime() {
        class_310 mc = Host.joinWorld();
        DamageTintModule.instance.setEnabled(true);
        Host.frame();
        assertEquals(-1, tint("POSITION_COLOR_TEXTURE"), "not hurt");

        // Alpha is the hurt time left (10 and 5 of 10 ticks, less the frame's part of a tick)
        // times the intensity, 0.5.
        mc.field_1724.field_6235 = 10;
        Host.frame();
        // With hurt time 10 the expected alpha is 0.5 * 255 * 9.5 / 10, about 121, and the
        // tolerance of 8 covers the frame's real part of a tick.
        assertEquals(0.5 * 255 * 9.5 / 10, tint("POSITION_COLOR_TEXTURE"), 8);
        mc.field_1724.field_6235 = 5;
        Host.frame();
        // With hurt time 5 the expected alpha is 0.5 * 255 * 4.5 / 10, about 57.
        assertEquals(0.5 * 255 * 4.5 / 10, tint("POSITION_COLOR_TEXTURE"), 8);

        set(DamageTintModule.instance, "name.damagetint.style", "Flat");
        Host.frame();
        assertEquals(-1, tint("POSITION_COLOR_TEXTURE"));
        assertEquals(0.5 * 255 * 4.5 / 10, tint("POSITION_COLOR"), 8);
        // Five ticks take the hurt time from 5 down to 0.
        Host.ticks(5);
        Host.frame();
        assertEquals(-1, tint("POSITION_COLOR"), "the hurt time ran out");
    }
}
