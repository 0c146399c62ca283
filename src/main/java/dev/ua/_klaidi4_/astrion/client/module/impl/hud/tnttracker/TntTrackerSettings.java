/*
 * Declares the TNT tracker's settings and registers them on the module in declaration order. The
 * radius, sound and HUD toggles come first and are ungrouped, then four outline and tag options in
 * the world group, then style and icon in the appearance group. Each grouped field is cast back to
 * its own type because the result of setGroup is what gets stored.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

/**
 * TntTrackerModule, TntTrackerUI and (through the module's getters) TntTrackerMixin read these.
 */
class TntTrackerSettings {
    /**
     * 1 to 64 in whole steps, default 10.
     */
    final NumberSetting radius = new NumberSetting("name.tnttracker.radius", "desc.tnttracker.radius", 10.0, 1.0, 64.0, 1.0);
    final BooleanSetting playSound = new BooleanSetting("name.tnttracker.play_sound", "desc.tnttracker.play_sound", true);
    final BooleanSetting showHud = new BooleanSetting("name.tnttracker.show_hud", "desc.tnttracker.show_hud", true);
    /**
     * The outline defaults on.
     */
    final BooleanSetting outlineEnabled = (BooleanSetting) new BooleanSetting("name.tnttracker.outline", "desc.tnttracker.outline", true).setGroup("group.tnttracker.world");
    final ColorSetting outlineColor = (ColorSetting) new ColorSetting("name.tnttracker.outline_color", "desc.tnttracker.outline_color", 0xFFFF5555).setGroup("group.tnttracker.world");
    final BooleanSetting showTags = (BooleanSetting) new BooleanSetting("name.tnttracker.show_tags", "desc.tnttracker.show_tags", true).setGroup("group.tnttracker.world");
    /**
     * tagStyle and style both offer Custom or Classic and default to Custom; they are separate
     * settings in different groups, so each can be set independently.
     */
    final ModeSetting tagStyle = (ModeSetting) new ModeSetting("name.tnttracker.tag_style", "desc.tnttracker.tag_style", "Custom", "Custom", "Classic").setGroup("group.tnttracker.world");
    final ModeSetting style = (ModeSetting) new ModeSetting("name.tnttracker.style", "desc.tnttracker.style", "Custom", "Custom", "Classic").setGroup("group.astrion.appearance");
    final BooleanSetting showIcon = (BooleanSetting) new BooleanSetting("name.tnttracker.show_icon", "desc.tnttracker.show_icon", true).setGroup("group.astrion.appearance");

    /**
     * Only adds to the list; nothing here reads the values.
     */
    TntTrackerSettings(TntTrackerModule module) {
        module.getSettings().add(radius);
        module.getSettings().add(playSound);
        module.getSettings().add(showHud);
        module.getSettings().add(outlineEnabled);
        module.getSettings().add(outlineColor);
        module.getSettings().add(showTags);
        module.getSettings().add(tagStyle);
        module.getSettings().add(style);
        module.getSettings().add(showIcon);
    }
}
