/*
 * Turns a Setting into a clickable Component by its runtime type, each control drawn at absolute
 * coordinates with the current theme. A shared base widget draws the control, then, while hovered,
 * defers a description tooltip to OverlayContext so it is painted above the frame. Controls write
 * straight into their setting through setValue, toggle or run, so the setting's own clamping,
 * snapping and mode checks decide the stored value. Mouse and key events must reach the control in
 * order (click, drags, release) because slider and colour drags keep state between them. getHeight
 * gives the layout step that goes with each built control.
 */
package dev.ua._klaidi4_.astrion.engine.gui.factory;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.OverlayContext;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.module.setting.ActionSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import org.lwjgl.glfw.GLFW;

/**
 * Builds the editor control of one setting at absolute coordinates: a toggle, a slider (its value
 * can also be typed), a mode picker, RGBA colour sliders or an action button. Each shows the
 * setting's name and, on hover, its description.
 */
public final class SettingsUIFactory {

    private SettingsUIFactory() {}

    /**
     * The control, or null for a kind with no control. Hidden settings get one too: the generic
     * list leaves them out, and custom UIs build them here.
     */
    public static Component build(Setting<?> s, float x, float y, float width) {
        if (s instanceof BooleanSetting b) return new Toggle(b, x, y, width);
        if (s instanceof NumberSetting n) return new Slider(n, x, y, width);
        if (s instanceof ModeSetting m) return new ModePicker(m, x, y, width);
        if (s instanceof ColorSetting c) return new ColorPicker(c, x, y, width);
        if (s instanceof ActionSetting a) return new ActionButton(a, x, y, width);
        return null;
    }

    /** The vertical advance after the setting's control; 0 when build gives none. */
    public static float getHeight(Setting<?> s) {
        // Each advance is a few pixels more than the control's own height (Slider 40, ColorPicker
        // 78, others 28), leaving a gap before the next control.
        if (s instanceof NumberSetting) return 44;
        if (s instanceof ColorSetting) return 84;
        if (s instanceof BooleanSetting || s instanceof ModeSetting || s instanceof ActionSetting) return 32;
        return 0;
    }

    /**
     * Holds the edited setting and splits rendering into the subclass's draw plus a shared hover
     * tooltip.
     */
    private abstract static class Widget<S extends Setting<?>> extends Component {

        final S setting;

        Widget(S setting, float x, float y, float width, float height) {
            super(x, y, width, height);
            this.setting = setting;
        }

        abstract void draw(Renderer r, ThemePalette t, int mouseX, int mouseY);

        @Override
        public void render(Renderer r, int mouseX, int mouseY, float delta) {
            // The palette is read on every frame, so a changed theme shows at once.
            ThemePalette t = AstrionEngine.getInstance().getTheme();
            draw(r, t, mouseX, mouseY);
            if (!isHovered(mouseX, mouseY)) return;
            String desc = setting.getDescription();
            // Box width is the description's width plus 8 px of padding on each side.
            float w = r.getTextWidth(desc, 11f, t.fontRegular) + 16f;
            // The overlay runs with no translation, so the current translation is added to get
            // screen coordinates: mouse (100, 50) in a panel translated by (20, 30) puts the box
            // at (132, 94).
            float px = mouseX + 12 + r.getTranslateX(), py = mouseY + 14 + r.getTranslateY();
            // desc, w, px and py are captured now because the lambda runs only at the next flush,
            // after this widget's translation is gone.
            OverlayContext.defer(() -> {
                r.drawRoundedRect(px, py, w, 22f, 4f, t.bgWindow);
                r.drawBorder(px, py, w, 22f, 4f, 1f, t.border);
                r.drawTextAligned(desc, px + 8f, py, w, 22f, 11f, t.textNormal, t.fontRegular, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            });
        }

        /**
         * Draws the name left-aligned and vertically centred in a band of height h at the top;
         * full-height controls pass height, two-row controls pass 18.
         */
        void label(Renderer r, ThemePalette t, float h) {
            r.drawTextAligned(setting.getName(), x, y, width, h, 13f, t.textNormal, t.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }
    }

    private static class Toggle extends Widget<BooleanSetting> {

        /**
         * Height 28 holds one row: label on the left, switch on the right.
         */
        Toggle(BooleanSetting s, float x, float y, float width) { super(s, x, y, width, 28); }

        @Override
        void draw(Renderer r, ThemePalette t, int mouseX, int mouseY) {
            label(r, t, height);
            boolean on = setting.getValue();
            // The track is a 36 by 18 pill at the right edge; its 9 px radius makes the ends fully
            // round.
            r.drawRoundedRect(x + width - 36, y + 5, 36, 18, 9f, on ? t.accent : t.bgIcon);
            // The knob's centre sits 9 px from the right edge when on and 27 px when off, the
            // centres of the track's two round ends.
            r.drawCircle(on ? x + width - 9 : x + width - 27, y + 14, 7f, t.textTitle);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // Only the left button (0) toggles, and only inside the control's box.
            if (button == 0 && isHovered(mouseX, mouseY)) setting.toggle();
        }
    }

    /** Click or drag on the track sets the value; a click on the value lets the user type one. */
    private static class Slider extends Widget<NumberSetting> {

        /**
         * True from a click on the track until any mouse release, so drags keep moving the value
         * even after the pointer leaves the box.
         */
        private boolean dragging;
        /**
         * null when no value is being typed; otherwise the text typed so far, which may be empty.
         */
        private String typed;

        Slider(NumberSetting s, float x, float y, float width) { super(s, x, y, width, 40); }

        private String valueText() {
            double v = setting.getValue();
            // Whole values print without a fraction: 5.0 shows as "5", while 0.25 stays "0.25".
            return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
        }

        @Override
        void draw(Renderer r, ThemePalette t, int mouseX, int mouseY) {
            label(r, t, 18);
            // While typing, the typed text shows in the accent colour with an underscore as a
            // cursor, instead of the value.
            r.drawTextAligned(typed != null ? typed + "_" : valueText(), x, y, width, 18, 12f, typed != null ? t.accent : t.textMuted,
                    t.fontMedium, Renderer.TextAlign.RIGHT, Renderer.TextAlign.MIDDLE);
            // Fraction of the range filled: value 1.5 in [0.5, 3.0] gives (1.5 - 0.5) / 2.5 = 0.4.
            float frac = (float) ((setting.getValue() - setting.getMin()) / (setting.getMax() - setting.getMin()));
            r.drawRoundedRect(x, y + 26, width, 6, 3f, t.bgIcon);
            r.drawRoundedRect(x, y + 26, width * frac, 6, 3f, t.accent);
            r.drawCircle(x + width * frac, y + 29, 6f, t.textTitle);
        }

        private void set(double mouseX) {
            // Maps the pointer linearly onto [min, max]; with x = 0, width 200 and range 0 to 100,
            // mouseX 50 gives 25. setValue then clamps points beyond the track and snaps to the
            // step.
            setting.setValue(setting.getMin() + (mouseX - x) / width * (setting.getMax() - setting.getMin()));
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // Any click, even outside the control, ends typing and drops the typed text unsaved.
            typed = null;
            if (button != 0 || !isHovered(mouseX, mouseY)) return;
            // Click handlers get no Renderer, so the value's width is measured with the engine's
            // renderer and the same font and size draw uses.
            float valueW = AstrionEngine.getInstance().getRenderer().getTextWidth(valueText(), 12f, AstrionEngine.getInstance().getTheme().fontMedium);
            // A click in the top 18 px row on the value text, with 6 px of slack to its left,
            // starts typing; a click on the rest of that row does nothing.
            if (mouseY <= y + 18 && mouseX >= x + width - valueW - 6) {
                typed = "";
            } else if (mouseY > y + 18) {
                // A click below the top row lands on the track: it starts a drag and sets the
                // value at once.
                dragging = true;
                set(mouseX);
            }
        }

        @Override
        public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
            // Drag events are ignored unless the drag started on this track.
            if (dragging) set(mouseX);
        }

        @Override
        public void onMouseRelease(double mouseX, double mouseY, int button) { dragging = false; }

        @Override
        public void onCharTyped(char chr) {
            // Only digits, '.' and '-' are kept; malformed text such as "1-2" is caught when Enter
            // parses it.
            if (typed != null && (Character.isDigit(chr) || chr == '.' || chr == '-')) typed += chr;
        }

        @Override
        public void onKeyPress(int keyCode, int scanCode, int modifiers) {
            if (typed == null) return;
            // Backspace on empty text does nothing.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !typed.isEmpty()) {
                typed = typed.substring(0, typed.length() - 1);
            } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                try {
                    // The parsed number goes through setValue, so it is clamped and snapped like a
                    // dragged value.
                    setting.setValue(Double.parseDouble(typed));
                } catch (NumberFormatException ignored) {
                    // Not a number: the value stays.
                }
                typed = null;
            } else if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                // Escape leaves typing and keeps the old value.
                typed = null;
            }
        }

        /**
         * True exactly while a value is being typed.
         */
        @Override
        public boolean isCapturingKeys() { return typed != null; }
    }

    /** Left click picks the next mode, right click the previous one. */
    private static class ModePicker extends Widget<ModeSetting> {

        ModePicker(ModeSetting s, float x, float y, float width) { super(s, x, y, width, 28); }

        @Override
        void draw(Renderer r, ThemePalette t, int mouseX, int mouseY) {
            label(r, t, height);
            // The pill is the mode text's width plus 20 px and sits flush with the right edge.
            float w = r.getTextWidth(setting.getValue(), 12f, t.fontMedium) + 20;
            r.drawRoundedRect(x + width - w, y + 3, w, 22, 5f, isHovered(mouseX, mouseY) ? t.bgCardHover : t.bgIcon);
            r.drawTextAligned(setting.getValue(), x + width - w, y + 3, w, 22, 12f, t.textTitle, t.fontMedium,
                    Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // Only the left (0) and right (1) buttons change the mode.
            if (button > 1 || !isHovered(mouseX, mouseY)) return;
            int n = setting.getModes().size();
            // floorMod wraps both ways: with modes [A, B, C], left click on C gives index 3 mod 3
            // = 0, A; right click on A gives -1 mod 3 = 2, C. A default outside the list has index
            // -1, so left click picks the first mode.
            setting.setValue(setting.getModes().get(Math.floorMod(setting.getModes().indexOf(setting.getValue()) + (button == 0 ? 1 : -1), n)));
        }
    }

    /** A swatch and one slider per channel: red, green, blue and alpha. */
    private static class ColorPicker extends Widget<ColorSetting> {

        /**
         * CHANNELS[i] labels row i; SHIFTS[i] is the bit offset of that channel in the ARGB int,
         * so alpha is drawn last though it is the top byte.
         */
        private static final String[] CHANNELS = {"R", "G", "B", "A"};
        private static final int[] SHIFTS = {16, 8, 0, 24};
        /**
         * Index of the channel row being dragged, or -1 between a release and the next click on a
         * row.
         */
        private int dragging = -1;

        ColorPicker(ColorSetting s, float x, float y, float width) { super(s, x, y, width, 78); }

        @Override
        void draw(Renderer r, ThemePalette t, int mouseX, int mouseY) {
            label(r, t, 18);
            // A swatch filled with the current colour at the right of the label row.
            r.drawRoundedRect(x + width - 28, y + 2, 28, 14, 3f, setting.getValue());
            r.drawBorder(x + width - 28, y + 2, 28, 14, 3f, 1f, t.border);
            for (int i = 0; i < 4; i++) {
                // Four 14 px rows start 22 px below the top, ending at y + 78, the control's
                // height.
                float by = y + 22 + i * 14;
                // The unsigned shift keeps alpha from sign-extending: for 0x96101016 the alpha row
                // reads 0x96 = 150.
                int v = setting.getValue() >>> SHIFTS[i] & 255;
                r.drawTextAligned(CHANNELS[i], x, by, 14, 14, 11f, t.textMuted, t.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
                r.drawRoundedRect(x + 16, by + 4, width - 48, 6, 3f, t.bgIcon);
                r.drawRoundedRect(x + 16, by + 4, (width - 48) * v / 255f, 6, 3f, t.accent);
                r.drawTextAligned(String.valueOf(v), x + width - 28, by, 28, 14, 11f, t.textMuted, t.fontMedium, Renderer.TextAlign.RIGHT, Renderer.TextAlign.MIDDLE);
            }
        }

        private void set(double mouseX) {
            // The track runs from x + 16 over width - 48 px; the fraction is clamped to [0, 1] and
            // scaled to 0-255. With width 200 and the pointer at x + 92, 76 / 152 = 0.5 gives 128.
            int v = (int) Math.round(Math.max(0, Math.min(1, (mouseX - x - 16) / (width - 48))) * 255);
            // & binds tighter than |, so the channel's byte is cleared and the new value ORed in:
            // green 0x80 into 0xFF000000 gives 0xFF008000.
            setting.setValue(setting.getValue() & ~(255 << SHIFTS[dragging]) | v << SHIFTS[dragging]);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // Clicks on the label row above the channel rows are ignored.
            if (button != 0 || !isHovered(mouseX, mouseY) || mouseY < y + 22) return;
            // Row index from the offset below the label row; the cap keeps a click on the bottom
            // edge at y + 78 on the alpha row.
            dragging = Math.min(3, (int) ((mouseY - y - 22) / 14));
            set(mouseX);
        }

        @Override
        public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
            // Keeps setting the channel picked on click, whatever row the pointer has moved to.
            if (dragging >= 0) set(mouseX);
        }

        @Override
        public void onMouseRelease(double mouseX, double mouseY, int button) { dragging = -1; }
    }

    private static class ActionButton extends Widget<ActionSetting> {

        ActionButton(ActionSetting s, float x, float y, float width) { super(s, x, y, width, 28); }

        @Override
        void draw(Renderer r, ThemePalette t, int mouseX, int mouseY) {
            // The whole box is the button; it lightens under the pointer.
            r.drawRoundedRect(x, y, width, height, 6f, isHovered(mouseX, mouseY) ? t.bgCardHover : t.bgCard);
            r.drawBorder(x, y, width, height, 6f, 1f, t.border);
            r.drawTextAligned(setting.getName(), x, y, width, height, 13f, t.textTitle, t.fontMedium, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        }

        @Override
        public void onMouseClick(double mouseX, double mouseY, int button) {
            // A left click inside the box runs the action once per click.
            if (button == 0 && isHovered(mouseX, mouseY)) setting.run();
        }
    }
}
