package dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_3486;
import net.minecraft.class_4587;

/**
 * Draws custom hunger and saturation overlays.
 * <p>
 * This class does not store its own settings. It pulls configuration data directly
 * from the static state of {@link HungerOverlayModule}.
 */
class HungerOverlayUI {

    /**
     * Direct reference to the vanilla game HUD icons sprite sheet.
     */
    private static final class_2960 VANILLA_ICONS = new class_2960("minecraft", "textures/gui/icons.png");

    /**
     * Draws the tinted saturation overlay and, when the preview is enabled,
     * pulsing icons for the food and saturation the held item would restore.
     */
    public static void render(class_329 hud, class_4587 matrices, int scaledWidth, int scaledHeight) {
        class_310 mc = class_310.method_1551();

        // Nothing is drawn without a player, or when either of the two player checks is true.
        if (mc.field_1724 == null || mc.field_1724.method_7337() || mc.field_1724.method_7325()) return;

        class_1702 hm = mc.field_1724.method_7344();
        float saturation = hm.method_7589();
        int foodLevel = hm.method_7586();

        String style = HungerOverlayModule.getStyle();
        int color = HungerOverlayModule.getSatColor();

        // Split the color into RGB channels used to tint the icons.
        float r = (color >> 16 & 0xFF) / 255.0F;
        float g = (color >> 8 & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        // This is the right edge of the centred 182-wide hotbar, where the vanilla food row is
        // anchored.
        int rightBaseX = (scaledWidth / 2) + 91;
        // The vanilla food row sits 39 above the bottom. For example, a height of 240 gives 201.
        int baseY = scaledHeight - 39;
        int secondaryY = baseY;

        // Move the second row up further while the air bar is shown
        if (mc.field_1724.method_5777(class_3486.field_15517) || mc.field_1724.method_5669() < mc.field_1724.method_5748()) { secondaryY -= 10; }
        // The second row is always 10 above the food row, or 20 above it while the air bar is
        // shown.
        secondaryY -= 10;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableAlphaTest();
        RenderSystem.defaultAlphaFunc();

        // Resolve the selected style
        boolean isSecondRow = "Second Row".equals(style);
        boolean isOutline = "Outline".equals(style);
        boolean isOverlay = "Overlay".equals(style);

        int y = isSecondRow ? secondaryY : baseY;

        // ==============================================================================
        // 1. SATURATION OVERLAY RENDERING
        // ==============================================================================
        if (HungerOverlayModule.isShowSaturation() && saturation > 0f) {
            mc.method_1531().method_22813(VANILLA_ICONS);
            int fullU = 52, halfU = 61; // U offsets of the full and half food icons.
            float alpha = isOverlay ? 0.45f : 1.0f; // Overlay style draws at 45% opacity

            for (int i = 0; i < 10; ++i) {
                // Each icon stands for 2 points. Icon i is full at ≥ 2(i+1) and half at ≥ 2i+1.
                // For example, saturation 5.5 gives icons 0 and 1 full and icon 2 half.
                float satThreshold = (i + 1) * 2f;
                float satHalf = i * 2f + 1f;
                // Icons run right to left, 8 apart and 9 wide. Icon 0 starts at rightBaseX - 9.
                int x = rightBaseX - i * 8 - 9;
                int u = -1;

                if (saturation >= satThreshold) {
                    u = fullU;
                } else if (saturation >= satHalf) {
                    u = halfU;
                }

                if (u != -1) {
                    if (isOutline) {
                        // Outline mode draws the tinted icon shifted in 4 directions to form a border.
                        RenderSystem.color4f(r, g, b, 0.85f);
                        // Each sprite is 9×9 at v 27 of the icons sheet.
                        hud.method_25302(matrices, x - 1, y, u, 27, 9, 9); // Left
                        hud.method_25302(matrices, x + 1, y, u, 27, 9, 9); // Right
                        hud.method_25302(matrices, x, y - 1, u, 27, 9, 9); // Top
                        hud.method_25302(matrices, x, y + 1, u, 27, 9, 9); // Bottom

                        // Untinted icon drawn on top at full opacity
                        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
                        hud.method_25302(matrices, x, y, u, 27, 9, 9);
                    } else {
                        // Other styles draw the tinted icon with the style's alpha.
                        RenderSystem.color4f(r, g, b, alpha);
                        hud.method_25302(matrices, x, y, u, 27, 9, 9);
                    }
                }
            }
        }

        // ==============================================================================
        // 2. FOOD PREVIEW
        // ==============================================================================
        if (HungerOverlayModule.isShowPreview()) {
            class_1799 held = mc.field_1724.method_6047();

            // Swap to off-hand slot if main-hand slot doesn't hold food
            if (held.method_7960() || !held.method_7909().method_19263()) {
                held = mc.field_1724.method_6079();
            }

            // The chosen item may still not be food, so the food component is checked again before
            // use.
            if (held.method_7909().method_19263() && held.method_7909().method_19264() != null) {
                int hungerHealed = held.method_7909().method_19264().method_19230();
                // For example, hunger 6 with a modifier of 0.6 restores 6 × 0.6 × 2 = 7.2
                // saturation.
                float satHealed = hungerHealed * held.method_7909().method_19264().method_19231() * 2.0F;

                int newFood = Math.min(foodLevel + hungerHealed, 20);
                // Saturation can never exceed the food level. For example, food 16, saturation 3
                // and the item above give newFood 20 and newSat 10.2.
                float newSat = Math.min(saturation + satHealed, newFood);

                // Pulsing alpha from a sine wave over time
                float pulse = 0.35f + 0.65f * (float) Math.abs(Math.sin(System.currentTimeMillis() / 250.0));

                mc.method_1531().method_22813(VANILLA_ICONS);

                // Render preview food units (white pulsing overlay)
                if (newFood > foodLevel) {
                    RenderSystem.color4f(1.0f, 1.0f, 1.0f, pulse);
                    for (int i = 0; i < 10; ++i) {
                        int threshold = (i + 1) * 2, half = i * 2 + 1, x = rightBaseX - i * 8 - 9;
                        // Only icons that the item would newly fill are drawn. Food preview always
                        // uses the base row, whatever the style.
                        if (foodLevel < threshold && newFood >= threshold) {
                            hud.method_25302(matrices, x, baseY, 52, 27, 9, 9);
                        } else if (foodLevel < half && newFood >= half) {
                            hud.method_25302(matrices, x, baseY, 61, 27, 9, 9);
                        }
                    }
                }

                // Render preview saturation units (custom colored pulsing overlay)
                if (newSat > saturation) {
                    // The texture is rebound before drawing the saturation preview.
                    mc.method_1531().method_22813(VANILLA_ICONS);
                    int fullU = 52, halfU = 61;
                    float alpha = isOverlay ? 0.45f : 1.0f;

                    for (int i = 0; i < 10; ++i) {
                        float threshold = (i + 1) * 2f, half = i * 2f + 1f;
                        int x = rightBaseX - i * 8 - 9, u = -1;

                        if (newSat >= threshold && saturation < threshold) {
                            u = fullU;
                        } else if (newSat >= half && saturation < half) {
                            u = halfU;
                        }

                        if (u != -1) {
                            if (isOutline) {
                                // The outline preview draws only the tinted border, with no
                                // untinted centre icon.
                                RenderSystem.color4f(r, g, b, pulse);
                                hud.method_25302(matrices, x - 1, y, u, 27, 9, 9);
                                hud.method_25302(matrices, x + 1, y, u, 27, 9, 9);
                                hud.method_25302(matrices, x, y - 1, u, 27, 9, 9);
                                hud.method_25302(matrices, x, y + 1, u, 27, 9, 9);
                            } else {
                                // Pulsing tint scaled by the style's alpha
                                RenderSystem.color4f(r, g, b, pulse * alpha);
                                hud.method_25302(matrices, x, y, u, 27, 9, 9);
                            }
                        }
                    }
                }
            }
        }

        // --- Reset render state ---
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        // Color is reset first so later HUD draws are not tinted.
        RenderSystem.disableBlend();
    }
}
