/*
 * Exercises the click GUI through recorded draw calls and simulated input: opening it with Right
 * Shift, toggling modules by clicking their cards, scrolling the cards, tab layout in the settings
 * panel, and each setting widget's effect on its value. The widgets are found by their drawn
 * labels with box, and clicked at fixed offsets from those boxes. Each test records from a fresh
 * RecordingRenderer, and after each test the extra test module is removed and any open engine
 * screen is closed with Escape. Modules toggled during a test are clicked a second time, so their
 * state does not leak into other tests.
 */
package dev.ua._klaidi4_.astrion.client.gui.clickgui;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.screen.EngineScreenWrapper;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

class AstrionClickGuiTest {

    /**
     * Has a single action setting whose callback counts its runs; added to the engine only inside
     * the settings test and removed again in close.
     */
    static class ActionModule extends Module {
        int runs;

        ActionModule() {
            super("Actions", "desc.actions", Categories.UTILITIES, "\uf0e7");
            addSetting(new ActionSetting("name.test.run", "desc.test.run", () -> runs++));
        }
    }

    private final ActionModule actions = new ActionModule();

    @BeforeEach
    void record() {
        RecordingRenderer.install();
    }

    @AfterEach
    void close() {
        AstrionEngine.getInstance().getModules().remove(actions);
        // Escape is pressed only when an engine screen is open, so a test that left the title or
        // another screen up is not disturbed.
        if (class_310.method_1551().field_1755 instanceof EngineScreenWrapper) Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
    }

    private static Setting<?> tabList(String key) {
        // Matches on the setting key, not the translated name, and throws if TabList has no such
        // setting.
        return TabListModule.instance.getSettings().stream().filter(s -> s.getKey().equals(key)).findFirst().orElseThrow();
    }

    private static Module module(String name) {
        return AstrionEngine.getInstance().getModules().stream().filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Opens the click GUI and the settings of TabList (right click on its card). */
    private static void openTabListSettings() {
        Host.joinWorld();
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        float[] card = box("TabList");
        // Button 1, the right button, 5 px below the card's top left corner, opens its settings
        // rather than toggling it.
        click(card[0], card[1] + 5, 1);
    }

    private static void clickName(Setting<?> s, int button) {
        float[] b = box(s.getName());
        // 2 px in from the label's left edge at its vertical centre, inside the row whatever its
        // width.
        click(b[0] + 2, b[1] + b[3] / 2, button);
    }

    @Test
    void worldKeyOpensItAndClickingAModuleTurnsItOnAndOff() {
        class_310 mc = Host.joinWorld();
        // The key is held across one tick, so the tick-based key handling sees it down.
        Host.keyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
        Host.tick();
        Host.keyUp(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertInstanceOf(AstrionClickGui.class, ((EngineScreenWrapper) mc.field_1755).getWrappedScreen());

        boolean before = HideHudModule.instance.isEnabled();
        float[] card = box("HideHud");
        // A left click 5 px into the card flips the module; the second click flips it back to its
        // state before the test.
        click(card[0], card[1] + 5, 0);
        assertNotEquals(before, HideHudModule.instance.isEnabled());
        click(card[0], card[1] + 5, 0);
        assertEquals(before, HideHudModule.instance.isEnabled());
    }

    @Test
    void theWheelMovesTheDrawnCardsWithTheirClicksToTheLastModule() {
        class_310 mc = Host.joinWorld();
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        Module armor = module("ArmorHud"), chat = module("SmoothChat");
        boolean armorOn = armor.isEnabled(), chatOn = chat.isEnabled();
        float[] before = box("ArmorHud");
        // The cursor is placed over the card first, so the wheel applies to that column of cards.
        moveTo(before[0], before[1]);
        mc.onScroll(-1);
        float[] card = box("ArmorHud");
        // A negative wheel step moves the cards up; clicks must follow the drawn position, which
        // the toggle on the moved box and the untouched SmoothChat prove.
        assertTrue(card[1] < before[1], "the card is drawn higher");
        click(card[0], card[1] + 5, 0);
        assertEquals(!armorOn, armor.isEnabled());
        assertEquals(chatOn, chat.isEnabled());
        click(card[0], card[1] + 5, 0);

        // Ten more steps scroll far enough that SmoothChat, the last card, is drawn and clickable.
        for (int i = 0; i < 10; i++) mc.onScroll(-1);
        card = box("SmoothChat");
        click(card[0], card[1] + 5, 0);
        assertEquals(!chatOn, chat.isEnabled(), "the last card is reached and toggles its module");
        click(card[0], card[1] + 5, 0);
    }

    @Test
    void settingsShowEachTabWithContentOnceAndOpenOnTheFirst() {
        Host.joinWorld();
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        float[] b = box("TntTracker");
        click(b[0], b[1] + 5, 1);
        box("Scale");
        // Radius is drawn only on the General tab, so its absence shows the panel opened on
        // Appearance.
        assertFalse(RecordingRenderer.texts().contains("Radius"), "opens on Appearance, listed before General");

        b = box("HUD");
        click(b[0], b[1] + b[3] / 2, 0);
        b = box("Cooldowns");
        click(b[0], b[1] + 5, 1);
        box("Scale");
        assertFalse(RecordingRenderer.texts().contains("General"), "Cooldowns has no ungrouped setting or UI");

        b = box("Utilities");
        click(b[0], b[1] + b[3] / 2, 0);
        b = box("SmartClicker");
        click(b[0], b[1] + 5, 1);
        box("Click Mode");
        // General appears once, so a tab is listed only once even when several settings belong to
        // it.
        assertEquals(1, RecordingRenderer.texts().stream().filter("General"::equals).count());
    }

    @Test
    void eachSettingWidgetChangesTheModulesValue() {
        openTabListSettings();
        Setting<?> heads = tabList("name.tablist.show_heads"), mode = tabList("name.tablist.render_mode");
        Setting<?> color = tabList("name.tablist.name_color"), speed = tabList("name.tablist.rainbow_speed");
        boolean shown = (Boolean) heads.getValue();
        clickName(heads, 0);
        assertEquals(!shown, heads.getValue());
        clickName(mode, 0);
        // A left click on the mode row gives Vanilla and a right click gives Custom.
        assertEquals("Vanilla", mode.getValue());
        clickName(mode, 1);
        assertEquals("Custom", mode.getValue());

        float[] before = box(speed.getName());
        moveTo(before[0] + 10, before[1]);
        // Scrolled with the cursor 10 px inside the settings list, so the list moves and not the
        // cards.
        class_310.method_1551().onScroll(-5);
        float[] b = box(speed.getName());
        assertTrue(b[1] < before[1], "the settings scroll");
        // 29 px below the label's top is the slider track; a click at its middle must land within
        // 0.15 of 2.6.
        click(b[0] + b[2] / 2, b[1] + 29, 0);
        assertEquals(2.6, (Double) speed.getValue(), 0.15);

        int argb = (Integer) color.getValue();
        b = box(color.getName());
        click(b[0] + 12, b[1] + 29, 0);
        // 12 px from the left hits the start of the red slider; the mask clears bits 16 to 23, so
        // 0xFF336699 becomes 0xFF006699.
        assertEquals(argb & 0xFF00FFFF, color.getValue(), "the red slider's start sets red to 0");

        AstrionEngine.getInstance().getModules().add(actions);
        // The GUI is closed and reopened so that the freshly added Actions module gets a card.
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        b = box("Utilities");
        click(b[0], b[1] + b[3] / 2, 0);
        b = box("Actions");
        click(b[0], b[1] + 5, 1);
        b = box("name.test.run");
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
        assertEquals(1, actions.runs);

        b = box("Key: None");
        // Clicking the key button starts binding; the next key pressed, K, becomes the key.
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
        Host.pressKey(GLFW.GLFW_KEY_K);
        assertEquals(GLFW.GLFW_KEY_K, actions.getKeyCode());
        click(b[0] + b[2] / 2, b[1] + b[3] / 2, 0);
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        // A second binding ended with Escape sets the key to -1 and must leave the GUI open.
        assertEquals(-1, actions.getKeyCode());
        assertInstanceOf(EngineScreenWrapper.class, class_310.method_1551().field_1755, "Escape while binding only clears the key");
    }

    @Test
    void numbersTypedOrDraggedPastTheEndStayInRange() {
        openTabListSettings();
        NumberSetting lines = (NumberSetting) tabList("name.tablist.separate_lines");
        float[] b = box(lines.getName());
        // A click 2 px inside the right end of the row opens the typed entry; 999 followed by
        // Enter is clamped to the setting's max.
        click(b[0] + b[2] - 2, b[1] + b[3] / 2, 0);
        Host.type("999");
        Host.pressKey(GLFW.GLFW_KEY_ENTER);
        assertEquals(lines.getMax(), lines.getValue());

        NumberSetting footer = (NumberSetting) tabList("name.tablist.separate_footer_lines");
        b = box(footer.getName());
        press(b[0] + b[2] / 2, b[1] + 29, 0);
        // Press on the slider, drag 300 px past the row's right edge and release, and the value is
        // clamped to the max.
        moveTo(b[0] + b[2] + 300, b[1] + 29);
        release(0);
        assertEquals(footer.getMax(), footer.getValue());
    }
}
