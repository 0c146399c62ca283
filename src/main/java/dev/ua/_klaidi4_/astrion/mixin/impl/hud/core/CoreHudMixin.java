/*
 * Layers Astrion drawing onto class_329's method_1753. A HEAD hook cancels the vanilla pass for
 * the pause screen, the cooldown editor, or any engine screen other than the HUD editor. A TAIL
 * hook repeats those checks, draws engine HUD events and notifications in one renderer frame,
 * resets GL state, and then posts the items event.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.core;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownEditorScreen;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Screen;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudEvent;
import dev.ua._klaidi4_.astrion.engine.event.impl.RenderHudItemsEvent;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_4493;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;

@Mixin(class_329.class)
public class CoreHudMixin {

    /**
     * Cancelling at HEAD skips the whole method, so the TAIL hook below does not run for these
     * screens.
     */
    @Inject(method = "method_1753", at = @At("HEAD"), cancellable = true)
    private void astrion$onRenderHudHead(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();

        // Cancel vanilla HUD if the pause menu is open
        if (mc.field_1755 instanceof class_433) {
            ci.cancel();
            return;
        }

        // Cancel vanilla HUD if an engine GUI is open (except HUD editor)
        if (mc.field_1755 instanceof EngineScreenWrapper && !astrion$isHudEditor(mc.field_1755)) {
            ci.cancel();
            return;
        }
        if (mc.field_1755 instanceof CustomCooldownEditorScreen) {
            ci.cancel();
            return;
        }
    }

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void astrion$onRenderHud(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        // Returns until both the engine and the RenderAPI context are ready, since the renderer,
        // platform and GL calls below depend on them.
        if (!AstrionEngine.getInstance().isInitialized() || !RenderAPI.isContextInitialized()) return;

        class_310 mc = class_310.method_1551();
        // If field_1842 is set or the pause screen is open, nothing from Astrion is drawn.
        if (mc.field_1690.field_1842 || mc.field_1755 instanceof class_433) return;

        // This check comes before the editor test, so it applies inside the HUD editor too.
        if (mc.field_1690.field_1907.method_1434() && TabListModule.isActive() && TabListModule.isHideHud()) return;

        boolean isHudEditor = astrion$isHudEditor(mc.field_1755);

        // Skip all HUD rendering if an engine GUI is open (except HUD editor)
        if (mc.field_1755 instanceof EngineScreenWrapper && !isHudEditor) return;
        if (mc.field_1755 instanceof CustomCooldownEditorScreen) return;

        Renderer hudRenderer = AstrionEngine.getInstance().getRenderer();
        Platform platform = AstrionEngine.getInstance().getPlatform();
        float cScale = platform.getScaleFactor();

        // Logical size from framebuffer size and platform scale factor
        int fw = mc.method_22683().method_4489();
        int fh = mc.method_22683().method_4506();
        // The casts truncate: a 1920x1080 framebuffer at scale 2.0 gives 960x540, and a width of
        // 1366 at scale 1.5 gives 910.
        int logicalW = (int) (fw / cScale);
        int logicalH = (int) (fh / cScale);

        // No return lies between this push and the popMatrix after the reset, so the two always
        // pair.
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        // The colour blend factors are separate from the alpha ones; the colour pair is set back
        // as a plain blendFunc before blending is disabled.
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523, class_4493.class_4535.field_22534, class_4493.class_4534.field_22527);

        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        // Leftover depth and stencil values are cleared so they cannot clip or mask the engine
        // drawing.
        RenderAPI.clear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);

        // The frame must be closed with endFrame before the GL reset below.
        hudRenderer.beginFrame(logicalW, logicalH, cScale);

        // Astrion HUD elements (respect hideHud for non-editor)
        if (isHudEditor || !HideHudModule.shouldHideAstrion()) {
            AstrionEngine.getInstance().getEventBus().post(new RenderHudEvent(hudRenderer, tickDelta, logicalW, logicalH));
        }

        // Notifications (respect hideHud for non-editor)
        if (isHudEditor || !HideHudModule.shouldHideNotifications()) {
            AstrionEngine.getInstance().getNotificationManager().render(hudRenderer, logicalW, logicalH, tickDelta);
        }

        hudRenderer.endFrame();

        // Reset GL state left by the engine renderer
        RenderAPI.bindVertexArray(0);
        RenderAPI.bindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        RenderAPI.bindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);
        RenderAPI.useProgram(0);
        // Vertex attribute arrays 0 through 7 are turned off, so none the engine enabled in that
        // range stays on for vanilla drawing.
        for (int i = 0; i < 8; i++) RenderAPI.disableVertexAttribArray(i);
        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(0);
        RenderSystem.enableTexture();

        // These states are set to fixed values, not restored to whatever they were before the
        // hook.
        RenderSystem.enableAlphaTest();
        RenderSystem.alphaFunc(GL11.GL_GREATER, 0.1F);
        RenderSystem.blendFunc(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523);
        RenderSystem.disableBlend();
        RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderAPI.disable(GL11.GL_SCISSOR_TEST);
        RenderAPI.disable(GL11.GL_STENCIL_TEST);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.shadeModel(GL11.GL_SMOOTH);
        RenderSystem.popMatrix();


        // HUD items event (respect hideHud for non-editor)
        if (isHudEditor || !HideHudModule.shouldHideAstrion()) {
            AstrionEngine.getInstance().getEventBus().post(new RenderHudItemsEvent(tickDelta, logicalW, logicalH));
        }
    }

    /**
     * Matches a substring of the screen's class name or toString, or the wrapped screen's class
     * name for an EngineScreenWrapper; null gives false.
     */
    @Unique
    private boolean astrion$isHudEditor(class_437 screen) {
        if (screen == null) return false;
        if (screen.getClass().getName().contains("HudEditorScreen") ||
            screen.toString().contains("HudEditorScreen")) {
            return true;
        }
        if (screen instanceof EngineScreenWrapper) {
            Screen wrappedScreen = ((EngineScreenWrapper) screen).getWrappedScreen();
            return wrappedScreen != null && wrappedScreen.getClass().getName().contains("HudEditorScreen");
        }
        return false;
    }
}
