/*
 * Tests the HUD editor: opening it from the click GUI, dragging a module box to a new place, and
 * stepping a box's scale with the wheel, with results checked after the profile is reloaded.
 * BoxModule is a fixed 80 by 40 HUD module added to the engine for one test and removed after
 * each. Positions are compared in scaled screen units computed the same way the test sizes the
 * screen. The ArmorHud test resets the module and saves, so later tests see default settings.
 */
package dev.ua._klaidi4_.astrion.client.gui.hud;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.ModuleSettings;
import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.module.HudElement;
import dev.ua._klaidi4_.astrion.engine.module.HudModule;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class HudEditorScreenTest {

    /** An 80 x 40 box at its position. */
    static class BoxModule extends HudModule {
        BoxModule() {
            super("Box", "desc.box", Categories.HUD, "\uf0c8");
        }

        @Override
        public void renderHud(Renderer r, float screenWidth, float screenHeight, float delta) {
            // Only the bounds are set from the stored position and the 80 by 40 size; the renderer
            // is never used, so a null one is fine.
            updateBounds(getPixelX(screenWidth, 80), getPixelY(screenHeight, 40), 80, 40);
        }
    }

    private final BoxModule module = new BoxModule();

    @BeforeEach
    void record() {
        RecordingRenderer.install();
    }

    @AfterEach
    void removeModule() {
        AstrionEngine.getInstance().getModules().remove(module);
    }

    @Test
    void draggingAModuleMovesItAndTheProfileKeepsThePlace() {
        class_310 mc = Host.joinWorld();
        module.setEnabled(true);
        // Added to the engine list after being enabled, so the editor finds it among the modules.
        AstrionEngine.getInstance().getModules().add(module);
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        float[] b = box("HUD Editor");
        // 4 px into the HUD Editor label, at its vertical centre.
        click(b[0] + 4, b[1] + b[3] / 2, 0);
        assertInstanceOf(HudEditorScreen.class, ((EngineScreenWrapper) mc.field_1755).getWrappedScreen());
        assertTrue(HudEditorScreen.isOpen);

        float scale = ((FabricPlatform) AstrionEngine.getInstance().getPlatform()).getCustomScale();
        // Screen size in the units the HUD uses: the window sizes from method_4489 and method_4506
        // divided by the custom scale, so 1920 at scale 2 gives 960.
        int w = (int) (mc.method_22683().method_4489() / scale), h = (int) (mc.method_22683().method_4506() / scale);
        module.renderHud(null, w, h, 0);
        float x = module.getBounds()[0], y = module.getBounds()[1];
        // Pressed at the centre of the 80 by 40 box and dragged by 200 and 100, so the box must
        // move by the same amounts within 3 px.
        press(x + 40, y + 20, 0);
        moveTo(x + 240, y + 120);
        release(0);
        assertEquals(x + 200, module.getPixelX(w, 80), 3);
        assertEquals(y + 100, module.getPixelY(h, 40), 3);

        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // Escape closes the editor; zeroing the position and reloading global must restore it, so
        // the drag was stored in the profile.
        assertFalse(HudEditorScreen.isOpen);
        double posX = module.posX.getValue(), posY = module.posY.getValue();
        module.posX.setValue(0.0);
        module.posY.setValue(0.0);
        ConfigManager.loadProfile("global");
        assertEquals(posX, module.posX.getValue());
        assertEquals(posY, module.posY.getValue());
    }

    @Test
    void theWheelOverABoxStepsItsScaleWithinRangeAndTheProfileKeepsIt() {
        class_310 mc = Host.joinWorld();
        HudModule armor = (HudModule) AstrionEngine.getInstance().getModules().stream().filter(m -> m.getName().equals("ArmorHud")).findFirst().orElseThrow();
        HudElement helmet = armor.getElements().stream().filter(e -> e.getName().equals("Helmet")).findFirst().orElseThrow();
        armor.setEnabled(true);
        // Not merged, each armor piece has its own box, so the wheel over the helmet acts on the
        // helmet alone.
        ModuleSettings.set(armor, "name.armor.merged", false);
        AstrionEngine.getInstance().getPlatform().openScreen(new HudEditorScreen());
        Host.frame();
        float[] b = helmet.getBounds().clone();
        moveTo(b[0] + b[2] / 2, b[1] + b[3] / 2);
        // Two notches give 1.1 and, further down, one notch back gives 0.95, which fits a start of
        // 1.0 and a step of 0.05.
        mc.onScroll(2);
        Host.frame();
        assertEquals(1.1, helmet.getScale().getValue());
        // The next frame draws the box at the new scale: the width is the old width times 1.1,
        // within 0.01.
        assertEquals(b[2] * 1.1, helmet.getBounds()[2], 0.01, "the HUD draws the box at its scale");
        // Forty more notches go past the top and must stop at the max.
        for (int i = 0; i < 40; i++) mc.onScroll(1);
        assertEquals(helmet.getScale().getMax(), helmet.getScale().getValue());

        // Merged, there is one box for the whole module, and the wheel steps the module's own
        // Scale instead of an element's.
        ModuleSettings.set(armor, "name.armor.merged", true);
        Host.frame();
        b = armor.getBounds().clone();
        moveTo(b[0] + b[2] / 2, b[1] + b[3] / 2);
        mc.onScroll(-1);
        Host.frame();
        assertEquals(0.95, armor.scale.getValue(), "a module's box steps the module's Scale");
        assertEquals(b[2] * 0.95, armor.getBounds()[2], 0.01);

        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // The reset only changes memory; reloading the profile must bring back the helmet's max
        // and the module's 0.95, so both were saved when the editor closed.
        ModuleSettings.reset(armor);
        ConfigManager.loadProfile("global");
        assertEquals(helmet.getScale().getMax(), helmet.getScale().getValue());
        assertEquals(0.95, armor.scale.getValue());
        ModuleSettings.reset(armor);
        // Reset and saved, so the profile holds defaults for the tests that follow.
        ConfigManager.save();
    }
}
