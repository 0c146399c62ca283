/*
 * Keeps the health indicator's settings, each read through a static getter on the recorded
 * instance, and draws the HUD style itself. The constructor registers the module on the engine's
 * event bus, so onRenderHud runs every HUD frame whatever the module's state, and it filters on
 * isEnabled and the style on its own. For each chosen entity it projects a point above the head to
 * the screen and scales it to HUD units. It then lays out a rounded panel with the name, an
 * optional heart icon and the health value. shouldDrawFor is the shared test for which entities
 * get an indicator.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.utils.ProjectionUtils;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Renderer.TextAlign;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Health over players (and mobs when set): a panel with head, name, ping and health (Custom),
 * hearts alone (Classic), both drawn in the world by LivingEntityRendererHealthMixin, or a label
 * on the HUD above where the entity is on screen (HUD). Vanilla name tags can be hidden.
 */
public class HealthIndicatorModule extends Module {

    public static HealthIndicatorModule instance;

    private final ModeSetting style = new ModeSetting("name.healthindicator.style", "desc.healthindicator.style", "Custom", "Custom", "Classic", "HUD");
    private final ModeSetting healthType = new ModeSetting("name.healthindicator.health_type", "desc.healthindicator.health_type", "Hearts", "Hearts", "HP");
    private final ModeSetting absorptionMode = new ModeSetting("name.healthindicator.absorption_mode", "desc.healthindicator.absorption_mode", "Append", "Append", "Overlap");
    private final BooleanSetting showOnMobs = new BooleanSetting("name.healthindicator.show_on_mobs", "desc.healthindicator.show_on_mobs", false);
    private final BooleanSetting hideVanillaNames = new BooleanSetting("name.healthindicator.hide_vanilla_names", "desc.healthindicator.hide_vanilla_names", true);
    private final NumberSetting heightOffset = new NumberSetting("name.healthindicator.height_offset", "desc.healthindicator.height_offset", 0.5, 0.0, 2.0, 0.05);
    private final NumberSetting scale = new NumberSetting("name.healthindicator.scale", "desc.healthindicator.scale", 1.0, 0.5, 3.0, 0.1);
    private final BooleanSetting showName = new BooleanSetting("name.healthindicator.show_name", "desc.healthindicator.show_name", true);
    private final BooleanSetting showPrefix = new BooleanSetting("name.healthindicator.show_prefix", "desc.healthindicator.show_prefix", true);
    private final BooleanSetting showHead = new BooleanSetting("name.healthindicator.show_head", "desc.healthindicator.show_head", true);
    private final BooleanSetting showPing = new BooleanSetting("name.healthindicator.show_ping", "desc.healthindicator.show_ping", true);
    private final ModeSetting nameColorMode = new ModeSetting("name.healthindicator.name_color_mode", "desc.healthindicator.name_color_mode", "Default", "Default", "Custom", "Rainbow");
    private final ColorSetting customNameColor = new ColorSetting("name.healthindicator.name_color", "desc.healthindicator.name_color", 0xFF7C5CFF);
    private final NumberSetting rainbowSpeed = new NumberSetting("name.healthindicator.rainbow_speed", "desc.healthindicator.rainbow_speed", 1.0, 0.1, 5.0, 0.1);
    private final BooleanSetting applyToSelf = new BooleanSetting("name.healthindicator.apply_self", "desc.healthindicator.apply_self", true);
    private final BooleanSetting applyToOthers = new BooleanSetting("name.healthindicator.apply_others", "desc.healthindicator.apply_others", false);

    public HealthIndicatorModule() {
        super("HealthIndicator", "desc.healthindicator", Categories.RENDER, "\uf21e");
        setDefaultEnabled(false);
        setKeyCode(-1);
        getSettings().addAll(List.of(style, healthType, absorptionMode, showOnMobs, hideVanillaNames, heightOffset, scale, showName,
                showPrefix, showHead, showPing, nameColorMode, customNameColor, rainbowSpeed, applyToSelf, applyToOthers));
        instance = this;
        // Registration happens once, at construction, not on enable; that is why the handler
        // checks isEnabled itself.
        AstrionEngine.getInstance().getEventBus().register(this);
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    /** Players always, other living entities when set; never invisible ones. */
    public static boolean shouldDrawFor(class_1309 entity) {
        // isActive comes first, so with no instance the && chain stops before isShowOnMobs
        // dereferences it. Invisibility is tested before the type, so an invisible player is
        // skipped too.
        return isActive() && !entity.method_5767() && (entity instanceof class_1657 || isShowOnMobs());
    }

    public static String getStyle() { return instance.style.getValue(); }
    public static String getHealthType() { return instance.healthType.getValue(); }
    public static String getAbsorptionMode() { return instance.absorptionMode.getValue(); }
    public static boolean isShowOnMobs() { return instance.showOnMobs.getValue(); }
    public static boolean isHideVanillaNames() { return instance.hideVanillaNames.getValue(); }
    public static float getHeightOffset() { return instance.heightOffset.getValue().floatValue(); }
    public static float getScale() { return instance.scale.getValue().floatValue(); }
    public static boolean isShowName() { return instance.showName.getValue(); }
    public static boolean isShowPrefix() { return instance.showPrefix.getValue(); }
    public static boolean isShowHead() { return instance.showHead.getValue(); }
    public static boolean isShowPing() { return instance.showPing.getValue(); }
    public static String getNameColorMode() { return instance.nameColorMode.getValue(); }
    public static int getCustomNameColor() { return instance.customNameColor.getValue(); }
    public static float getRainbowSpeed() { return instance.rainbowSpeed.getValue().floatValue(); }
    public static boolean isApplyToSelf() { return instance.applyToSelf.getValue(); }
    public static boolean isApplyToOthers() { return instance.applyToOthers.getValue(); }

    /** The HUD style: name and health (a heart and the hearts, or HP) above each entity but the camera's. */
    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        // Returns before any work unless the module is on and the HUD style is picked; the Custom
        // and Classic styles draw nothing here.
        if (!isEnabled() || !"HUD".equals(getStyle())) return;
        class_310 mc = class_310.method_1551();
        Renderer r = event.renderer;
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        // ProjectionUtils gives framebuffer pixels; the HUD draws in logical units.
        float toHud = event.screenWidth / (float) mc.method_22683().method_4489();
        // The panel is 6 taller than the text, leaving room around the middle-aligned text: at
        // scale 1, size is 9 and h is 15.
        float size = 9 * getScale(), h = size + 6;
        boolean hearts = "Hearts".equals(getHealthType());
        for (class_1297 entity : mc.field_1687.method_18112()) {
            // The camera's own entity is left out. The instanceof test must come before the cast
            // inside the shouldDrawFor call, which would otherwise throw ClassCastException for
            // entities that are not living.
            if (entity == mc.method_1560() || !(entity instanceof class_1309) || !shouldDrawFor((class_1309) entity)) continue;
            class_1309 living = (class_1309) entity;
            // The eyes between the last and this tick, so the label moves as smoothly as the entity.
            class_243 eyes = living.method_5836(event.delta);
            // Eye y minus eye height gives the feet, plus the entity's height gives the top of its
            // box, plus the offset setting. For a player with eyes at y 65.62, eye height 1.62 and
            // height 1.8, the point is at 65.62 - 1.62 + 1.8 + 0.5 = 66.3.
            class_243 p = ProjectionUtils.project(eyes.field_1352, eyes.field_1351 - living.method_5751() + living.method_17682() + getHeightOffset(), eyes.field_1350);
            // A null result is skipped, and nothing is drawn for that entity this frame.
            if (p == null) continue;
            // Both are rounded up, so 6.2 health shows as 7.
            int health = (int) Math.ceil(living.method_6032()), absorption = (int) Math.ceil(living.method_6067());
            // The panel style's colours: red under half health, gold with absorption, else green.
            int color = health < living.method_6063() / 2 ? 0xFFFF5555 : absorption > 0 ? 0xFFFFAA00 : 0xFF55FF55;
            String name = isShowName() ? living.method_5477().getString() + "  " : "";
            // In Hearts mode the summed points are halved to one decimal: 15 health and 4
            // absorption give 9.5, with the default locale's decimal mark. In HP mode the ints are
            // added before the string is joined, giving 19 HP rather than 154 HP.
            String value = hearts ? String.format("%.1f", (health + absorption) / 2f) : health + absorption + " HP";
            // The icon width includes one space in the medium font, so the value does not touch
            // the heart; it is 0 in HP mode.
            float nameW = r.getTextWidth(name, size, theme.fontMedium), iconW = hearts ? r.getTextWidth("\uf004", size, theme.fontIcons) + r.getTextWidth(" ", size, theme.fontMedium) : 0;
            // The 8 is 4 of padding on each side, matching the x + 4 text offsets below.
            float w = nameW + iconW + r.getTextWidth(value, size, theme.fontMedium) + 8;
            // Centred on the projected x. Subtracting h puts the panel's bottom edge on the
            // projected point, so the panel rises above the head.
            float x = (float) p.field_1352 * toHud - w / 2, y = (float) p.field_1351 * toHud - h;
            r.drawRoundedRect(x, y, w, h, 3, theme.bgPanel);
            r.drawTextAligned(name, x + 4, y, nameW, h, size, 0xFFFFFFFF, theme.fontMedium, TextAlign.LEFT, TextAlign.MIDDLE);
            if (hearts) r.drawTextAligned("\uf004", x + 4 + nameW, y, iconW, h, size, color, theme.fontIcons, TextAlign.LEFT, TextAlign.MIDDLE);
            // The value's box is what is left after the padding, the name and the icon, so it
            // starts right after the icon, or after the name in HP mode.
            r.drawTextAligned(value, x + 4 + nameW + iconW, y, w - 8 - nameW - iconW, h, size, color, theme.fontMedium, TextAlign.LEFT, TextAlign.MIDDLE);
        }
    }
}
