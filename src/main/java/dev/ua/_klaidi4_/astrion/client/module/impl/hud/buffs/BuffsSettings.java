/*
 * Creates the buffs module's settings and registers them on the module in a fixed order: style,
 * visibility toggles, time format, color mode, global and duration colors, and background alpha.
 * It then adds one hidden color setting for every entry in the effect registry, also kept in
 * individualColors keyed by the effect object. BuffsCustomUI reads that map to show one effect's
 * color editor at a time.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_2378;

class BuffsSettings {
    final ModeSetting style;
    final BooleanSetting showIcon, showName, showDuration, showInfinite;
    final ModeSetting timeFormat;

    final ModeSetting nameColorMode;
    final ColorSetting globalNameColor;
    final Map<class_1291, ColorSetting> individualColors = new HashMap<>();
    final ColorSetting durationColor;
    final NumberSetting bgAlpha;

    BuffsSettings(BuffsModule module) {
        // Mode settings take the default first and then the allowed options, so "Custom" is both
        // the default and the first option.
        style = (ModeSetting) new ModeSetting("name.buffs.style", "desc.buffs.style", "Custom", "Custom", "Vanilla").setGroup("group.buffs.appearance");
        showIcon = (BooleanSetting) new BooleanSetting("name.buffs.show_icon", "desc.buffs.show_icon", true).setGroup("group.buffs.appearance");
        showName = (BooleanSetting) new BooleanSetting("name.buffs.show_name", "desc.buffs.show_name", true).setGroup("group.buffs.appearance");
        showDuration = (BooleanSetting) new BooleanSetting("name.buffs.show_duration", "desc.buffs.show_duration", true).setGroup("group.buffs.appearance");
        showInfinite = (BooleanSetting) new BooleanSetting("name.buffs.show_infinite", "desc.buffs.show_infinite", true).setGroup("group.buffs.appearance");
        timeFormat = (ModeSetting) new ModeSetting("name.buffs.time_format", "desc.buffs.time_format", "Vanilla", "Vanilla", "Decimal").setGroup("group.buffs.appearance");

        nameColorMode = (ModeSetting) new ModeSetting("name.buffs.color_mode", "desc.buffs.color_mode", "Vanilla", "Vanilla", "Global", "Individual").setGroup("group.buffs.colors");
        // Colors are ARGB ints with full alpha; the global name color is white and the duration
        // color is light grey.
        globalNameColor = (ColorSetting) new ColorSetting("name.buffs.global_color", "desc.buffs.global_color", 0xFFFFFFFF).setGroup("group.buffs.colors");
        durationColor = (ColorSetting) new ColorSetting("name.buffs.duration_color", "desc.buffs.duration_color", 0xFFAAAAAA).setGroup("group.buffs.colors");
        // Background alpha ranges from 0 to 255 in steps of 1, starting at 150.
        bgAlpha = (NumberSetting) new NumberSetting("name.buffs.bg_alpha", "desc.buffs.bg_alpha", 150.0, 0.0, 255.0, 1.0).setGroup("group.buffs.appearance");

        module.getSettings().add(style);
        module.getSettings().add(showIcon);
        module.getSettings().add(showName);
        module.getSettings().add(showDuration);
        module.getSettings().add(showInfinite);
        module.getSettings().add(timeFormat);
        module.getSettings().add(nameColorMode);
        module.getSettings().add(globalNameColor);
        module.getSettings().add(durationColor);
        module.getSettings().add(bgAlpha);

        // One hidden color setting per registered status effect, edited through the custom UI
        for (class_1291 effect : class_2378.field_11159) {
            // The registry id's path is used both for the setting key, as buff_ind_ plus the path,
            // and for the translation lookup.
            String path = class_2378.field_11159.method_10221(effect).method_12832();
            // OR-ing in 0xFF000000 forces full alpha on the effect's color, so 0x123456 becomes
            // 0xFF123456.
            int defaultColor = effect.method_5556() | 0xFF000000;

            // The display name is resolved on each call: the translated effect name when the key
            // exists, otherwise the raw path.
            ColorSetting cSetting = new ColorSetting("buff_ind_" + path, "desc.buffs.ind", defaultColor) {
                @Override
                public String getName() {
                    return Translator.has("effect.minecraft." + path) ? Translator.get("effect.minecraft." + path) : path;
                }
            };
            cSetting.setGroup("group.buffs.colors");
            // Hidden from the regular settings list; these settings are reached only through
            // BuffsCustomUI's effect grid.
            cSetting.setVisible(false);

            individualColors.put(effect, cSetting);
            module.getSettings().add(cSetting);
        }
    }
}
