/*
 * Declares eleven settings for the cooldown HUD and adds them to the module's settings list, in
 * declaration order, when constructed with the module. Each setting takes a key for its name and a
 * key for its description, then a default value. Mode and number settings also take their options
 * or range. Each setting is then tagged with a group key.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

class CooldownSettings {
    final ModeSetting style = (ModeSetting) new ModeSetting("name.cooldown.style", "desc.cooldown.style", "Custom", "Custom", "Vanilla").setGroup("group.astrion.appearance");
    final BooleanSetting merged = (BooleanSetting) new BooleanSetting("name.cooldown.merged", "desc.cooldown.merged", true).setGroup("group.astrion.appearance");
    final ModeSetting layoutDir = (ModeSetting) new ModeSetting("name.cooldown.layout", "desc.cooldown.layout", "Down", "Down", "Up", "Right", "Left").setGroup("group.astrion.appearance");
    final ModeSetting textPos = (ModeSetting) new ModeSetting("name.cooldown.text_pos", "desc.cooldown.text_pos", "Right", "Right", "Left", "Top", "Bottom", "Inside").setGroup("group.astrion.appearance");
    
    // Content settings
    final BooleanSetting showName = (BooleanSetting) new BooleanSetting("name.cooldown.show_name", "desc.cooldown.show_name", true).setGroup("group.cooldown.content");
    final ModeSetting timerFormat = (ModeSetting) new ModeSetting("name.cooldown.format", "desc.cooldown.format", "Seconds", "Seconds", "Percentage", "None").setGroup("group.cooldown.content");
    final ModeSetting displayMode = (ModeSetting) new ModeSetting("name.cooldown.display_mode", "desc.cooldown.display_mode", "All", "All", "Custom", "Vanilla").setGroup("group.cooldown.content");
    final BooleanSetting darkenItem = (BooleanSetting) new BooleanSetting("name.cooldown.darken", "desc.cooldown.darken", true).setGroup("group.astrion.appearance");
    /**
     * Default 160 on a 0 to 255 range, in steps of 5.
     */
    final NumberSetting bgAlpha = (NumberSetting) new NumberSetting("name.hud.bg_alpha", "desc.hud.bg_alpha", 160.0, 0.0, 255.0, 5.0).setGroup("group.astrion.appearance");
    /**
     * CustomCooldownManager.getActiveCooldowns reads this through CooldownHudModule.instance. When
     * it is true, a custom timer stays hidden until the item count falls below its pre-use total,
     * and the timer is discarded after 1500 ms without that drop. When it is false, the timer is
     * discarded only if the count rises within the first 1500 ms.
     */
    final BooleanSetting cancelIfNotConsumed = (BooleanSetting) new BooleanSetting("name.cooldown.cancel_not_consumed", "desc.cooldown.cancel_not_consumed", true).setGroup("group.cooldown.content");
    /**
     * Each run of the action builds a new CustomCooldownEditorScreen and passes it to method_1507
     * on the client instance.
     */
    final ActionSetting openEditor = (ActionSetting) new ActionSetting("name.cooldown.editor", "desc.cooldown.editor", () -> net.minecraft.class_310.method_1551().method_1507(new dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownEditorScreen()))
            .setGroup("group.cooldown.content");

    public CooldownSettings(CooldownHudModule module) {
        module.getSettings().add(style);
        module.getSettings().add(merged);
        module.getSettings().add(layoutDir);
        module.getSettings().add(textPos);
        module.getSettings().add(showName);
        module.getSettings().add(timerFormat);
        module.getSettings().add(displayMode);
        module.getSettings().add(darkenItem);
        module.getSettings().add(bgAlpha);
        module.getSettings().add(cancelIfNotConsumed);
        module.getSettings().add(openEditor);
    }
}
