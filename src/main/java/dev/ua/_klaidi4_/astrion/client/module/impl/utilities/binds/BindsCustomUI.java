/*
 * Builds the editing panel for the module's macros as child components and rebuilds all of them
 * whenever the list or the panel's position changes. Each row's controls capture their Macro,
 * write to it directly and then call module.save. The panel's height grows with the macro count
 * and is only correct after rebuild runs.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.binds;

import dev.ua._klaidi4_.astrion.client.gui.components.TextButton;
import dev.ua._klaidi4_.astrion.client.gui.components.TextField;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.Objects;

import org.lwjgl.glfw.GLFW;

/**
 * The macro list: per macro its command, key, repeat toggle, interval and a remove button, then
 * an add button. Every change is saved at once.
 */
class BindsCustomUI extends Container {
    private final BindsModule module;

    BindsCustomUI(BindsModule module, float width) {
        super(0, 0, width, 0);
        this.module = module;
        rebuild();
    }

    /**
     * Children get absolute coordinates from x and y, so any move or list change must rebuild
     * everything.
     */
    private void rebuild() {
        clearChildren();
        // Each row is 74 tall: a 28 row, a 6 gap, a second 28 row and 12 before the next. The
        // second row splits the width minus two 6 gaps into thirds: at width 300, third is 96 and
        // the columns start at 0, 102 and 204.
        float curY = y, third = (width - 12) / 3;
        for (Macro m : module.getMacros()) {
            addChild(new TextField(x, curY, width - 96, 28, Translator.get("ui.binds.command"), () -> m.command, s -> {
                m.command = s;
                module.save();
            }, false));
            addChild(new TextButton(x + width - 90, curY, 90, 28, () -> Translator.get("ui.clickgui.remove"), () -> {
                module.removeMacro(m);
                // Rebuilds at once so the removed macro's controls leave the screen.
                rebuild();
            }));
            addChild(new KeyField(m, x, curY + 34, third));
            addChild(new TextButton(x + third + 6, curY + 34, third, 28, () -> Translator.get("ui.binds.repeat") + ": "
                    + Translator.get(m.cyclic ? "ui.binds.toggled_on" : "ui.binds.toggled_off"), () -> {
                m.cyclic = !m.cyclic;
                module.save();
            }));
            addChild(new TextField(x + 2 * third + 12, curY + 34, third, 28, Translator.get("ui.binds.interval"), () -> String.valueOf(m.intervalTicks), s -> {
                // An empty field stores 0 instead of failing to parse.
                m.intervalTicks = s.isEmpty() ? 0 : Integer.parseInt(s);
                module.save();
            }, true));
            curY += 74;
        }
        addChild(new TextButton(x, curY, width, 28, () -> Translator.get("ui.binds.add"), () -> {
            // A new macro has no command, key -1 (shown as none), repeat off and an interval of
            // 20.
            module.addMacro(new Macro("", -1, false, 20));
            rebuild();
        }));
        // With no macros, curY equals y and the panel is just the 28-tall add button.
        height = curY + 28 - y;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        rebuild();
    }

    /** Shows the macro's key; after a click the next key pressed becomes it (Escape or Backspace: none). */
    private class KeyField extends Component {
        private final Macro macro;
        private boolean listening;

        KeyField(Macro macro, float x, float y, float width) {
            super(x, y, width, 28);
            this.macro = macro;
        }

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            ThemePalette t = AstrionEngine.getInstance().getTheme();
            r.drawRoundedRect(x, y, width, height, 6f, isHovered(mouseX, mouseY) ? t.bgCardHover : t.bgIcon);
            r.drawBorder(x, y, width, height, 6f, 1f, listening ? t.accent : t.border);
            int key = macro.keyCode;
            // glfwGetKeyName returns null for keys with no printable name, such as F1 (code 290),
            // which then shows as #290.
            String name = key < 0 ? Translator.get("ui.clickgui.none") : Objects.requireNonNullElse(GLFW.glfwGetKeyName(key, 0), "#" + key).toUpperCase();
            r.drawTextAligned(listening ? Translator.get("ui.clickgui.press_key") : Translator.get("ui.clickgui.key") + ": " + name,
                    x, y, width, height, 12f, t.textTitle, t.fontMedium, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) { listening = button == 0 && isHovered(mouseX, mouseY); }

        @Override
        public void onKeyPress(int keyCode, int scanCode, int modifiers) {
            if (!listening) return;
            // Escape and Backspace clear the key to -1 instead of being bound.
            macro.keyCode = keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_BACKSPACE ? -1 : keyCode;
            listening = false;
            module.save();
        }

        @Override
        public boolean isCapturingKeys() { return listening; }
    }
}
