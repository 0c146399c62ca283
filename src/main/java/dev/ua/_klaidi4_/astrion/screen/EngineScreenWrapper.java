/*
 * Hosts an engine Screen inside the game's screen class and forwards init, render, input and close
 * callbacks to it. Sizes and mouse positions are divided by the platform's custom scale, so the
 * engine screen works in a logical coordinate space. Each render measures the frame time, sets GL
 * state, draws the screen and notifications between renderer.beginFrame and endFrame, and restores
 * GL state. It then draws an optional entity layer before the superclass render. Input handlers
 * return true, so every event is reported as consumed.
 */
package dev.ua._klaidi4_.astrion.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Screen;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import net.minecraft.class_2585;
import net.minecraft.class_437;
import net.minecraft.class_4493;
import net.minecraft.class_4587;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;

public class EngineScreenWrapper extends class_437 {

    private final Screen engineScreen;
    private final Renderer renderer;

    /**
     * Timestamp of the previous frame, used to derive realDelta. It is also reset in method_25426,
     * so the first frame's delta does not include the time spent before init.
     */
    private long lastRenderTime = System.nanoTime();

    public Screen getWrappedScreen() {
        return engineScreen;
    }

    public EngineScreenWrapper(Screen engineScreen) {
        super(new class_2585(""));
        this.engineScreen = engineScreen;
        // Captured once at construction and reused for every frame and event of this wrapper.
        this.renderer = AstrionEngine.getInstance().getRenderer();
        AstrionLogger.modDebug("Opened screen wrapper for: " + engineScreen.getClass().getSimpleName());
    }

    /** Scale factor configured by the platform, applied to framebuffer size and mouse coordinates. */
    private float getCustomScale() {
        // The cast throws ClassCastException if the engine's platform is not a FabricPlatform.
        return ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
    }

    @Override
    protected void method_25426() {
        int fw = field_22787.method_22683().method_4489();
        int fh = field_22787.method_22683().method_4506();
        float cScale = getCustomScale();
        // Logical size is the raw size divided by the scale, truncated by the int cast. For
        // example, 1920 / 1.5 gives 1280.
        engineScreen.init((int) (fw / cScale), (int) (fh / cScale));
        lastRenderTime = System.nanoTime();
        AstrionLogger.modDebug("EngineScreenWrapper initialized with scale: " + cScale);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float tickDelta) {
        // Returning here also skips the lastRenderTime update, so the next drawn frame measures
        // the whole gap; the clamp below caps it.
        if (!RenderAPI.isContextInitialized()) return;

        long totalStart = System.nanoTime();

        long now = System.nanoTime();
        float realDelta = (now - lastRenderTime) / 1_000_000_000.0f;
        lastRenderTime = now;
        // Clamps the delta to between 0.001 and 0.1 seconds. A 250 ms stall yields 0.1, and a 0.5
        // ms frame yields 0.001, so animations neither jump nor stall.
        if (realDelta > 0.1f) realDelta = 0.1f;
        if (realDelta < 0.001f) realDelta = 0.001f;

        int fw = field_22787.method_22683().method_4489();
        int fh = field_22787.method_22683().method_4506();
        float cScale = getCustomScale();

        // 1. Set up GL state for NanoVG
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523, class_4493.class_4535.field_22534, class_4493.class_4534.field_22527);
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        // Only depth and stencil are cleared, so whatever color was already drawn beneath the
        // screen stays visible.
        RenderAPI.clear(GL11.GL_DEPTH_BUFFER_BIT | GL11.GL_STENCIL_BUFFER_BIT);

        // 2. Render with NanoVG
        int logicalW = (int)(fw / cScale);
        int logicalH = (int)(fh / cScale);
        long nvgStart = System.nanoTime();
        renderer.beginFrame(logicalW, logicalH, cScale);
        
        double mcScale = field_22787.method_22683().method_4495();
        // Game mouse coordinates are multiplied by the game's scale and divided by the custom
        // scale. With mouseX 100, mcScale 2 and cScale 1.5, that is 133.33, rounded to 133.
        int customMouseX = (int) Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int) Math.round(mouseY * mcScale / cScale);

        // Updating before render means the render call sees state already advanced for this frame.
        if (engineScreen instanceof BaseScreen) {
            ((BaseScreen)engineScreen).onUpdate(realDelta, customMouseX, customMouseY);
        }
        
        engineScreen.render(renderer, customMouseX, customMouseY, realDelta);
        // Notifications are drawn after the screen within the same frame, so they appear on top of
        // it.
        AstrionEngine.getInstance().getNotificationManager().render(renderer, logicalW, logicalH, realDelta);
        renderer.endFrame();
        AstrionLogger.engineProfile("EngineScreenWrapper#NanoVG_Render", nvgStart);

        // 3. Restore State (Minecraft Defaults)
        // NanoVG leaves GL in a "plausible" but stale state. We must reset it.
        RenderAPI.bindVertexArray(0);
        RenderAPI.bindBuffer(GL15.GL_ARRAY_BUFFER, 0);
        RenderAPI.bindBuffer(GL15.GL_ELEMENT_ARRAY_BUFFER, 0);
        RenderAPI.useProgram(0);
        RenderAPI.disable(GL11.GL_SCISSOR_TEST);
        RenderAPI.disable(GL11.GL_STENCIL_TEST);
        // Attribute arrays 0 through 7 are disabled. Together with the unbinds above, this leaves
        // no vertex state from the NanoVG pass for later drawing.
        for (int i = 0; i < 8; i++) RenderAPI.disableVertexAttribArray(i);

        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(0);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.enableAlphaTest();
        RenderSystem.blendFunc(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523);
        RenderSystem.disableBlend();
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        
        // Pairs with the pushMatrix at the start of step 1; both must stay balanced.
        RenderSystem.popMatrix();

        // Runs after GL state is restored so the entity layer draws with default state. Any
        // Throwable is caught and logged, so the superclass render and the total profile still
        // run.
        if (engineScreen instanceof EntityLayerHost) {
            try {
                ((EntityLayerHost) engineScreen).renderEntityLayer(customMouseX, customMouseY, realDelta);
            } catch (Throwable t) {
                AstrionLogger.engineError("EntityLayerHost render failed", t);
            }
        }

        // The superclass render runs last, after all engine drawing.
        super.method_25394(matrices, mouseX, mouseY, tickDelta);
        AstrionLogger.engineProfile("EngineScreenWrapper#Total_Render", totalStart);
    }

    @Override
    public void method_25419() {
        // The engine screen is closed before the superclass closes the game screen.
        engineScreen.onClose();
        super.method_25419();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int) Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int) Math.round(mouseY * mcScale / cScale);
        
        engineScreen.onMouseClick(customMouseX, customMouseY, button);
        // Returns true whether or not the engine screen acted on the click.
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int) Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int) Math.round(mouseY * mcScale / cScale);
        
        engineScreen.onMouseRelease(customMouseX, customMouseY, button);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int) Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int) Math.round(mouseY * mcScale / cScale);
        
        // The drag deltas use the same scale conversion as the position but stay doubles, without
        // rounding.
        engineScreen.onMouseDrag(customMouseX, customMouseY, button, deltaX * mcScale / cScale, deltaY * mcScale / cScale);
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Just pass the raw amount, the UI usually handles its own scaling sensitivity
        double mcScale = field_22787.method_22683().method_4495();
        float cScale = getCustomScale();
        int customMouseX = (int) Math.round(mouseX * mcScale / cScale);
        int customMouseY = (int) Math.round(mouseY * mcScale / cScale);
        
        engineScreen.onScroll(customMouseX, customMouseY, amount);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ESC does not close the screen (method_25422 returns false), so every key goes to the engine.
        engineScreen.onKeyPress(keyCode, scanCode, modifiers);
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Only the character is forwarded; the modifiers are dropped.
        engineScreen.onCharTyped(chr);
        return true;
    }

    @Override
    public boolean method_25421() {
        // The engine screen decides whether the game pauses while this wrapper is open.
        return engineScreen.shouldPauseGame();
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
