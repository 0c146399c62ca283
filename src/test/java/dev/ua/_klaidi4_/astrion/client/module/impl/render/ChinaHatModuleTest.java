/*
 * Checks where and when the hat cone is drawn. In the perspective the test switches to, the cone
 * appears once. Its brim and tip heights are measured relative to a camera at the eyes, and its
 * centre must lie over the model's x and z. With the inventory screen open the model is drawn
 * twice but the hat still only once, and after switching back no fan is drawn. The cone is found
 * by its 32-vertex fan and 62-vertex line draws, and the perspective is restored after each test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import static dev.ua._klaidi4_.astrion.ModuleSettings.*;
import static dev.ua._klaidi4_.astrion.client.module.impl.render.RenderTestKit.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat.ChinaHatModule;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_490;
import net.minecraft.class_5498;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class ChinaHatModuleTest {

    @AfterEach
    void off() {
        reset(ChinaHatModule.instance);
        // The perspective is set through the client options, so it is restored here along with the
        // module's settings.
        class_310.method_1551().field_1690.method_31043(class_5498.field_26664);
    }

    /** The cone's fan: its apex and 31 rim points, the apex in the hat's colour. */
    private static List<String> hats() {
        return FrameLog.find("vertices mode=6 format=POSITION_COLOR count=32 ");
    }

    @Test
    void hatSitsOnTheHeadInThirdPersonOnly() {
        class_310 mc = Host.joinWorld();
        ChinaHatModule.instance.setEnabled(true);
        mc.field_1690.method_31043(class_5498.field_26665);
        Host.frame();
        assertEquals(1, hats().size(), FrameLog.lines().toString());
        // The camera is at the eyes (1.62 up) and 4 blocks back; the brim rests on the top of the
        // head (2.0 up) and the tip is 0.3 higher, centred over the player.
        double[] min = vec(hats().get(0), "bounds="), max = vec(hats().get(0), ")-");
        assertEquals(2.0 - 1.62, min[1], 0.01);
        assertEquals(2.3 - 1.62, max[1], 0.01);
        double[] model = vec(FrameLog.find("model class_591").get(0), "at ");
        // The hat's horizontal centre is the midpoint of its bounds and must match the logged
        // model position on x and z within 0.01.
        assertEquals(model[0], (min[0] + max[0]) / 2, 0.01);
        assertEquals(model[2], (min[2] + max[2]) / 2, 0.01);
        assertEquals(1, FrameLog.find("vertices mode=1 format=POSITION_COLOR count=62 ").size(), "the lines from tip to brim");

        mc.method_1507(new class_490(mc.field_1724));
        Host.frame();
        // Two model draws with the inventory open: the one in the world and the inventory's
        // figure.
        assertEquals(2, FrameLog.find("model class_591").size());
        assertEquals(1, hats().size(), "the inventory's figure has none");

        mc.method_1507(null);
        mc.field_1690.method_31043(class_5498.field_26664);
        Host.frame();
        assertEquals(0, hats().size());
    }
}
