/*
 * Draws a themed button each frame and runs an action on a left click; it keeps no state of its
 * own besides the label source and the action.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.function.Supplier;

/** A flat button with a centred label read each frame; a left click runs the action. */
public class TextButton extends Component {

    private final Supplier<String> label;
    private final Runnable action;

    public TextButton(float x, float y, float width, float height, Supplier<String> label, Runnable action) {
        super(x, y, width, height);
        this.label = label;
        this.action = action;
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette t = AstrionEngine.getInstance().getTheme();
        // The background switches to bgCardHover while the pointer is inside, so the hover look is
        // computed fresh every frame.
        r.drawRoundedRect(x, y, width, height, 6f, isHovered(mouseX, mouseY) ? t.bgCardHover : t.bgIcon);
        r.drawBorder(x, y, width, height, 6f, 1f, t.border);
        // The label supplier is called on every frame, so changing text (a translated or
        // state-dependent label) shows up without rebuilding the button.
        r.drawTextAligned(label.get(), x, y, width, height, 12f, t.textTitle, t.fontMedium, Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        // Button 0 is the left button; any other button, or a click outside the bounds, does
        // nothing.
        if (button == 0 && isHovered(mouseX, mouseY)) action.run();
    }
}
