/*
 * Draws the menu backdrop. With no image from BackgroundManager it draws a dark vertical gradient
 * and stops there. Otherwise it draws the image cropped to fill the screen. Over the image it then
 * draws a darkening layer and drifting particles through the engine renderer. init must run before
 * render: it fills the static particle list and seeds the shared clock, and an empty list draws no
 * particles. The engine frame is wrapped in GL state changes that are undone at the end of render.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1159;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4493;
import net.minecraft.class_4587;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

public class AstrionMenuBackground {

    private static Renderer nvg;
    private static final List<MenuParticle> particles = new ArrayList<>();
    private static long lastTime = 0;

    /**
     * Safe to call repeatedly: particles are created and the clock seeded only the first time,
     * while BackgroundManager.init runs on every call.
     */
    public static void init() {
        if (particles.isEmpty()) {
            for (int i = 0; i < 60; i++) {
                particles.add(new MenuParticle());
            }
        }
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        BackgroundManager.init();
    }

    public static void render(class_4587 matrices, int width, int height, float alpha) {
        class_310 client = class_310.method_1551();
        // Tints by alpha in the colour channels, so at alpha 0.5 the image is drawn at half
        // brightness.
        RenderSystem.color4f(alpha, alpha, alpha, 1.0f);

        class_2960 bgId = BackgroundManager.getBackgroundIdentifier();

        // The gradient uses the colour 30,30,35 along the bottom edge and 20,20,25 along the top,
        // with vertex alpha scaled by alpha. The early return also skips the overlay and the
        // particles.
        if (bgId == null) {
            RenderSystem.disableTexture();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            class_289 tess = class_289.method_1348();
            class_287 buf = tess.method_1349();
            class_1159 mat = matrices.method_23760().method_23761();

            buf.method_1328(GL11.GL_QUADS, class_290.field_1576);

            buf.method_22918(mat, 0, height, 0).method_1336(30, 30, 35, (int)(255 * alpha)).method_1344();
            buf.method_22918(mat, width, height, 0).method_1336(30, 30, 35, (int)(255 * alpha)).method_1344();
            buf.method_22918(mat, width, 0, 0).method_1336(20, 20, 25, (int)(255 * alpha)).method_1344();
            buf.method_22918(mat, 0, 0, 0).method_1336(20, 20, 25, (int)(255 * alpha)).method_1344();

            tess.method_1350();
            RenderSystem.enableTexture();
            return;
        }

        client.method_1531().method_22813(bgId);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        float screenAspect = (float) width / (float) height;
        // Math.max keeps a zero image height from dividing by zero.
        float texAspect = (float) BackgroundManager.bgWidth / (float) Math.max(1, BackgroundManager.bgHeight);

        float u0 = 0.0f, u1 = 1.0f, v0 = 0.0f, v1 = 1.0f;

        // Crops the texture to cover the screen without stretching. Example: a 1920x1080 screen
        // (1.778) with a 4:3 image (1.333) gives cropY = 1 - 0.75 = 0.25, so v runs from 0.125 to
        // 0.875 and an eighth is cut from the top and bottom. Equal aspects fall into the else
        // branch with a crop of 0.
        if (screenAspect > texAspect) {
            float cropY = 1.0f - (texAspect / screenAspect);
            v0 = cropY / 2.0f; v1 = 1.0f - (cropY / 2.0f);
        } else {
            float cropX = 1.0f - (screenAspect / texAspect);
            u0 = cropX / 2.0f; u1 = 1.0f - (cropX / 2.0f);
        }

        class_289 tess = class_289.method_1348();
        class_287 buf = tess.method_1349();
        class_1159 mat = matrices.method_23760().method_23761();

        buf.method_1328(GL11.GL_QUADS, class_290.field_1575);
        buf.method_22918(mat, 0, height, 0).method_22913(u0, v1).method_22915(1.0f, 1.0f, 1.0f, 1.0f).method_1344();
        buf.method_22918(mat, width, height, 0).method_22913(u1, v1).method_22915(1.0f, 1.0f, 1.0f, 1.0f).method_1344();
        buf.method_22918(mat, width, 0, 0).method_22913(u1, v0).method_22915(1.0f, 1.0f, 1.0f, 1.0f).method_1344();
        buf.method_22918(mat, 0, 0, 0).method_22913(u0, v0).method_22915(1.0f, 1.0f, 1.0f, 1.0f).method_1344();

        tess.method_1350();

        // The overlay and the particles need the engine's context; without it only the image is
        // drawn.
        if (!RenderAPI.isContextInitialized()) return;
        if (nvg == null) nvg = AstrionEngine.getInstance().getRenderer();

        long now = System.currentTimeMillis();
        // Caps the step at 0.1 s, so after a stall or on a first frame with lastTime 0 a particle
        // moves at most 2.5 units (25 * 0.1).
        float dt = (now - lastTime) / 1000f;
        if (dt > 0.1f) dt = 0.1f;
        lastTime = now;

        float cScale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        // The logical size is the two window dimensions read here divided by the custom scale,
        // e.g. 1920 at scale 2 gives 960.
        int logicalW = (int)(client.method_22683().method_4489() / cScale);
        int logicalH = (int)(client.method_22683().method_4506() / cScale);

        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523,
                class_4493.class_4535.field_22534, class_4493.class_4534.field_22527);
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        // Depth and stencil are cleared before the engine frame.
        RenderAPI.clear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);

        nvg.beginFrame(logicalW, logicalH, cScale);

        ThemePalette theme = AstrionEngine.getInstance().getTheme();

        // Darken overlay while alpha is below 1
        if (alpha < 1.0f) {
            // Example: alpha 0.6 gives an overlay alpha of 150 * 0.4 = 60, and at alpha 1 the
            // overlay is skipped entirely.
            nvg.drawRect(0, 0, logicalW, logicalH, Color.rgba(0, 5, 15, (int)(150 * (1.0f - alpha))));
        }

        // When the module is missing or the setting is off, particles are neither updated nor
        // drawn, so they resume from where they stopped.
        if (CustomMenuModule.instance != null && CustomMenuModule.instance.showParticles.getValue()) {
            int particleColor = Color.withAlpha(theme.accent, 100);
            for (MenuParticle p : particles) {
                p.update(dt, logicalW, logicalH);
                nvg.drawCircle(p.x, p.y, p.size, Color.withAlpha(theme.accent, (int)(p.alpha * 255)));
                // The glow uses a fixed alpha of 100 for every particle, while the circle uses
                // that particle's own alpha.
                nvg.drawShadow(p.x - p.size, p.y - p.size, p.size * 2, p.size * 2, p.size, p.size * 3, particleColor);
            }
        }

        nvg.endFrame();

        // --- RESTORE STATE ---
        RenderAPI.bindVertexArray(0);
        // Unbinds the vertex array, buffers and program the engine frame may have left bound, then
        // resets the game's cull, depth, texture, blend and colour state.
        RenderAPI.bindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        RenderAPI.bindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);
        RenderAPI.useProgram(0);

        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.enableTexture();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.popMatrix();
    }

    /**
     * A particle rising at 5 to 25 units per second, with size 0.5 to 2.5 and alpha 0.1 to 0.5.
     * The constructor scatters particles over a fixed 1920x1080 area. Later resets use the current
     * logical size and start 10 units below the bottom.
     */
    private static class MenuParticle {
        float x, y, speed, size, alpha;
        MenuParticle() { reset(true, 1920, 1080); }
        void reset(boolean randomY, float w, float h) {
            this.x = (float)(Math.random() * w);
            this.y = randomY ? (float)(Math.random() * h) : h + 10f;
            this.speed = 5f + (float)(Math.random() * 20f);
            this.size = 0.5f + (float)(Math.random() * 2.0f);
            this.alpha = 0.1f + (float)(Math.random() * 0.4f);
        }
        void update(float dt, float w, float h) {
            this.y -= speed * dt;
            // A particle more than 10 units above the top respawns below the bottom at a new
            // random x, speed, size and alpha.
            if (this.y < -10f) reset(false, w, h);
        }
    }
}
