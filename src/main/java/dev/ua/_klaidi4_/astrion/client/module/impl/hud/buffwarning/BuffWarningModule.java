/*
 * Draws the buff warning HUD in two passes on the engine's event bus, registering itself when
 * built. The HUD event runs render on the UI object, grows the UI's last size by the header,
 * positions the block, and draws the background, header and custom text. It then hands the header
 * size to the UI so the items pass can lay out icons under it. Both passes return early when the
 * window is absent or field_1842 is set.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.Subscribe;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;

import net.minecraft.class_310;
import net.minecraft.class_4587;

public class BuffWarningModule extends HudModule {
    final BuffWarningSettings settings = new BuffWarningSettings(this);
    private final BuffWarningUI ui = new BuffWarningUI(this);

    public BuffWarningModule() {
        super("BuffWarning", "desc.hud.buffwarn", Categories.HUD, "\uF017");
        // Defaults: off, no key bound, placed at 50 by 36.1 with scale 1, rounding 6 and no
        // header.
        setDefaultEnabled(false);
        setKeyCode(-1);
        posX.setDefaultValue(50.0);
        posY.setDefaultValue(36.1);
        scale.setDefaultValue(1.0);
        rounding.setDefaultValue(6.0);
        showHeader.setDefaultValue(false);
        // Registration happens in the constructor, so the handlers receive events even while the
        // module is disabled; that is why each one checks isEnabled first.
        AstrionEngine.getInstance().getEventBus().register(this);
        setAppearanceGroup("group.buffwarn.appearance");
    }

    @Override
    public Component getSettingsUI(float width) {
        return new BuffWarningSettingsUI(this, width);
    }

    @Override
    public String getCustomUITab() {
        return "group.buffwarn.effects";
    }

    @Subscribe
    public void onRenderHudEvent(RenderHudEvent event) {
        if (!this.isEnabled()) return;
        this.renderHud(event.renderer, event.screenWidth, event.screenHeight, event.delta);
    }

    @Override
    public void renderHud(Renderer renderer, float screenWidth, float screenHeight, float delta) {
        @SuppressWarnings("deprecation") class_310 mc = class_310.method_1551();
        if (mc.method_22683() == null || mc.field_1690.field_1842) return;

        class_4587 matrices = new class_4587();
        // render fills lastMcWidth and lastMcHeight; when both are zero there is nothing to show,
        // and the method stops before setting the header offset or bounds.
        ui.render(matrices, renderer, screenWidth, screenHeight);

        float mcWidth = mc.method_22683().method_4486();
        float mcHeight = mc.method_22683().method_4502();
        if (ui.lastMcWidth == 0 && ui.lastMcHeight == 0) return;

        float ratioX = screenWidth / mcWidth;
        float ratioY = screenHeight / mcHeight;
        float s = scale.getValue().floatValue();

        // Any style other than Vanilla counts as custom, and only then are the background, header
        // and custom text drawn.
        boolean isCustom = !"Vanilla".equals(settings.style.getValue());

        float headerW = isCustom && showHeader.getValue() ? getHeaderWidth(renderer, s, AstrionEngine.getInstance().getTheme()) : 0;
        float headerH = isCustom && showHeader.getValue() ? getHeaderHeight(s) : 0;

        // Header sizes arrive scaled and are divided by s to join the unscaled size; width takes
        // the larger value and height adds. A size of 80 by 40 with a header of 100 by 20 at s 2
        // gives 80 by 50 unscaled, or 160 by 100 scaled.
        ui.lastMcWidth = Math.max(ui.lastMcWidth, headerW / s);
        ui.lastMcHeight += headerH / s;
        float nvgW = ui.lastMcWidth * s;
        float nvgH = ui.lastMcHeight * s;

        float x = getPixelX(screenWidth, nvgW);
        float y = getPixelY(screenHeight, nvgH);

        if (isCustom) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();
            // Corner radius is capped at half the scaled height so the corners cannot overlap.
            float radius = Math.min(rounding.getValue().floatValue(), nvgH / 2f);
            drawBackground(renderer, x, y, nvgW, nvgH, radius, theme);
            if (showHeader.getValue()) {
                renderHeader(renderer, x, y, nvgW, s, theme);
            }

            ui.drawCustomText(renderer, x, y, s, headerH, theme, 1.0f);
        }

        // renderItems, which runs after this, places the icons below the header with these sizes.
        ui.setHeaderOffset(headerW, headerH);
        updateBounds(x, y, nvgW, nvgH);
    }

    @Subscribe
    public void onRenderHudItems(RenderHudItemsEvent event) {
        if (!this.isEnabled()) return;
        @SuppressWarnings("deprecation") class_310 mc = class_310.method_1551();
        // Same guard as renderHud, so the icon pass is skipped whenever the text pass is.
        if (mc.method_22683() == null || mc.field_1690.field_1842) return;

        class_4587 matrices = new class_4587();
        ui.renderItems(matrices, event.screenWidth, event.screenHeight);
    }
}
