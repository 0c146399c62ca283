/*
 * HUD module for the player's status effects: it owns the settings and the logic object, registers
 * itself on the engine event bus and stores itself in a static instance field. On each HUD render
 * event, renderHud decides whether any effect should be shown. It then sizes the panel from the
 * last width and height the logic's UI recorded in game GUI units, draws the optional header and
 * passes the header offset back to that UI. The renderRealBuffs and renderDummyBuffs methods only
 * forward to the logic object.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_4587;

public class BuffsModule extends HudModule {

    /**
     * Set by the constructor, so it refers to the most recently constructed module.
     */
    public static BuffsModule instance;

    /**
     * Package-visible so that BuffsCustomUI can read the color settings directly.
     */
    final BuffsSettings settings = new BuffsSettings(this);
    private final BuffsLogic logic = new BuffsLogic(this, settings);

    public BuffsModule() {
        super("Buffs", "desc.hud.buffs", Categories.HUD, "\uf5d1");
        setDefaultEnabled(false);
        setKeyCode(-1);

        // Module-specific defaults for the inherited position, scale, rounding and header
        // settings; the inherited background alpha is hidden because BuffsSettings defines its
        // own.
        this.posX.setDefaultValue(0.0);
        this.posY.setDefaultValue(31.2);
        this.scale.setDefaultValue(0.8);
        this.rounding.setDefaultValue(6.0);
        this.showHeader.setDefaultValue(false);
        this.bgAlpha.setVisible(false);

        instance = this;
        AstrionEngine.getInstance().getEventBus().register(this);
        setAppearanceGroup("group.buffs.appearance");
    }

    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }

    @Override
    public Component getSettingsUI(float width) {
        return new BuffsCustomUI(this, width);
    }

    @Override
    public String getCustomUITab() {
        return "group.buffs.colors";
    }

    @Subscribe
    public void onRenderHud(RenderHudEvent event) {
        if (!isEnabled()) return;
        renderHud(event.renderer, event.screenWidth, event.screenHeight, event.delta);
    }

    public void renderRealBuffs(class_4587 matrices) {
        logic.renderRealBuffs(matrices);
    }

    public void renderDummyBuffs(class_4587 matrices) {
        logic.renderDummyBuffs(matrices);
    }

    @Override
    public void renderHud(Renderer r, float screenWidth, float screenHeight, float delta) {
        class_310 mc = class_310.method_1551();
        // Stops before any division when the game window is missing or reports a zero size.
        if (mc.method_22683() == null) return;

        float mcWidth = mc.method_22683().method_4486();
        float mcHeight = mc.method_22683().method_4502();
        if (mcWidth == 0 || mcHeight == 0) return;

        // Ratios from game GUI units to engine pixels; a 1920-wide engine screen over a 960-wide
        // game screen gives 2.
        float ratioX = screenWidth / mcWidth;
        float ratioY = screenHeight / mcHeight;
        float s = scale.getValue().floatValue();

        boolean isCustom = "Custom".equals(settings.style.getValue());

        // The header is counted only in Custom style with the header enabled; otherwise its size
        // and offset are 0.
        float headerW = (isCustom && showHeader.getValue()) ? getHeaderWidth(r, s, AstrionEngine.getInstance().getTheme()) : 0;
        float headerH = (isCustom && showHeader.getValue()) ? getHeaderHeight(s) : 0;

        boolean hasVisibleBuffs = false;

        // In the HUD editor the panel always counts as visible so it can be placed even with no
        // effects active.
        if (HudEditorScreen.isOpen) {
            hasVisibleBuffs = true;
        } else if (mc.field_1724 != null) {
            boolean showInfinite = settings.showInfinite.getValue();
            for (class_1293 e : mc.field_1724.method_6026()) {
                // With showInfinite off, effects where method_5593 is true or method_5584 exceeds
                // 32104 are ignored; the loop stops at the first effect that remains.
                if (!showInfinite && (e.method_5593() || e.method_5584() > 32104)) continue;
                hasVisibleBuffs = true;
                break;
            }
        }

        // Sizing needs a measurement from the UI; while both recorded sizes are 0 nothing is drawn
        // here.
        if (hasVisibleBuffs && (logic.getUI().lastMcHeight != 0 || logic.getUI().lastMcWidth != 0)) {
            // Game-unit size times module scale times ratio gives engine pixels; 100 wide at scale
            // 0.8 and ratio 2 gives 160.
            float nvgW = logic.getUI().lastMcWidth * s * ratioX;
            float nvgH = logic.getUI().lastMcHeight * s * ratioY;

            float x = getPixelX(screenWidth, nvgW);
            float y = getPixelY(screenHeight, nvgH);

            if (isCustom && showHeader.getValue()) {
                renderHeader(r, x, y, nvgW, s, AstrionEngine.getInstance().getTheme());
            }

            logic.getUI().setHeaderOffset(headerW, headerH);
        } else {
            // With nothing to show, the recorded size is cleared so the next frames skip drawing
            // until the UI measures again.
            logic.getUI().lastMcHeight = 0;
            logic.getUI().lastMcWidth = 0;
        }
    }
}
