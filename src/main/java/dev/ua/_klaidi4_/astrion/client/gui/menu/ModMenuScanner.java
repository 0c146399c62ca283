/*
 * Walks the title screen's widgets once, treating every button whose label is not one of the known
 * vanilla keys as added by another mod. Those buttons are hidden but stay in the screen, and each
 * is wrapped so the menu can show its text and press it later.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import dev.ua._klaidi4_.astrion.mixin.impl.menu.ClickableWidgetAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2588;
import net.minecraft.class_364;
import net.minecraft.class_4185;

/**
 * Finds the buttons other mods added to the title screen, so the custom menu can show them in its
 * mod column. The title screen's own buttons are known by their translation keys.
 */
public final class ModMenuScanner {

    /**
     * Vanilla title buttons are recognised by the translation key of their label.
     */
    private static final Set<String> TITLE_KEYS = Set.of("menu.singleplayer", "menu.multiplayer", "menu.online", "menu.options",
            "menu.quit", "narrator.button.language", "narrator.button.accessibility");

    private ModMenuScanner() {}

    /** Hides every foreign button among the screen's children and returns them in order. */
    public static List<ScannedButton> scanAndHide(List<class_364> children, int width, int height) {
        List<ScannedButton> found = new ArrayList<>();
        for (class_364 child : children) {
            // Only buttons are taken; other widgets are left visible and untouched.
            if (!(child instanceof class_4185 button)) continue;
            // A button with a literal, non-translatable label is always taken as foreign.
            if (button.method_25369() instanceof class_2588 key && TITLE_KEYS.contains(key.method_11022())) continue;
            ((ClickableWidgetAccessor) button).setVisible(false);
            found.add(new ScannedButton(button));
        }
        return found;
    }

    public static class ScannedButton {

        /** A puzzle piece in the "icons" font: a mod's button has no glyph of its own. */
        public final String icon = "\uf12e";
        public final String text;
        private final class_4185 button;

        ScannedButton(class_4185 button) {
            this.button = button;
            // The text is read once here; a later change to the button's label is not reflected.
            this.text = button.method_25369().getString();
        }

        /** Presses the hidden button, as a click on it would. */
        public void click() {
            // Runs the button's own press action directly, even though it is hidden.
            button.method_25306();
        }
    }
}
