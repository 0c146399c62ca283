/*
 * Lays out and draws a HUD row of at most four entries taken from mc.field_1724.method_6026()
 * whose remaining ticks are at or below the warning time, or two fixed preview entries while
 * HudEditorScreen is open. Each public pass rebuilds the list through getWarningEffects, so the
 * passes agree only while that list is unchanged between them. render only measures and stores
 * lastMcWidth and lastMcHeight. renderItems draws the icons on the game's matrix stack, adds the
 * time text for the Vanilla style, and stores the box size including the header set by
 * setHeaderOffset. drawCustomText draws the labels for other styles through the Renderer and
 * centers them against lastMcWidth, so it lines up with the icons only after renderItems has run
 * for the same list.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4074;
import net.minecraft.class_4587;

class BuffWarningUI {
    private final BuffWarningModule module;
    /**
     * render sets these to the bare box, and renderItems sets them to the box widened to the
     * header and lengthened by it; render zeroes them when the list is empty outside the editor.
     */
    public float lastMcWidth = 60.0F; // Stores the exact size of the visual box (in MC pixels)
    public float lastMcHeight = 40.0F;
    
    // Header info for the Astrion frame
    private float headerH = 0;
    /**
     * Both values arrive in scaled units; renderItems divides them by the module scale before
     * folding them into the stored size, and shifts the content down by headerH.
     */
    private float headerW = 0;
    public void setHeaderOffset(float w, float h) { this.headerW = w; this.headerH = h; }

    public BuffWarningUI(BuffWarningModule module) {
        this.module = module;
    }

    /**
     * Gathers and filters effects based on the active preview state.
     */
    private List<class_1293> getWarningEffects() {
        class_310 mc = class_310.method_1551();
        List<class_1293> warningEffects = new ArrayList<>();

        if (mc.field_1724 == null && !dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen.isOpen) {
            return warningEffects;
        }

        // warningTime is read as seconds and turned into ticks at 20 per second, so 5.0 gives a
        // threshold of 100.
        int thresholdTicks = (int) (module.settings.warningTime.getValue() * 20);

        if (dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen.isOpen) {
            // The preview uses fixed counts of 180 and 80 ticks, so after sorting the 80 one comes
            // first; isBlinkingTime is false while the editor is open, so the preview neither
            // blinks nor pulses.
            warningEffects.add(new class_1293(class_1294.field_5910, 180, 0));
            warningEffects.add(new class_1293(class_1294.field_5918, 80, 0));
        } else {
            for (class_1293 effect : mc.field_1724.method_6026()) {
                if (effect.method_5593()) continue;
                // Equality passes: with a 100-tick threshold, an entry at exactly 100 ticks is
                // kept.
                if (effect.method_5584() > thresholdTicks) continue;

                // Only effects that have a setting and are enabled in it
                if (module.settings.selectedEffects.get(effect.method_5579()) != null &&
                    module.settings.selectedEffects.get(effect.method_5579()).getValue()) {
                    warningEffects.add(effect);
                }
            }
        }
        
        // Sorting for consistent layout
        warningEffects.sort((a, b) -> Integer.compare(a.method_5584(), b.method_5584()));
        // Ascending order puts the entries with the fewest ticks left first, so the four-entry cap
        // in the layout keeps those.
        return warningEffects;
    }

    /**
     * Calculates bounds based on sizing and spacing.
     */
    private float[] getBounds(List<class_1293> effects) {
        if (effects.isEmpty()) return new float[]{0, 0};
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;

        boolean isCustom = !"Vanilla".equals(module.settings.style.getValue());

        // Layout dimensions
          int padding = isCustom ? 6 : 2;
        // Worked example for two entries in a non-Vanilla style: width = 24*2 + 12 + 6*2 = 72,
        // height = 24 + 2 + the font line height + 12; the Vanilla padding of 2 gives a width of
        // 64.
        int gap = 12;
        int iconSize = 24;
        int textGap = 2; // Gap between icon and text
        int contentHeight = iconSize + textGap + font.field_2000;

        // Every pass caps at the first four entries of the sorted list, and any further entries
        // are neither measured nor drawn.
        int maxEffects = Math.min(effects.size(), 4);
        int contentWidth = (iconSize * maxEffects) + (gap * (maxEffects - 1));

        return new float[]{contentWidth + padding * 2, contentHeight + padding * 2};
    }

    /**
     * 1. MEASUREMENT
     */
    public void render(class_4587 matrices, Renderer r, float screenWidth, float screenHeight) {
        List<class_1293> warningEffects = getWarningEffects();

        if (warningEffects.isEmpty()) {
            if (!dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen.isOpen) {
                lastMcWidth = 0;
                lastMcHeight = 0;
            }
            return;
        }

        float[] bounds = getBounds(warningEffects);
        this.lastMcWidth = bounds[0];
        this.lastMcHeight = bounds[1];
    }

    /**
     * 1.5 CUSTOM TEXT DRAWING (NVG)
     */
    public void drawCustomText(Renderer r, float pixelX, float pixelY, float scale, float headerH, ThemePalette theme, float correction) {
        List<class_1293> warningEffects = getWarningEffects();
        if (warningEffects.isEmpty()) return;

        // Using helper dimensions (relative to MC pixels)
        int padding = 6;
        int gap = 12;
        int iconSize = 24;
        int textGap = 2;

        // With lastMcWidth from renderItems this matches its (renderWidth - boxWidth) / 2: for a
        // 72-wide box under an 80-wide header, (80 - 60 - 12) / 2 = 4, so the first label centers
        // at x = 10 + 12 = 22.
        float startX = (lastMcWidth - ((iconSize * Math.min(warningEffects.size(), 4)) + (gap * (Math.min(warningEffects.size(), 4) - 1))) - (padding * 2)) / 2f;
        
        int currentY = padding;
        // Labels sit below the header, whose height comes already scaled.
        float baseY = pixelY + headerH;
        
        String animStyle = module.settings.animationType.getValue();
        boolean doBlink = animStyle.equals("Blink") || animStyle.equals("Both");

        int maxEffects = Math.min(warningEffects.size(), 4);
        for (int i = 0; i < maxEffects; i++) {
            class_1293 effect = warningEffects.get(i);
            // Seconds round up, so 21 ticks show 2 and 20 ticks show 1, followed by the text for
            // key "ui.time.sec".
            int seconds = (int) Math.ceil(effect.method_5584() / 20.0f);
            String timeStr = seconds + Translator.get("ui.time.sec");
            
            int currentX = (int)(startX + padding) + i * (iconSize + gap);
            
            boolean isBlinkingTime = effect.method_5584() <= 100 && !dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen.isOpen;
            
            // Custom blink color (NanoVG format ARGB)
            int textColor = 0xFFFFFFFF; 
            // ticks / 4 changes parity every 4 ticks: ticks 96 to 99 give 24 and turn red, while
            // ticks 92 to 95 give 23 and stay white.
            if (isBlinkingTime && doBlink && (effect.method_5584() / 4) % 2 == 0) {
                textColor = 0xFFFF5555; // Red-ish for text
            }

            float textWidth = r.getTextWidth(timeStr, 11f * scale, theme.fontBold);
            // Layout values are in unscaled units and are multiplied by scale to reach frame
            // pixels; subtracting half the measured width centers the label under the icon.
            float textX = pixelX + (currentX + iconSize / 2f) * scale - textWidth / 2f;
            float textY = baseY + (currentY + iconSize + textGap) * scale;
            
            r.drawTextAligned(
                timeStr,
                textX, textY,
                textWidth, 8f * scale,
                11f * scale,
                textColor, theme.fontBold,
                Renderer.TextAlign.LEFT, Renderer.TextAlign.TOP
            );
        }
    }


    /**
     * 2. RENDERING ITEMS ONLY (MC)
     */
    public void renderItems(class_4587 matrices, float screenWidth, float screenHeight) {
        List<class_1293> warningEffects = getWarningEffects();

        if (warningEffects.isEmpty()) {
            return;
        }

        class_310 mc = class_310.method_1551();

        // Depth testing stays off for the whole pass and is switched back on at the end, so icons
        // and text draw over what is already on screen.
        RenderSystem.disableDepthTest();

        float s = module.scale.getValue().floatValue();
        float[] bounds = getBounds(warningEffects);
        float boxWidth = bounds[0];
        float boxHeight = bounds[1];

        float cScale = dev.ua._klaidi4_.astrion.engine.AstrionEngine.getInstance().getPlatform().getScaleFactor();
        float mcScale = (float) mc.method_22683().method_4495();
        // correction converts frame pixels into the game's pixels; for example, cScale 2 and
        // mcScale 4 give 0.5, halving the anchor position.
        float correction = cScale / mcScale;

        float totalWidthScaled = boxWidth * s;

        // Header taller than the element -> position boxes relative to header
        float totalHeightScaled = boxHeight * s;
        // Dividing by s brings the header into unscaled units: a 90-pixel header at scale 1.5 adds
        // 60 units.
        float headerWMcScaled = headerW / s;
        float headerHMcScaled = headerH / s;
        float renderWidth = Math.max(boxWidth, headerWMcScaled);
        float renderHeight = boxHeight + headerHMcScaled;
        lastMcWidth = renderWidth;
        lastMcHeight = renderHeight;
        float nvgW = renderWidth * s;
        float nvgH = renderHeight * s;
        float pixelX = module.getPixelX(screenWidth, nvgW);
        float pixelY = module.getPixelY(screenHeight, nvgH);


        matrices.method_22903(); // PUSH_STATE_ITEMS

        // Order matters here: translate to the anchor, scale by correction and then by s, then
        // shift by headerH / s, which the scale by s turns back into headerH.
        matrices.method_22904(pixelX * correction, pixelY * correction, 0);
        matrices.method_22905(correction, correction, 1.0f);
        matrices.method_22905(s, s, 1.0f);

        // Box content offset by the header
        matrices.method_22904(0, headerH / s, 0);

        // Layout dimensions
        boolean isCustom = !"Vanilla".equals(module.settings.style.getValue());
        int padding = isCustom ? 6 : 2;
        int gap = 12;
        int iconSize = 24;
        int textGap = 2;
        
        float startX = (renderWidth - boxWidth) / 2f;
        int currentY = padding; // Items start from top

        int currentX = 0; // Initialize currentX
        
        String animStyle = module.settings.animationType.getValue();
        boolean doBlink = animStyle.equals("Blink") || animStyle.equals("Both");
        boolean doPulse = animStyle.equals("Pulse") || animStyle.equals("Both");

        class_327 font = mc.field_1772;
        class_4074 spriteManager = mc.method_18505();
        
        int maxEffects = Math.min(warningEffects.size(), 4);
        for (int i = 0; i < maxEffects; i++) {
            class_1293 effect = warningEffects.get(i);
            int seconds = (int) Math.ceil(effect.method_5584() / 20.0f);
            String timeStr = seconds + Translator.get("ui.time.sec");
            
            currentX = (int)(startX + padding) + i * (iconSize + gap); // Update currentX
            // Each slot has its own push, popped at the end of the loop body, so the currentY
            // offset and the pulse transform do not reach the next slot.
            matrices.method_22903(); // PUSH_STATE_EFFECT_CONTENT
            matrices.method_22904(0, currentY, 0);
            
            // Blinking and pulsing logic
            boolean isBlinkingTime = effect.method_5584() <= 100 && !dev.ua._klaidi4_.astrion.client.gui.hud.HudEditorScreen.isOpen;
            
            // Color is reset to white before each slot's blink test, so a red tint from the
            // previous slot does not carry over.
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
            if (isBlinkingTime) {
                if (doBlink && (effect.method_5584() / 4) % 2 == 0) {
                    RenderSystem.color4f(1.0f, 0.4f, 0.4f, 0.8f); // Blink color
                }
                if (doPulse) {
                    // The pulse scales between 0.85 and 1.15 with the sine of ticks times 0.4; the
                    // translate, scale, translate sequence keeps the icon's center fixed.
                    float scalePulse = 1.0f + 0.15f * (float)Math.sin(effect.method_5584() * 0.4f);
                    matrices.method_22904(currentX + iconSize/2f, iconSize/2f, 0);
                    matrices.method_22905(scalePulse, scalePulse, 1.0f);
                    matrices.method_22904(-(currentX + iconSize/2f), -(iconSize/2f), 0);
                }
            }

            class_1058 sprite = spriteManager.method_18663(effect.method_5579());
            mc.method_1531().method_22813(sprite.method_24119().method_24106());
            RenderSystem.enableBlend();
            class_332.method_25298(matrices, currentX, 0, 0, iconSize, iconSize, sprite);
            
            // DRAW TIME TEXT ON VANILLA
            if (!isCustom) {
                int textColor = 0xFFFFFFFF;
                if (isBlinkingTime && doBlink && (effect.method_5584() / 4) % 2 == 0) {
                    textColor = 0xFFFF5555;
                }
                
                float textWidth = font.method_1727(timeStr);
                float textX = currentX + (iconSize - textWidth) / 2f;
                float textY = iconSize + textGap;
                
                matrices.method_22903();
                // Its own push with z raised by 100 puts the text in front of the icon without
                // moving the rest of the slot.
                matrices.method_22904(0, 0, 100.0f);
                font.method_1720(matrices, timeStr, textX, textY, textColor);
                matrices.method_22909();
            }
            
            matrices.method_22909(); // POP_EFFECT_CONTENT
        }
        // The last icon may have left the blink colour set.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);

        matrices.method_22909(); // POP_STATE_ITEMS
        RenderSystem.enableDepthTest();
    }


}
