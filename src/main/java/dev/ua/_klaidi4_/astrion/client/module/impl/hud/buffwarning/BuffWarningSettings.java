/*
 * Holds the buff warning settings and adds each one to the module's settings list as it is built.
 * These are a style mode, a warning time from 1 to 60 in steps of 1 (default 10), and an animation
 * mode. There is also one hidden off-by-default toggle per registered effect type, kept in
 * selectedEffects keyed by that type.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_2378;

class BuffWarningSettings {
    final ModeSetting style = (ModeSetting) new ModeSetting("name.buffwarn.style", "desc.buffwarn.style", "Custom", "Custom", "Vanilla").setGroup("group.buffwarn.appearance");
    final NumberSetting warningTime = (NumberSetting) new NumberSetting("name.buffwarn.time", "desc.buffwarn.time", 10.0, 1.0, 60.0, 1.0).setGroup("group.buffwarn.appearance");
    final ModeSetting animationType = (ModeSetting) new ModeSetting("name.buffwarn.anim", "desc.buffwarn.anim", "Both", "Both", "Blink", "Pulse", "None").setGroup("group.buffwarn.appearance");
    /**
     * One entry per effect type present in class_2378.field_11159 at construction time; types
     * added later get no toggle.
     */
    final Map<class_1291, BooleanSetting> selectedEffects = new HashMap<>();

    public BuffWarningSettings(BuffWarningModule module) {
        module.getSettings().add(this.style);
        module.getSettings().add(this.warningTime);
        module.getSettings().add(this.animationType);
        for (class_1291 effect : class_2378.field_11159) {
            String id = class_2378.field_11159.method_10221(effect).method_12832();
            // Setting key is buffwarn_ followed by the id path, so each type gets its own saved
            // value.
            BooleanSetting setting = new BooleanSetting("buffwarn_" + id, "desc.buffwarn.toggle", false) {
                @Override
                public String getName() {
                    // Display name uses the translation for effect.minecraft.<path> when one
                    // exists, otherwise the raw path.
                    return Translator.has("effect.minecraft." + id) ? Translator.get("effect.minecraft." + id) : id;
                }
            };
            setting.setGroup("group.buffwarn.effects");
            // Hidden from the default settings display and grouped under group.buffwarn.effects,
            // the same tab name the module returns from getCustomUITab.
            setting.setVisible(false);
            this.selectedEffects.put(effect, setting);
            module.getSettings().add(setting);
        }
    }
}
