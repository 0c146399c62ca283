/*
 * Checks the cooldown HUD module for game and custom cooldowns, and the editor that adds, removes
 * and saves custom cooldown entries. The tests add CustomCooldownConfigEntry values to the
 * manager's live list, use items through simulated mouse input and ticks, then read the frame's
 * text, item and button lines back from FrameLog. The AfterEach step disables the module, restores
 * the merged view, drops every entry but the golden apple one and empties the manager's private
 * activeTimers map, so no cooldown carries into the next test.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class CooldownHudModuleTest {

    private final CooldownHudModule module = CooldownHudModule.instance;
    /**
     * This is the manager's own list, so adding or removing here changes what the module and the
     * editor see.
     */
    private final List<CustomCooldownConfigEntry> entries = CustomCooldownManager.getInstance().getConfigEntries();

    @AfterEach
    void reset() throws ReflectiveOperationException {
        module.setEnabled(false);
        module.settings.merged.setValue(true);
        entries.removeIf(e -> !e.getItemId().equals("minecraft:golden_apple"));
        // activeTimers is private, so it is reached by reflection; renaming that field breaks the
        // reset at run time.
        Field timers = CustomCooldownManager.class.getDeclaredField("activeTimers");
        timers.setAccessible(true);
        ((Map<?, ?>) timers.get(CustomCooldownManager.getInstance())).clear();
    }

    /** Right-clicks with the stack in the hotbar slot, then selects an empty slot. */
    private static void use(class_310 mc, int slot) {
        // field_7545 picks the hotbar slot the right click uses.
        mc.field_1724.field_7514.field_7545 = slot;
        mc.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS, 0);
        // The tick between press and release lets the game act on the held button.
        Host.tick();
        mc.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE, 0);
        // Moving to slot 8, left empty in these tests, keeps a later tick from using the stack
        // again.
        mc.field_1724.field_7514.field_7545 = 8;
        Host.tick();
    }

    /** Where the last line with that start was drawn. */
    private static float[] at(String start) {
        // The last match is taken, so when the same start is drawn more than once the latest draw
        // wins.
        List<String> lines = FrameLog.find(start);
        String line = lines.get(lines.size() - 1);
        // Reads the two numbers between " at (" and the first closing parenthesis as x and y.
        String[] p = line.substring(line.indexOf(" at (") + 5, line.indexOf(')')).split(",");
        return new float[] {Float.parseFloat(p[0]), Float.parseFloat(p[1])};
    }

    @Test
    void gameAndCustomCooldownsShowWithTimeLeftByCategory() {
        class_310 mc = Host.joinWorld();
        module.setEnabled(true);
        // A 5 second custom cooldown on the snowball; the ender pearl in slot 1 gets the game's
        // own cooldown.
        entries.add(new CustomCooldownConfigEntry("minecraft:snowball", "", "", 5f));
        mc.field_1724.field_7514.field_7547.set(0, new class_1799(class_1802.field_8634, 16));
        mc.field_1724.field_7514.field_7547.set(1, new class_1799(class_1802.field_8543, 16));
        use(mc, 0);
        use(mc, 1);

        Host.frame();
        // Lines ending in the time suffix and a closing quote count one time left per cooldown, so
        // two are expected.
        assertEquals(2, FrameLog.find("с.\"").size(), "a time left for each");
        assertTrue(at("text \"Snowball\"")[1] < at("text \"Ender Pearl\"")[1], "the custom category comes first");

        module.settings.merged.setValue(false);
        Host.frame();
        // With merged off each category is drawn apart, and the snowball's name and time start
        // right of its icon.
        assertTrue(at("text \"Snowball ")[0] > at("item minecraft:snowball")[0], "name and time right of the icon");
        for (CooldownCategory cat : CooldownCategory.values()) {
            boolean shown = cat == CooldownCategory.CUSTOM || cat == CooldownCategory.PEARL;
            // A category element has a nonzero width only when it has a cooldown to show, so only
            // CUSTOM and PEARL may be wider than zero.
            assertEquals(shown, module.getElementForCategory(cat).getBounds()[2] > 0, cat.name());
        }
    }

    @Test
    void droppingAnUnusedItemCancelsItsCustomCooldown() {
        class_310 mc = Host.joinWorld();
        module.setEnabled(true);
        entries.add(new CustomCooldownConfigEntry("minecraft:trident", "", "", 5f));
        mc.field_1724.field_7514.field_7547.set(0, new class_1799(class_1802.field_8547));
        // use leaves slot 8 selected, so slot 0 is selected again before Q drops the stack.
        use(mc, 0);
        mc.field_1724.field_7514.field_7545 = 0;
        Host.pressKey(GLFW.GLFW_KEY_Q);
        Host.tick();
        assertTrue(mc.field_1724.field_7514.method_5438(0).method_7960(), "Q dropped it");

        Host.frame();
        // A cooldown cancelled by the drop means no Trident text in the frame.
        assertTrue(FrameLog.find("Trident").isEmpty());
    }

    @Test
    void eatingOrDrinkingStartsItsCustomCooldown() {
        class_310 mc = Host.joinWorld();
        module.setEnabled(true);
        entries.add(new CustomCooldownConfigEntry("minecraft:potion", "", "", 5f));
        mc.field_1724.field_7514.field_7547.set(0, new class_1799(class_1802.field_8463, 3));
        mc.field_1724.field_7514.field_7547.set(1, class_1844.method_8061(new class_1799(class_1802.field_8574), class_2378.field_11143.method_10223(new class_2960("swiftness"))));
        for (int slot : new int[] {0, 1}) {
            mc.field_1724.field_7514.field_7545 = slot;
            mc.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS, 0);
            // Holding the button 34 ticks lets the eating and drinking finish before release, as
            // the two checks below confirm.
            Host.ticks(34);
            mc.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE, 0);
        }
        assertEquals(2, mc.field_1724.field_7514.method_5438(0).method_7947(), "one apple eaten");
        assertTrue(mc.field_1724.field_7514.method_5438(1).method_7960(), "the potion drunk");

        Host.frame();
        // The seeded golden apple entry and the potion entry both start timers, so two times left
        // are drawn.
        assertEquals(2, FrameLog.find("с.\"").size(), "the seeded golden apple entry and the potion entry");
    }

    private static void clickField(String label) {
        // A frame must be drawn first so the field's line is in FrameLog.
        Host.frame();
        String line = FrameLog.find("text field \"" + label + "\"").get(0);
        // Splitting on space, comma and x gives x, y, width and height, in that order.
        String[] p = line.substring(line.indexOf(" at ") + 4).split("[ ,x]");
        class_310 mc = class_310.method_1551();
        // The centre is scaled by the ratio of method_4480 to method_4486 of the window before it
        // is clicked.
        double scale = mc.method_22683().method_4480() / (double) mc.method_22683().method_4486();
        Host.clickAt((Integer.parseInt(p[0]) + Integer.parseInt(p[2]) / 2.0) * scale, (Integer.parseInt(p[1]) + Integer.parseInt(p[3]) / 2.0) * scale);
    }

    @Test
    void editorAddsAndRemovesACustomCooldownAndSavesIt() throws IOException {
        class_310 mc = Host.joinWorld();
        module.settings.openEditor.run();
        assertInstanceOf(CustomCooldownEditorScreen.class, mc.field_1755);
        // The editor saves entries to this file in the profile directory, so the check reads it
        // from disk.
        File file = new File(ConfigManager.getProfileDir(), "custom_cooldowns.json");

        clickField("Item ID");
        Host.type("minecraft:egg");
        clickField("Seconds");
        Host.type("2.5");
        Host.click("Add");
        // Clicking Add must write the new item id to the file at once, without closing the editor.
        assertTrue(Files.readString(file.toPath()).contains("\"minecraft:egg\""));

        // An entry's button reads as the item id and its seconds with one decimal, so 2.5 shows as
        // "minecraft:egg 2.5s".
        Host.click("minecraft:egg 2.5s");
        Host.click("Remove");
        assertFalse(Files.readString(file.toPath()).contains("\"minecraft:egg\""));
        assertTrue(entries.stream().noneMatch(e -> e.getItemId().equals("minecraft:egg")));
    }

    /** The y of a button or text field line. */
    private static int top(String line) {
        // Splits the text after " at " on spaces and commas; index 1 is the y.
        return Integer.parseInt(line.substring(line.indexOf(" at ") + 4).split("[ ,]")[1]);
    }

    @Test
    void editorListStaysAboveTheFieldsAndScrollsToEveryEntry() {
        class_310 mc = Host.joinWorld();
        // Nine egg entries with 1 to 9 seconds, more than the list can show at once.
        for (int i = 1; i <= 9; i++) entries.add(new CustomCooldownConfigEntry("minecraft:egg", "", "", i));
        module.settings.openEditor.run();
        clickField("Item ID");
        Host.type("minecraft:snowball");

        Host.frame();
        assertEquals(1, FrameLog.find("text=\"minecraft:snowball\" focused").size(), "the field took the click and the text");
        // The labels sit 10 units above the Item ID field.
        int labelsTop = top(FrameLog.find("text field \"Item ID\"").get(0)) - 10;
        // Each entry button, taken as 20 high, must end at or above the labels.
        for (String line : FrameLog.find("button \"minecraft:")) assertTrue(top(line) + 20 <= labelsTop, line);
        // Five scroll steps down bring the ninth entry, 9.0s, into view.
        for (int i = 0; i < 5; i++) mc.onScroll(-1);
        Host.click("minecraft:egg 9.0s");
        Host.frame();
        // Selecting an entry fills the seconds field with its value, here 9.0.
        assertEquals(1, FrameLog.find("text=\"9.0\"").size(), "the last entry is selected");
    }
}
