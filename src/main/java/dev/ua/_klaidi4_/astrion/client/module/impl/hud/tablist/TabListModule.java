/*
 * Holds every tab-list option as a setting and exposes each through a static getter, read through
 * the static instance. Field initializers run after the Module constructor and in declaration
 * order. Each passes its setting through add or appearance, so the settings list follows the field
 * order and the appearance settings come last. Every getter except isActive reads instance
 * directly, so these getters need the module to have been constructed.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

/**
 * The player list (Tab): heads, ping as numbers, name colours, hidden header and footer, a themed
 * background, and the rest of the HUD hidden while Tab is held. PlayerListHudMixin and
 * InGameHudTabMixin read the static getters.
 */
public class TabListModule extends Module {

    public static TabListModule instance;

    /**
     * Each initializer both registers its setting and keeps it in the field, because add returns
     * its argument.
     */
    private final ModeSetting renderMode = add(new ModeSetting("name.tablist.render_mode", "desc.tablist.render_mode", "Custom", "Custom", "Vanilla"));
    private final ModeSetting pingMode = add(new ModeSetting("name.tablist.ping_mode", "desc.tablist.ping_mode", "Numbers", "Numbers", "Bars"));
    private final BooleanSetting showHeads = add(new BooleanSetting("name.tablist.show_heads", "desc.tablist.show_heads", true));
    private final BooleanSetting hideHud = add(new BooleanSetting("name.tablist.hide_hud", "desc.tablist.hide_hud", false));
    private final BooleanSetting hideHeader = add(new BooleanSetting("name.tablist.hide_header", "desc.tablist.hide_header", false));
    private final BooleanSetting hideFooter = add(new BooleanSetting("name.tablist.hide_footer", "desc.tablist.hide_footer", false));
    /**
     * Both separator counts take whole steps from 0 to 10 and default to 0.
     */
    private final NumberSetting separateLines = add(new NumberSetting("name.tablist.separate_lines", "desc.tablist.separate_lines", 0, 0, 10, 1));
    private final NumberSetting separateFooterLines = add(new NumberSetting("name.tablist.separate_footer_lines", "desc.tablist.separate_footer_lines", 0, 0, 10, 1));
    /**
     * Three modes, with Default as the default.
     */
    private final ModeSetting nameColorMode = add(new ModeSetting("name.tablist.name_color_mode", "desc.tablist.name_color_mode", "Default", "Default", "Custom", "Rainbow"));
    private final ColorSetting customNameColor = add(new ColorSetting("name.tablist.name_color", "desc.tablist.name_color", 0xFF7C5CFF));
    /**
     * 0.1 to 5 in steps of 0.1, default 1.
     */
    private final NumberSetting rainbowSpeed = add(new NumberSetting("name.tablist.rainbow_speed", "desc.tablist.rainbow_speed", 1.0, 0.1, 5.0, 0.1));
    /**
     * applyToSelf defaults to true and applyToOthers to false.
     */
    private final BooleanSetting applyToSelf = add(new BooleanSetting("name.tablist.apply_self", "desc.tablist.apply_self", true));
    private final BooleanSetting applyToOthers = add(new BooleanSetting("name.tablist.apply_others", "desc.tablist.apply_others", false));
    /**
     * From here on each setting is registered through appearance, which tags it with the
     * appearance group first.
     */
    private final BooleanSetting customAppearance = appearance(new BooleanSetting("name.hud.custom_appearance", "desc.hud.custom_appearance", false));
    private final BooleanSetting useCustomColors = appearance(new BooleanSetting("name.hud.use_custom_colors", "desc.hud.use_custom_colors", false));
    private final ColorSetting customBgColor = appearance(new ColorSetting("name.hud.bg_color", "desc.hud.bg_color", 0x96101016));
    private final ColorSetting customBorderColor = appearance(new ColorSetting("name.hud.border_color", "desc.hud.border_color", 0xFF7C5CFF));
    /**
     * 0 to 255 in whole steps, default 150.
     */
    private final NumberSetting bgAlpha = appearance(new NumberSetting("name.hud.bg_alpha", "desc.hud.bg_alpha", 150, 0, 255, 1));
    private final BooleanSetting showBorder = appearance(new BooleanSetting("name.hud.show_border", "desc.hud.show_border", true));
    /**
     * Border thickness runs 0.5 to 4 in half steps; rounding runs 0 to 20 in whole steps with a
     * default of 6.
     */
    private final NumberSetting borderThickness = appearance(new NumberSetting("name.hud.border_thickness", "desc.hud.border_thickness", 1.0, 0.5, 4.0, 0.5));
    private final NumberSetting rounding = appearance(new NumberSetting("name.hud.rounding", "desc.hud.rounding", 6.0, 0, 20, 1));

    public TabListModule() {
        super("TabList", "desc.tablist", Categories.HUD, "\uf0ca");
        setDefaultEnabled(false);
        setKeyCode(-1);
        // The constructor body runs after every field initializer, so all settings are registered
        // by the time instance is assigned.
        instance = this;
    }

    /**
     * Generic, so an initializer keeps its exact setting type (a ModeSetting stays a ModeSetting)
     * without the casts used where a setGroup result is stored.
     */
    private <S extends Setting<?>> S add(S setting) {
        addSetting(setting);
        return setting;
    }

    /**
     * Sets the group before add registers the setting, so it is already grouped when it enters the
     * list.
     */
    private <S extends Setting<?>> S appearance(S setting) {
        setting.setGroup("group.astrion.appearance");
        return add(setting);
    }

    /**
     * Null-safe, unlike the getters below, so callers check it first.
     */
    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    /**
     * Reads instance unguarded and throws NullPointerException if no module has been constructed;
     * the same holds for every getter below.
     */
    public static boolean isHideHud() { return instance.hideHud.getValue(); }
    public static boolean isShowHeads() { return instance.showHeads.getValue(); }
    public static String getRenderMode() { return instance.renderMode.getValue(); }
    public static String getPingMode() { return instance.pingMode.getValue(); }
    public static boolean isHideHeader() { return instance.hideHeader.getValue(); }
    public static boolean isHideFooter() { return instance.hideFooter.getValue(); }
    /**
     * intValue drops any fraction, so 2.0 becomes 2.
     */
    public static int getSeparateLines() { return instance.separateLines.getValue().intValue(); }
    public static int getSeparateFooterLines() { return instance.separateFooterLines.getValue().intValue(); }
    public static String getNameColorMode() { return instance.nameColorMode.getValue(); }
    public static int getCustomNameColor() { return instance.customNameColor.getValue(); }
    public static float getRainbowSpeed() { return instance.rainbowSpeed.getValue().floatValue(); }
    public static boolean isApplyToSelf() { return instance.applyToSelf.getValue(); }
    public static boolean isApplyToOthers() { return instance.applyToOthers.getValue(); }
    public static boolean isCustomAppearance() { return instance.customAppearance.getValue(); }
    public static boolean useCustomColors() { return instance.useCustomColors.getValue(); }
    public static int getCustomBgColor() { return instance.customBgColor.getValue(); }
    public static int getCustomBorderColor() { return instance.customBorderColor.getValue(); }
    /**
     * Read as an int, so 150.0 gives 150.
     */
    public static int getBgAlpha() { return instance.bgAlpha.getValue().intValue(); }
    public static boolean isShowBorder() { return instance.showBorder.getValue(); }
    public static float getBorderThickness() { return instance.borderThickness.getValue().floatValue(); }
    public static float getRounding() { return instance.rounding.getValue().floatValue(); }
}
