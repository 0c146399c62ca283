/*
 * Draws a preview of the 27 items stored in a stack, placed beside the cursor. render first
 * decodes the stack's BlockEntityTag into a fixed 27-slot list. It then sizes and places the box
 * from the module's style setting and draws the background: a theme-coloured rounded panel for
 * Custom, or texture slices plus the stack name for Vanilla. Last, it renders each non-empty item
 * in its grid cell. The style is read on every call, so a change shows on the next frame.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.utils.GLShapes;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_918;

class ShulkerViewerUI {
    private final ShulkerViewerModule module;

    private static final class_2960 SHULKER_TEXTURE = new class_2960("minecraft", "textures/gui/container/shulker_box.png");

    public ShulkerViewerUI(ShulkerViewerModule module) {
        this.module = module;
    }

    public void render(class_4587 matrices, class_1799 stack, int mouseX, int mouseY) {
        // The list is pre-filled with 27 empty entries, so missing or out-of-range slots stay
        // empty and set(slot, …) never grows the list.
        class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);
        class_2487 nbt = stack.method_7941("BlockEntityTag");
        if (nbt != null && nbt.method_10573("Items", 9)) {
            class_2499 itemsList = nbt.method_10554("Items", 10);
            for (int i = 0; i < itemsList.size(); i++) {
                class_2487 itemTag = itemsList.method_10602(i);
                // Masking with 255 gives 0..255, so slot >= 0 always holds and a negative stored
                // value lands at 128 or above, where the < 27 bound drops it. If a slot appears
                // twice, the later entry wins.
                int slot = itemTag.method_10571("Slot") & 255;
                if (slot >= 0 && slot < 27) {
                    items.set(slot, class_1799.method_7915(itemTag));
                }
            }
        }

        String style = module.settings.style.getValue();
        boolean isCustom = "Custom".equals(style);
        // The Custom size fits a 9×3 grid of 18 px cells with 6 px margins: 6+162+6 = 174 wide and
        // 6+54+6 = 66 tall. Vanilla is the 71 px top texture slice plus a 6 px strip, 77 tall.
        int boxW = isCustom ? 174 : 176;
        int boxH = isCustom ? 66 : 77;
        int drawX = mouseX + 12;
        int drawY = mouseY - 12 - boxH;

        class_310 mc = class_310.method_1551();
        int screenW = mc.method_22683().method_4486();
        // On right-edge overflow the box flips to the left of the cursor. For example, with screen
        // width 400 and mouseX 300, 312+174 > 400, so drawX = 300-12-174 = 114. A box that would
        // start above the top edge moves below the cursor instead.
        if (drawX + boxW > screenW) drawX = mouseX - 12 - boxW;
        if (drawY < 0) drawY = mouseY + 12;

        matrices.method_22903();
        // The background is pushed to z 500; the pop below means the slot squares and items do not
        // inherit this offset.
        matrices.method_22904(0, 0, 500);

        if (isCustom) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();
            
            int bg = theme.bgPanel;
            int border = Color.withAlpha(theme.accent, theme.hudBorderAlpha);

            GLShapes.drawRoundedRectSafe(matrices.method_23760().method_23761(), drawX, drawY, boxW, boxH, 6.0f, bg);
            GLShapes.drawRoundedBorderSafe(matrices.method_23760().method_23761(), drawX, drawY, boxW, boxH, 6.0f, 1.5f, border);
        } else {
            RenderSystem.color4f(1f, 1f, 1f, 1f);

            mc.method_1531().method_22813(SHULKER_TEXTURE);
            class_332.method_25291(matrices, drawX, drawY, 0, 0f, 0f, 176, 71, 256, 256);
            // This second slice is read from texture row 160 and placed directly under the 71 px
            // top slice, giving the 77 px total height.
            class_332.method_25291(matrices, drawX, drawY + 71, 0, 0f, 160f, 176, 6, 256, 256);

            mc.field_1772.method_30883(matrices, stack.method_7964(), drawX + 8, drawY + 6, 0x404040);
        }
        matrices.method_22909();

        class_918 itemRenderer = mc.method_1480();
        class_327 textRenderer = mc.field_1772;

        if (isCustom) {
            ThemePalette theme = AstrionEngine.getInstance().getTheme();
            int slotColor = Color.withAlpha(theme.bgIcon, 100);
            for (int i = 0; i < 27; i++) {
                int slotX = drawX + 6 + (i % 9) * 18;
                int slotY = drawY + 6 + (i / 9) * 18;
                
                matrices.method_22903();
                // Each slot square gets its own push at z 505, just above the background.
                matrices.method_22904(0, 0, 505);
                class_332.method_25294(matrices, slotX, slotY, slotX + 16, slotY + 16, slotColor);
                matrices.method_22909();
            }
        }

        RenderSystem.enableTexture();
        RenderSystem.enableAlphaTest();
        RenderSystem.enableRescaleNormal();
        RenderSystem.enableDepthTest();
        
        class_308.method_24211();
        
        for (int i = 0; i < items.size(); i++) {
            class_1799 item = items.get(i);
            if (!item.method_7960()) {
                // Both styles use the same 18 px pitch and differ only in origin: 6,6 for Custom
                // and 8,18 for Vanilla, which leaves room for the name line.
                int slotX = isCustom ? drawX + 6 + (i % 9) * 18 : drawX + 8 + (i % 9) * 18;
                int slotY = isCustom ? drawY + 6 + (i / 9) * 18 : drawY + 18 + (i / 9) * 18;
                
                // This value is raised to 600 for each item and put back to 0 afterwards, so it
                // does not carry over to other item drawing.
                itemRenderer.field_4730 = 600f;
                itemRenderer.method_4023(item, slotX, slotY);
                itemRenderer.method_4025(textRenderer, item, slotX, slotY);
                itemRenderer.field_4730 = 0f;
            }
        }

        // Closes the pair opened before the loop; depth test and rescale are also switched back
        // off here.
        class_308.method_24210();
        RenderSystem.disableDepthTest();
        RenderSystem.disableRescaleNormal();
    }
}
