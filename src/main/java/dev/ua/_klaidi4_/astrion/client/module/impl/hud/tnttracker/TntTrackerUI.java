/*
 * Draws the TNT tracker panel on each HUD frame and, from the same call, plays the fuse tick
 * sound. render finds the nearest class_1541 within the module's radius and turns its fuse into
 * seconds using the partial-tick delta. When there is no TNT it returns early, except while
 * HudEditorScreen is open, where it uses placeholder values instead. After the sound step it
 * returns unless drawHud is set; otherwise it lays out either a one-line Classic text or a stacked
 * card and reports the drawn area through module.updateBounds. lastPlayedTick is exposed by getter
 * and setter so the module's tick listener shares the same de-duplication.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker;

import dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

class TntTrackerUI {
    /**
     * Starts at -1, which fails the `fuse > 0` check, so it never blocks the first real fuse
     * value.
     */
    private int lastPlayedTick = -1;

    public int getLastPlayedTick() { return lastPlayedTick; }
    public void setLastPlayedTick(int tick) { this.lastPlayedTick = tick; }

    public void render(Renderer renderer, float screenWidth, float screenHeight, float delta, TntTrackerModule module, boolean drawHud) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;

        double maxDistSq = module.settings.radius.getValue() * module.settings.radius.getValue();
        class_1541 nearest = null;
        double nearestDistSq = Double.MAX_VALUE;

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity instanceof class_1541) {
                double distSq = mc.field_1724.method_5858(entity);
                if (distSq <= maxDistSq && distSq < nearestDistSq) {
                    nearestDistSq = distSq;
                    nearest = (class_1541) entity;
                }
            }
        }

        boolean isEditor = HudEditorScreen.isOpen;
        
        // With no TNT nearby, 80 is used so the editor preview shows about 4.0 seconds.
        int fuse = nearest != null ? nearest.method_6968() : 80;
        // Subtracting the partial tick makes the countdown move smoothly between ticks: fuse 30
        // with delta 0.5 gives 1.475, shown as "1.5". The result is clamped at 0.
        float seconds = Math.max(0, (fuse - delta) / 20f);

        // Outside the editor nothing more happens without TNT; inside it the placeholders stand
        // in.
        if (nearest == null && !isEditor) return;
        
        // Dummy distance if in editor and no TNT is actually nearby
        double shownDistSq = nearest != null ? nearestDistSq : 25.0; // 5 meters dummy

        // Play tick sound if enabled and TNT is active
        if (nearest != null && module.settings.playSound.getValue() && fuse > 0) {
            // Uses the same interval schedule and pitch formula as the module's tick listener, so
            // both paths sound alike.
            int tickInterval;
            if (fuse > 40) tickInterval = 20;
            else if (fuse > 20) tickInterval = 10;
            else tickInterval = 5;

            if (fuse % tickInterval == 0 && fuse != lastPlayedTick) {
                lastPlayedTick = fuse;
                float pitch = Math.min(2.0f, 1.0f + ((80f - fuse) / 80f));
                mc.field_1687.method_2947(mc.field_1724.method_24515(), class_3417.field_14622, class_3419.field_15250, 1.0f, pitch, false);
            }
        }

        // The sound step above has already run, so it plays even when the panel is hidden.
        if (!drawHud) return;

        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float scale = module.scale.getValue().floatValue();

        // Localized seconds suffix appended after the one-decimal time.
        String secLang = Translator.get("ui.time.sec");
        String timeText = String.format("%.1f%s", seconds, secLang);
        // shownDistSq is a squared distance, so the editor placeholder 25.0 shows as "5.0m".
        String distText = String.format("%.1fm", Math.sqrt(shownDistSq));

        // Dynamic TNT timer colors
        // Ratio from 0 (about to explode) to 1 (4 or more seconds left)
        float ratio = Math.max(0f, Math.min(1f, seconds / 4f));
        
        // The colour blends linearly from (255,85,55) at 0 seconds to (85,255,55) at 4 or more
        // seconds; at 2 seconds the ratio is 0.5, giving (170,170,55).
        int red = (int) (255 * (1 - ratio) + 85 * ratio);
        int green = (int) (85 * (1 - ratio) + 255 * ratio);
        int blue = 55;
        int timeColor = Color.rgba(red, green, blue, 255);
        int brightDistColor = Color.rgba(240, 240, 245, 255);

        // The icon is drawn only in the "Custom" style, even when showIcon is on.
        boolean showIcon = module.settings.showIcon.getValue() && "Custom".equals(module.settings.style.getValue());

        // Classic draws one line whose box is the text width by 14*scale and returns before the
        // card layout. Any other style value falls through to the card.
        if ("Classic".equals(module.settings.style.getValue())) {
            String classicText = String.format("TNT: %s (%s)", timeText, distText);
            float textW = renderer.getTextWidth(classicText, 14 * scale, theme.fontBold);
            float textH = 14 * scale;
            
            float x = module.getPixelX(screenWidth, textW);
            float y = module.getPixelY(screenHeight, textH);
            
            module.updateBounds(x, y, textW, textH);
            
            renderer.drawTextAligned(classicText, x, y, textW, textH, 14 * scale, timeColor, theme.fontBold, Renderer.TextAlign.LEFT, Renderer.TextAlign.TOP);
            return;
        }

        // The card width is the widest of the time text, the distance text and the icon, plus
        // 28*scale of padding.
        float textW = renderer.getTextWidth(timeText, 18 * scale, theme.fontBold);
        float distW = renderer.getTextWidth(distText, 13 * scale, theme.fontRegular);
        float maxTextW = Math.max(textW, distW);
        float iconSize = showIcon ? 20f * scale : 0f;
        float width = Math.max(maxTextW, iconSize) + 28 * scale;

        float headerH = module.getHeaderHeight(scale);
        float iconH = showIcon ? 20f * scale : 0f;
        float timeH = 18f * scale;
        float distH = 13f * scale;
        // The extra 10*scale covers the 5*scale top offset plus the 2*scale and 3*scale gaps. With
        // the icon at scale 1 this is 5+20+2+18+3+13 = 61, which equals contentH; without the icon
        // 2*scale is left spare at the bottom.
        float contentH = iconH + timeH + distH + 10f * scale;
        float height = headerH + contentH;

        float pixelX = module.getPixelX(screenWidth, width);
        float pixelY = module.getPixelY(screenHeight, height);
        
        module.updateBounds(pixelX, pixelY, width, height);

        // The radius is clamped to half the height so the corners never overlap.
        float rad = module.rounding.getValue().floatValue() * scale;
        rad = Math.min(rad, height / 2f);

        // Background
        module.drawBackground(renderer, pixelX, pixelY, width, height, rad, theme);

        // Header
        module.renderHeader(renderer, pixelX, pixelY, width, scale, theme);

        // curY is a running cursor that moves down past each drawn row.
        float curY = pixelY + headerH + 5 * scale;

        if (showIcon) {
            int bombColor = Color.rgba(240, 60, 60, 255);
            renderer.drawTextAligned("\uf1e2", pixelX, curY, width, iconH, 20 * scale, bombColor, theme.fontIcons, Renderer.TextAlign.CENTER, Renderer.TextAlign.TOP);
            curY += iconH + 2 * scale;
        }

        // Float Timer text -> Blended dynamic color
        renderer.drawTextAligned(timeText, pixelX, curY, width, timeH, 18 * scale, timeColor, theme.fontBold, Renderer.TextAlign.CENTER, Renderer.TextAlign.TOP);
        curY += timeH + 3 * scale;

        // Render Distance -> Bright White
        renderer.drawTextAligned(distText, pixelX, curY, width, distH, 13 * scale, brightDistColor, theme.fontRegular, Renderer.TextAlign.CENTER, Renderer.TextAlign.TOP);
    }
}
