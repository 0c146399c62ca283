/*
 * Edits a string it does not own: get reads the current text and set receives every change, so the
 * caller's storage is always the single copy. The focused flag decides whether typed characters
 * and keys are taken; clicks set it, Enter or Escape clear it, and isCapturingKeys reports it to
 * the screen.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.lwjgl.glfw.GLFW;

/**
 * A labelled text box. A click on it starts typing (a click elsewhere, Enter or Escape ends it);
 * every typed character or Backspace hands the new text to set at once. A digits-only box takes
 * up to 5 digits.
 */
public class TextField extends Component {

    private final String label;
    private final Supplier<String> get;
    private final Consumer<String> set;
    private final boolean digits;
    /**
     * False at creation, so a new field ignores typing until it is clicked.
     */
    private boolean focused;

    public TextField(float x, float y, float width, float height, String label, Supplier<String> get, Consumer<String> set, boolean digits) {
        super(x, y, width, height);
        this.label = label;
        this.get = get;
        this.set = set;
        this.digits = digits;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette t = AstrionEngine.getInstance().getTheme();
        r.drawRoundedRect(x, y, width, height, 6f, t.bgIcon);
        r.drawBorder(x, y, width, height, 6f, 1f, focused ? t.accent : isHovered(mouseX, mouseY) ? t.borderHover : t.border);
        r.drawTextAligned(label, x + 8, y, width, height, 11f, t.textMuted, t.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        // The label's width plus 16 (8 of left padding and an 8 gap) is where the value starts;
        // the value area is width - lw - 6 wide.
        float lw = r.getTextWidth(label, 11f, t.fontMedium) + 16;
        // A text too long for the box shows its end, where typing goes on.
        String text = focused ? get.get() + "_" : get.get();
        while (text.length() > 1 && r.getTextWidth(text, 12f, t.fontMedium) > width - lw - 6) text = text.substring(1);
        r.drawTextAligned(text, x + lw, y, width - lw - 6, height, 12f, t.textTitle, t.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) { focused = button == 0 && isHovered(mouseX, mouseY); }

    @Override
    public void onCharTyped(char chr) {
        // && binds tighter than ||, so a plain box takes every character, while a digits box takes
        // only a digit when the text is shorter than 5: "1234" + "5" is accepted, "12345" + "6" is
        // refused.
        if (focused && (!digits || Character.isDigit(chr) && get.get().length() < 5)) set.accept(get.get() + chr);
    }

    @Override
    public void onKeyPress(int keyCode, int scanCode, int modifiers) {
        if (!focused) return;
        String text = get.get();
        // Backspace on empty text changes nothing and does not unfocus, because the else branch
        // only checks Enter, keypad Enter and Escape.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) set.accept(text.substring(0, text.length() - 1));
        else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) focused = false;
    }

    /**
     * While true, the screen hands keys here, so typing does not also trigger other key actions.
     */
    @Override
    public boolean isCapturingKeys() { return focused; }
}
