/*
 * Exercises the SmartClicker module end to end: clicking and movement locks, auto eat, auto
 * potion, the safety stops and the auto commands. Settings are set directly on the shared
 * SmartClickerSettings or through the click GUI with openTab, clickText and clickIcon. Results
 * come from player state, the "attack" and "use" frame log lines and the sent chat list. The
 * module is a singleton, so @AfterEach turns it off, returns every setting to its default and
 * keeps only the first auto command. It then saves that list and closes any open screen.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

import static dev.ua._klaidi4_.astrion.GuiInput.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.RecordingRenderer;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.FrameLog;
import standin.Host;

class SmartClickerModuleTest {

    static {
        Host.boot();
    }

    private final SmartClickerModule clicker = SmartClickerModule.instance;
    private final SmartClickerSettings settings = clicker.settings;

    @AfterEach
    void reset() {
        clicker.setEnabled(false);
        clicker.getSettings().forEach(SmartClickerModuleTest::reset);
        // subList(1, size).clear() keeps only the first auto command, the default whose durability
        // command the last test counts.
        clicker.getAutoCommands().subList(1, clicker.getAutoCommands().size()).clear();
        clicker.saveAutoCommands();
        if (class_310.method_1551().field_1755 != null) Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
    }

    /**
     * Generic so that each Setting is given its own default with the matching type T.
     */
    private static <T> void reset(Setting<T> s) { s.setValue(s.getDefaultValue()); }

    /** Opens the click GUI on one tab of SmartClicker's settings. */
    private static void openTab(String tab) {
        RecordingRenderer.install();
        AstrionEngine.getInstance().getPlatform().openScreen(new AstrionClickGui());
        clickText("Utilities");
        float[] card = box("SmartClicker");
        click(card[0], card[1] + 5, 1);
        clickText(tab);
    }

    private static void clickText(String text) {
        float[] b = box(text);
        click(b[0] + 2, b[1] + b[3] / 2, 0);
    }

    /** Clicks icon i of the grid under title, after checking its tooltip names it. */
    private static void clickIcon(String title, int i, String name) {
        float[] b = box(title);
        // The panel's left and top are taken as 15 and 8 pixels before the title, and the grid has
        // as many 40-pixel columns as (w - 20) / 40 allows.
        float x = b[0] - 15, y = b[1] - 8, w = b[2];
        int cols = (int) ((w - 20) / 40);
        // Icons are 32 wide with 8-pixel gaps, centred in the panel, and ix, iy aim 16 pixels in.
        // With w 200, cols is 4, the row is 152 wide and starts 24 in, so icon 5 is at column 1,
        // row 1: x + 80, y + 86.
        float ix = x + (w - (cols * 32 + (cols - 1) * 8)) / 2 + i % cols * 40 + 16, iy = y + 46 + i / cols * 40;
        moveTo(ix, iy);
        box(name);
        click(ix, iy, 0);
    }

    private static class_1799 potion(String id) {
        // Builds a potion stack holding the registry entry whose id is given, such as "swiftness".
        return class_1844.method_8061(new class_1799(class_1802.field_8574), class_2378.field_11143.method_10223(new class_2960(id)));
    }

    private static class_1799 worn(int left) {
        class_1799 sword = new class_1799(class_1802.field_22022);
        // Damage is set to the maximum minus left, so the sword keeps exactly left uses; worn(80)
        // is what the safety test calls a tool at 4%.
        sword.method_7974(sword.method_7936() - left);
        return sword;
    }

    @Test
    void clicksEachButtonHeldOrByIntervalAndLocksMovementAndLook() {
        class_310 mc = Host.joinWorld();
        class_746 player = mc.field_1724;
        // Setting field_5965 to 90 and drawing a frame points the look at the block at (0, 63, 0),
        // which the held attack key must start breaking.
        player.field_5965 = 90;
        Host.frame();
        settings.movement.setValue("MoveForward");
        settings.lookLock.setValue(true);
        clicker.setEnabled(true);
        Host.ticks(5);
        assertTrue(mc.field_1690.field_1886.method_1434());
        assertEquals(new class_2338(0, 63, 0), mc.field_1761.breakingPos, "the held attack key breaks the block looked at");
        assertEquals(1.0F, player.field_3913.field_3905, "the forward key is held");
        // With lookLock on, field_6031 set to 45 must be back at 0 after the next tick.
        player.field_6031 = 45;
        Host.tick();
        assertEquals(0F, player.field_6031);

        settings.button.setValue("RMB");
        FrameLog.clear();
        Host.ticks(8);
        assertFalse(mc.field_1690.field_1886.method_1434());
        // A held use key fires every 4 ticks, so 8 ticks log exactly 2 use lines.
        assertEquals(2, Collections.frequency(FrameLog.lines(), "use"), "a held use key uses every 4 ticks");

        settings.mode.setValue("Interval");
        settings.intervalDelay.setValue(5.0);
        settings.button.setValue("MouseBoth");
        FrameLog.clear();
        Host.ticks(10);
        assertFalse(mc.field_1690.field_1904.method_1434());
        // Interval mode with delay 5 and both buttons alternates attack and use, two of each in 10
        // ticks, without leaving the key held.
        assertEquals(List.of("attack", "use", "attack", "use"), FrameLog.lines().stream().filter(l -> l.equals("use") || l.equals("attack")).toList());

        clicker.setEnabled(false);
        // Disabling the module must release the keys it was holding.
        assertFalse(mc.field_1690.field_1894.method_1434(), "turning it off lets go of the keys");
    }

    @Test
    void autoEatTakesAllowedFoodBelowTheThresholdAndSwitchesBack() {
        class_310 mc = Host.joinWorld();
        openTab("Eating");
        // Icon 0 of Allowed Food is Steak, and clicking it turns that food off.
        clickIcon("Allowed Food", 0, "Steak");
        assertFalse(settings.allowedFoods.get(class_1802.field_8176).getValue());
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);

        class_746 player = mc.field_1724;
        player.field_7514.field_7547.set(0, new class_1799(class_1802.field_22022));
        player.field_7514.field_7547.set(4, new class_1799(class_1802.field_8176, 2));
        player.field_7514.field_7547.set(5, new class_1799(class_1802.field_8463, 2));
        // The 12 passed to method_7580 sits below the eating threshold, so on the first tick the
        // module selects slot 5, the allowed food, and skips the steak in slot 4.
        player.method_7344().method_7580(12);
        settings.autoEat.setValue(true);
        clicker.setEnabled(true);
        Host.tick();
        assertEquals(5, player.field_7514.field_7545);
        Host.ticks(80);
        assertEquals(20, player.method_7344().method_7586());
        // After 80 ticks hunger is full at 20, slot 0 is held again and both steaks are untouched.
        assertEquals(0, player.field_7514.field_7545, "the slot held before eating comes back");
        assertEquals(2, player.field_7514.method_5438(4).method_7947(), "steak is not allowed");

        // Hunger drops again with nothing allowed left to eat, so the module turns itself off
        // instead of eating the steak.
        player.method_7344().method_7580(10);
        Host.tick();
        assertFalse(clicker.isEnabled(), "with no allowed food left it turns off");
    }

    @Test
    void autoPotionDrinksAllowedPotionsWhoseEffectIsMissingOrRunningOut() {
        class_310 mc = Host.joinWorld();
        openTab("Potions");
        clickIcon("Auto Potion", 0, "Potion of Swiftness");
        clickIcon("Auto Potion", 1, "Potion of Strength");
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);

        class_746 player = mc.field_1724;
        for (int slot : new int[] {2, 3}) player.field_7514.field_7547.set(slot, potion("swiftness"));
        player.field_7514.field_7547.set(6, potion("strength"));
        player.field_7514.field_7547.set(7, potion("fire_resistance"));
        // Swiftness starts with 60 ticks left, so it counts as running out, while strength is
        // missing and fire resistance stays off in the grid.
        player.method_6092(new class_1293(class_1294.field_5904, 60, 0));
        settings.autoPotion.setValue(true);
        clicker.setEnabled(true);
        Host.ticks(90);
        // Drinking again must give swiftness more than 3000 ticks.
        assertTrue(player.method_6112(class_1294.field_5904).method_5584() > 3000, "swiftness running out was drunk again");
        assertTrue(player.method_6059(class_1294.field_5910), "missing strength was drunk");
        assertFalse(player.method_6059(class_1294.field_5918), "fire resistance is not allowed");
        // Only one of the two swiftness potions may be drunk, and slot 0 must be held again
        // afterwards.
        assertEquals(1, player.field_7514.field_7547.stream().filter(s -> s.method_7909() == class_1802.field_8574 && class_1844.method_8063(s)
                == class_2378.field_11143.method_10223(new class_2960("swiftness"))).count(), "one swiftness potion is left");
        assertEquals(0, player.field_7514.field_7545);
    }

    @Test
    void safetyStopsOrSwapsWornToolsStopsOnAFullInventoryAndDisconnectsAtLowHealth() {
        class_310 mc = Host.joinWorld();
        class_746 player = mc.field_1724;
        // With the default tool action, a worn sword in the held slot disables the module on the
        // next tick.
        player.field_7514.field_7547.set(0, worn(80));
        clicker.setEnabled(true);
        Host.tick();
        assertFalse(clicker.isEnabled(), "a tool at 4% stops it");

        settings.toolAction.setValue("Swap");
        player.field_7514.field_7547.set(1, worn(80));
        // In Swap mode the swap must pass over the other worn sword in slot 1 and pick the fresh
        // one in slot 3, leaving the module on.
        player.field_7514.field_7547.set(3, new class_1799(class_1802.field_22022));
        clicker.setEnabled(true);
        Host.tick();
        assertEquals(3, player.field_7514.field_7545, "not to the other worn sword");
        assertTrue(clicker.isEnabled());

        settings.stopOnFullInv.setValue(true);
        // Fills every empty slot of the first 36 so the full-inventory stop triggers on the next
        // tick.
        for (int i = 0; i < 36; i++) if (player.field_7514.field_7547.get(i).method_7960()) player.field_7514.field_7547.set(i, new class_1799(class_1802.field_8107));
        Host.tick();
        assertFalse(clicker.isEnabled());

        settings.panicDisconnect.setValue(true);
        // Health 5 with panicDisconnect on: within 2 ticks the module turns off, the world is
        // left, and the disconnect reason ends with " [Astrion Panic]".
        player.method_6033(5);
        clicker.setEnabled(true);
        Host.ticks(2);
        assertFalse(clicker.isEnabled());
        assertNull(mc.field_1687, "the disconnect leaves the world");
        assertTrue(player.field_3944.method_2872().method_10748().getString().endsWith(" [Astrion Panic]"));
    }

    @Test
    void autoCommandsEditedInTheToolTabRunByIntervalAndByDurability() throws Exception {
        class_310 mc = Host.joinWorld();
        openTab("Tool");
        clickText("Add Command");
        clickText("Command");
        Host.type("/sell");
        // Switching the new command to an interval; after two backspaces, typing 5 gives the
        // every-5-ticks interval the sends below rely on.
        clickText("Mode: None");
        clickText("Every (ticks)");
        Host.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        Host.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        Host.type("5");
        // A second command is added and removed, leaving the default plus /sell, which makes 2
        // entries.
        clickText("Add Command");
        clickText("Remove");
        Host.pressKey(GLFW.GLFW_KEY_ESCAPE);
        String json = Files.readString(new File(ConfigManager.getProfileDir(), "smartclicker_cmds.json").toPath());
        // The saved file must hold "/sell" and no currentTick runtime field.
        assertTrue(json.contains("\"/sell\"") && !json.contains("currentTick"), json);
        assertEquals(2, clicker.getAutoCommands().size());

        // With toolSafety off, a sword with 4 uses left does not stop the module, and it triggers
        // the default durability command instead.
        settings.toolSafety.setValue(false);
        mc.field_1724.field_7514.field_7547.set(0, worn(4));
        clicker.setEnabled(true);
        Host.ticks(10);
        List<String> sent = mc.method_1562().sentChat;
        assertEquals(1, Collections.frequency(sent, "/fix"), "the default durability command runs once within 5 s");
        // Every 5 ticks over 10 ticks gives 2 sends of /sell, while /fix runs only once in that
        // time.
        assertEquals(2, Collections.frequency(sent, "/sell"));
    }
}
