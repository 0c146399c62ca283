/*
 * Bridges the game's sidebar drawing and the engine HUD. The sidebar hook calls
 * renderRealScoreboard or renderDummyScoreboard, which pass the drawing to ScoreboardLogic and set
 * a per-frame flag. RenderHudEvent then reaches renderHud, which converts the size that
 * ScoreboardLogic's UI last drew into engine units and reports that box, or an empty box when
 * nothing was drawn. It then clears the flag for the next frame. A static instance lets the hook
 * find the module.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * The sidebar itself is drawn in the game's HUD pass by ScoreboardLogic, through the sidebar hook
 * (ScoreboardSidebarMixin). renderHud() only reports the box drawn this frame to the HUD editor.
 */
public class ScoreboardModule extends HudModule {

    /**
     * Set by the constructor; the last module built is the one kept.
     */
    public static ScoreboardModule instance;

    final ScoreboardSettings settings = new ScoreboardSettings(this);
    private final ScoreboardLogic logic = new ScoreboardLogic(this, settings);
    /** Set when the sidebar was drawn in this frame's game HUD pass, which runs before renderHud. */
    private boolean drawn;

    public ScoreboardModule() {
        super("Scoreboard", "desc.hud.scoreboard", Categories.HUD, "\uf46d");
        setDefaultEnabled(false);
        setKeyCode(-1);
        posX.setDefaultValue(100.0);
        posY.setDefaultValue(50.0);
        // ScoreboardUI draws no header.
        showHeader.setDefaultValue(false);
        showHeader.setVisible(false);
        instance = this;
        // The module registers itself, so onRenderHud is called even while the module is disabled,
        // which is why the handler checks isEnabled.
        AstrionEngine.getInstance().getEventBus().register(this);
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    public void renderRealScoreboard(class_4587 matrices, class_266 objective) {
        logic.renderRealScoreboard(matrices, objective);
        drawn = true;
    }

    public void renderDummyScoreboard(class_4587 matrices) {
        logic.renderDummyScoreboard(matrices);
        drawn = true;
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        renderHud(event.renderer, event.screenWidth, event.screenHeight, event.delta);
    }

    @Override
    public void renderHud(Renderer r, float screenWidth, float screenHeight, float delta) {
        // Without a draw this frame, the box is reported with zero size at 0, 0.
        if (!drawn) {
            updateBounds(0, 0, 0, 0);
            return;
        }
        // Clearing the flag here means each renderHud consumes at most one draw, so a later frame
        // with no sidebar draw reports the empty box.
        drawn = false;
        class_310 mc = class_310.method_1551();
        float s = scale.getValue().floatValue();
        // The UI's size is in unscaled game units; the box is reported in engine units.
        float w = logic.getUI().lastMcWidth * s * screenWidth / mc.method_22683().method_4486();
        float h = logic.getUI().lastMcHeight * s * screenHeight / mc.method_22683().method_4502();
        // getPixelX and getPixelY place the box from the module's position and the size just
        // computed.
        updateBounds(getPixelX(screenWidth, w), getPixelY(screenHeight, h), w, h);
    }
}
