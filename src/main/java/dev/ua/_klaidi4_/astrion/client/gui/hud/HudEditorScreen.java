/*
 * Lets the user move and scale HUD boxes using the bounds each module and element recorded when
 * last drawn. targets() rebuilds the list of boxes on every call, so hit-testing always follows
 * the current layout. A press picks a box and remembers where inside it was grabbed, drags write
 * new positions into its settings, and release ends the drag. isOpen is set in build and cleared
 * in onClose, which also saves.
 */
package dev.ua._klaidi4_.astrion.client.gui.hud;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.module.HudElement;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;

/**
 * Outlines where every enabled HUD module (and each of its elements) drew last frame; dragging a
 * box moves it by its position settings, the wheel over it steps its scale setting. The HUD
 * keeps drawing behind it, with dummies while isOpen is set. Closing saves the profile.
 */
public class HudEditorScreen extends BaseScreen {

    /**
     * Static, so the HUD code can read it without a reference to this screen.
     */
    public static boolean isOpen;

    /**
     * bounds is x, y, width and height in screen pixels; the settings are the ones the box's
     * position and size are read from.
     */
    private record Target(float[] bounds, NumberSetting posX, NumberSetting posY, NumberSetting scale) {}

    /**
     * Set from press to release; null when no drag is going on.
     */
    private Target dragged;
    private float grabX;
    private float grabY;

    @Override
    protected void build() {
        isOpen = true;
    }

    /** Elements first, so they are picked before the module around them. */
    private List<Target> targets() {
        List<Target> list = new ArrayList<>();
        for (Module m : AstrionEngine.getInstance().getModules()) {
            // Disabled modules and non-HUD modules get no boxes.
            if (!(m instanceof HudModule hud) || !m.isEnabled()) continue;
            for (HudElement e : hud.getElements()) list.add(new Target(e.getBounds(), e.getPosX(), e.getPosY(), e.getScale()));
            list.add(new Target(hud.getBounds(), hud.posX, hud.posY, hud.scale));
        }
        // Boxes with no width or height drew nothing and cannot be picked or outlined.
        list.removeIf(t -> t.bounds[2] <= 0 || t.bounds[3] <= 0);
        return list;
    }

    private Target at(double mouseX, double mouseY) {
        // The first match wins, which is why element boxes are listed before their module's box.
        for (Target t : targets()) {
            float[] b = t.bounds;
            if (mouseX >= b[0] && mouseX <= b[0] + b[2] && mouseY >= b[1] && mouseY <= b[1] + b[3]) return t;
        }
        return null;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        r.drawTextAligned(Translator.get("ui.hud_editor.hint"), 0, 12, width, 24, 13f, theme.textTitle, theme.fontMedium,
                Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        // During a drag the dragged box stays highlighted even if the pointer slips outside it.
        Target hovered = dragged != null ? dragged : at(mouseX, mouseY);
        for (Target t : targets()) {
            float[] b = t.bounds;
            // Records compare their components with equals, so a box matches the hovered one when
            // both came from the same bounds array and settings.
            r.drawBorder(b[0] - 2, b[1] - 2, b[2] + 4, b[3] + 4, 4f, 1f, t.equals(hovered) ? theme.accent : Color.withAlpha(theme.textTitle, 120));
        }
        // The base screen draws after the outlines, so its content sits on top.
        super.render(r, mouseX, mouseY, delta);
    }

    @Override
    public void onMouseClick(int mouseX, int mouseY, int button) {
        // A right click, or a left click on no box, leaves nothing dragged.
        dragged = button == 0 ? at(mouseX, mouseY) : null;
        if (dragged == null) return;
        // The grab offset keeps the box from jumping: a box at x 100 pressed at 130 gives grabX
        // 30, so dragging to 200 places its left edge at 170.
        grabX = mouseX - dragged.bounds[0];
        grabY = mouseY - dragged.bounds[1];
    }

    @Override
    public void onMouseDrag(int mouseX, int mouseY, int button, double deltaX, double deltaY) {
        if (dragged == null) return;
        // The new top-left corner is converted with the screen size and the box size taken at the
        // press.
        dragged.posX.setValue(HudElement.toPercent(mouseX - grabX, width, dragged.bounds[2]));
        dragged.posY.setValue(HudElement.toPercent(mouseY - grabY, height, dragged.bounds[3]));
    }

    @Override
    public void onMouseRelease(int mouseX, int mouseY, int button) {
        dragged = null;
    }

    @Override
    public void onScroll(int mouseX, int mouseY, double amount) {
        Target t = at(mouseX, mouseY);
        // Each wheel unit changes the scale by one step of the setting, and scrolling up or down
        // picks the direction.
        if (t != null) t.scale.setValue(t.scale.getValue() + amount * t.scale.getStep());
    }

    @Override
    public void onClose() {
        isOpen = false;
        // The profile is saved once here, not on every drag.
        ConfigManager.save();
    }
}
