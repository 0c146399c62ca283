/*
 * Draws a posed player model into a GUI area given in the mod's logical coordinates, optionally
 * with a cape and an effect preview. render rescales those coordinates by the ratio of the
 * platform's custom scale to the game's GUI scale. It picks one of two lazily built models and
 * re-poses it through pose. It then stacks transforms on a fresh matrices object and draws the
 * body, the cape and the effect preview in that order. The two models are static and shared
 * between calls, so each call must pose its model before drawing it.
 */
package dev.ua._klaidi4_.astrion.client.gui.account;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.cosmetics.effects.CustomCritEffectManager;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticType;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.mixin.impl.render.cosmetics.PlayerEntityModelAccessor;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.util.Map;

import net.minecraft.class_1160;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import org.lwjgl.opengl.GL11;

/**
 * Renders a posed player model (with optional cape and effect preview) inside the GUI.
 */
public final class PlayerModelRenderer {

    private static class_591<class_742> wideModel;
    private static class_591<class_742> slimModel;

    private PlayerModelRenderer() {}

    /**
     * Builds at most one model per arm style, on first request, and returns the cached one
     * afterwards; pose state set by one render stays on the object until the next pose call
     * overwrites it.
     */
    private static class_591<class_742> model(boolean slim) {
        if (slim) {
            if (slimModel == null) slimModel = new class_591<>(0.0f, true);
            return slimModel;
        }
        if (wideModel == null) wideModel = new class_591<>(0.0f, false);
        return wideModel;
    }

    /**
     * Angles are in degrees and time drives the idle animation. A null cosmetics map, or a missing
     * key, skips that cosmetic. Any Throwable thrown while drawing is printed and swallowed, and
     * the finally block resets lighting, blend and depth and pops the matrix pushed here.
     */
    public static void render(
        float logicalX, float logicalY, float logicalSize,
        float yawDeg, float pitchDeg,
        class_2960 texture,
        Map<CosmeticType, class_2960> cosmetics,
        boolean slim,
        float time
    ) {
        float cScale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        double mcScale = class_310.method_1551().method_22683().method_4495(); // GUI scale
        // Example: a custom scale of 2 and a GUI scale of 4 give a factor of 0.5, so logicalX 100
        // and logicalSize 80 become 50 and 40.
        float factor = (float) (cScale / mcScale);

        float x = logicalX * factor;
        float y = logicalY * factor;
        float size = logicalSize * factor;

        class_591<class_742> m = model(slim);
        m.field_3448 = false;
        m.method_2805(true);
        // Posing must come after the model is chosen and before any drawing, since the shared
        // model keeps whatever rotations an earlier call left.
        pose(m, time);

        RenderSystem.pushMatrix();
        try {
            RenderSystem.translatef(x, y, 1050.0f);
            RenderSystem.scalef(1.0f, 1.0f, -1.0f);

            class_4587 matrices = new class_4587();
            matrices.method_22904(0.0, 0.0, 1000.0);
            matrices.method_22905(size, size, size);
            // Order matters here: the fixed 180-degree turn, then pitch, then yaw, then the
            // negative scale on the first two axes; reordering changes which axis each angle turns
            // about.
            matrices.method_22907(class_1160.field_20707.method_23214(180.0f));
            matrices.method_22907(class_1160.field_20703.method_23214(pitchDeg));
            matrices.method_22907(class_1160.field_20705.method_23214(yawDeg));
            matrices.method_22905(-1.0f, -1.0f, 1.0f);
            matrices.method_22904(0.0, -1.501, 0.0);

            RenderSystem.enableDepthTest();
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            class_308.method_24211();
            class_4597.class_4598 immediate =
                class_310.method_1551().method_22940().method_23000();
            class_4588 buffer = immediate.getBuffer(class_1921.method_23578(texture));
            m.method_2828(matrices, buffer, 15_728_880, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);
            // The body's buffer is finished here, before the cape requests a buffer for a
            // different texture.
            immediate.method_22993();

            // --- COSMETICS ---
            if (cosmetics != null && cosmetics.containsKey(CosmeticType.CAPE)) {
                class_2960 capeTexture = cosmetics.get(CosmeticType.CAPE);
                class_4588 capeBuffer = immediate.getBuffer(class_1921.method_23578(capeTexture));

                // Opens a scope for the cape's extra offset and turns; the paired call after the
                // cape closes it, so the effect preview below gets the body transform without
                // them.
                matrices.method_22903();
                matrices.method_22904(0.0, 0.0, 0.125);

                matrices.method_22907(class_1160.field_20705.method_23214(180.0f));
                matrices.method_22907(class_1160.field_20703.method_23214(-6.0f));

                class_630 cloakPart = ((PlayerEntityModelAccessor)m).getCloak();

                // The cloak's three angles are zeroed so the cape hangs from the fixed -6 degree
                // tilt above instead of keeping angles left on the shared model.
                cloakPart.field_3654 = 0.0f;
                cloakPart.field_3675 = 0.0f;
                cloakPart.field_3674 = 0.0f;

                cloakPart.method_22699(matrices, capeBuffer, 15_728_880, class_4608.field_21444, 1.0f, 1.0f, 1.0f, 1.0f);

                matrices.method_22909();
                immediate.method_22993();
            }

            if (cosmetics != null && cosmetics.containsKey(CosmeticType.EFFECT)) {
                // Only the string that method_12832 returns from the identifier is passed on as
                // the preview key.
                String effectId = cosmetics.get(CosmeticType.EFFECT).method_12832();
                CustomCritEffectManager.renderPreview(matrices, 1.0f, effectId, yawDeg, pitchDeg);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            class_308.method_24210();
            RenderSystem.disableBlend();
            RenderSystem.disableDepthTest();
            RenderSystem.popMatrix();
        }
    }

    /**
     * Zeroes the other four named parts and gives the two arms mirrored angles: breathe is added
     * to one arm's first angle and subtracted from the other's, and sway flips sign on the third.
     * Example: when method_15374 returns 1, sway is 2.5 and the first arm's third angle is 8.5
     * degrees, about 0.148 radians. The closing method_17138 calls take the posed parts, so they
     * must follow the assignments.
     */
    private static void pose(class_591<class_742> m, float time) {
        float sway    = class_3532.method_15374(time * 1.1f) * 2.5f;
        float breathe = class_3532.method_15374(time * 0.8f) * 0.8f;

        m.field_3398.field_3654 = 0; m.field_3398.field_3675 = 0; m.field_3398.field_3674 = 0;
        m.field_3391.field_3654 = 0; m.field_3391.field_3675 = 0; m.field_3391.field_3674 = 0;

        m.field_3401.field_3654 = (2f + breathe) * (float)(Math.PI / 180.0);
        m.field_3401.field_3675 = 0;
        m.field_3401.field_3674 = ( 6f + sway) * (float)(Math.PI / 180.0);

        m.field_3390.field_3654 = (2f - breathe) * (float)(Math.PI / 180.0);
        m.field_3390.field_3675 = 0;
        m.field_3390.field_3674 = -(6f + sway) * (float)(Math.PI / 180.0);

        m.field_3392.field_3654 = 0; m.field_3392.field_3675 = 0; m.field_3392.field_3674 = 0;
        m.field_3397.field_3654 = 0; m.field_3397.field_3675 = 0; m.field_3397.field_3674 = 0;

        m.field_3394.method_17138(m.field_3398);
        m.field_3483.method_17138(m.field_3391);
        m.field_3484.method_17138(m.field_3390);
        m.field_3486.method_17138(m.field_3401);
        m.field_3482.method_17138(m.field_3397);
        m.field_3479.method_17138(m.field_3392);
    }
}
