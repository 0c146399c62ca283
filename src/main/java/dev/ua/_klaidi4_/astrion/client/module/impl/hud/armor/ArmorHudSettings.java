/*
 * Declares the armour HUD's twelve settings and appends them to the owning module's settings list
 * in the order the constructor adds them. ArmorHudModule builds this object first and passes each
 * slot toggle to one of its elements. The fields are package-private, so the rest of the package
 * reads them directly.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.armor;

import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;

/**
 * The slot toggles' names are also the names of the module's six elements. A format other than
 * "Percentage" or "None" shows the remaining and maximum durability.
 */
class ArmorHudSettings {
    /**
     * Every slot toggle starts on and shares one description key.
     */
    final BooleanSetting showMainHand = new BooleanSetting("name.armor.main_hand", "desc.armor.slot", true);
    final BooleanSetting showHelmet = new BooleanSetting("name.armor.helmet", "desc.armor.slot", true);
    final BooleanSetting showChestplate = new BooleanSetting("name.armor.chestplate", "desc.armor.slot", true);
    final BooleanSetting showLeggings = new BooleanSetting("name.armor.leggings", "desc.armor.slot", true);
    final BooleanSetting showBoots = new BooleanSetting("name.armor.boots", "desc.armor.slot", true);
    final BooleanSetting showOffHand = new BooleanSetting("name.armor.off_hand", "desc.armor.slot", true);
    /**
     * The value after the description key is the starting mode, here "Durability"; the modes after
     * it are the choices.
     */
    final ModeSetting format = new ModeSetting("name.armor.format", "desc.armor.format", "Durability", "Durability", "Percentage", "None");
    final BooleanSetting colored = new BooleanSetting("name.armor.colored", "desc.armor.colored", true);
    /**
     * setGroup's result has to be cast back to ModeSetting. The four settings in
     * group.astrion.appearance are the style, the layout, the merge toggle and the text position.
     */
    final ModeSetting style = (ModeSetting) new ModeSetting("name.armor.style", "desc.armor.style", "Custom", "Custom", "Vanilla").setGroup("group.astrion.appearance");
    final ModeSetting layout = (ModeSetting) new ModeSetting("name.armor.layout", "desc.armor.layout", "Vertical", "Vertical", "Horizontal").setGroup("group.astrion.appearance");
    /**
     * Starts merged, so by default everything is drawn in one box rather than as separate
     * elements.
     */
    final BooleanSetting merged = (BooleanSetting) new BooleanSetting("name.armor.merged", "desc.armor.merged", true).setGroup("group.astrion.appearance");
    final ModeSetting textPos = (ModeSetting) new ModeSetting("name.armor.text_pos", "desc.armor.text_pos", "Right", "Right", "Left", "Top", "Bottom").setGroup("group.astrion.appearance");

    /**
     * Runs while ArmorHudModule's fields initialise, after the HudModule constructor has finished.
     * These settings are therefore appended after whatever getSettings() already holds.
     */
    ArmorHudSettings(ArmorHudModule module) {
        module.getSettings().add(showMainHand);
        module.getSettings().add(showHelmet);
        module.getSettings().add(showChestplate);
        module.getSettings().add(showLeggings);
        module.getSettings().add(showBoots);
        module.getSettings().add(showOffHand);
        module.getSettings().add(format);
        module.getSettings().add(colored);
        module.getSettings().add(style);
        module.getSettings().add(layout);
        module.getSettings().add(merged);
        module.getSettings().add(textPos);
    }
}
