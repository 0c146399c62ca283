/*
 * Checks that each HideHud setting hides only its own part of the HUD. The test makes every part
 * drawable, with an effect, an entity for the TNT tracker and a notification, and maps each part
 * to a check on FrameLog or RecordingRenderer. It then hides and shows each part in turn and
 * checks all parts on every frame.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker.TntTrackerModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1541;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import standin.FrameLog;
import standin.Host;

class HideHudModuleTest {

    private static BooleanSetting setting(String key) {
        // Settings are found by key; orElseThrow fails the test if a key is missing.
        return (BooleanSetting) HideHudModule.instance.getSettings().stream().filter(s -> s.getKey().equals(key)).findFirst().orElseThrow();
    }

    @Test
    void eachPartIsHiddenWhenSetAndShownWhenNot() {
        class_310 mc = Host.joinWorld();
        RecordingRenderer.install();
        // A running effect, an entity for the TNT tracker and a note make the effects, astrion and
        // notifications parts drawable.
        mc.field_1724.method_6092(new class_1293(class_1294.field_5904, 1200, 0));
        mc.field_1687.addEntity(new class_1541(mc.field_1687, 3.0, 64.0, 0.5));
        TntTrackerModule.instance.setEnabled(true);
        AstrionEngine.getInstance().getNotificationManager().showNote("Saved");
        Map<String, BooleanSupplier> parts = new LinkedHashMap<>();
        // Each part is told by one sprite size and texture region, or by a string the renderer
        // recorded.
        parts.put("hotbar", () -> !FrameLog.find("182x22 uv=(0,0)").isEmpty());
        parts.put("stats", () -> !FrameLog.find("9x9 uv=(16,0)").isEmpty());
        parts.put("xp", () -> !FrameLog.find("182x5 uv=(0,64)").isEmpty());
        parts.put("effects", () -> !FrameLog.find("24x24 uv=(141,166)").isEmpty());
        // The astrion part is seen through the TNT tracker's text for the entity added above.
        parts.put("astrion", () -> RecordingRenderer.texts().contains("2.5m"));
        parts.put("notifications", () -> RecordingRenderer.texts().contains("Saved"));
        HideHudModule.instance.setEnabled(true);
        for (String part : parts.keySet()) {
            // Showing the part again before moving on means only one part is ever hidden at a
            // time.
            for (boolean hide : new boolean[] {true, false}) {
                setting("name.hidehud." + part).setValue(hide);
                RecordingRenderer.clear();
                Host.frame();
                // Every part must be drawn except the one just hidden.
                parts.forEach((p, shown) -> assertEquals(!(hide && p.equals(part)), shown.getAsBoolean(), p + " with " + part + " hidden: " + hide));
            }
        }
        HideHudModule.instance.setEnabled(false);
        TntTrackerModule.instance.setEnabled(false);
    }
}
