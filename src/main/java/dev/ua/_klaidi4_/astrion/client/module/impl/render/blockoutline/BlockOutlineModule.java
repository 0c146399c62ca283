/*
 * Holds the block outline's fill and line settings and converts the stored ARGB colours into float
 * channels in 0..1. The static rendering flag is shared with BlockOutlineWorldMixin, which sets
 * it.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.blockoutline;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.List;

/** Draws the looked-at block with its own fill and lines instead of the game's outline. */
public class BlockOutlineModule extends Module {

    /**
     * Set by the constructor; isActive checks it for null, the getters do not.
     */
    public static BlockOutlineModule instance;
    /** Whether this frame's block outline was drawn by the module (set by BlockOutlineWorldMixin). */
    public static boolean rendering;

    private final BooleanSetting fill = new BooleanSetting("name.blockoutline.fill", "desc.blockoutline.fill", true);
    private final ColorSetting fillColor = new ColorSetting("name.blockoutline.fill_color", "desc.blockoutline.fill_color", 0x407C5CFF);
    private final BooleanSetting outline = new BooleanSetting("name.blockoutline.outline", "desc.blockoutline.outline", true);
    private final ColorSetting outlineColor = new ColorSetting("name.blockoutline.outline_color", "desc.blockoutline.outline_color", 0xFF7C5CFF);
    /**
     * 0.5 to 10 in half steps, default 2.
     */
    private final NumberSetting lineWidth = new NumberSetting("name.blockoutline.line_width", "desc.blockoutline.line_width", 2.0, 0.5, 10.0, 0.5);

    public BlockOutlineModule() {
        super("BlockOutline", "desc.blockoutline", Categories.RENDER, "\uf1b2");
        setDefaultEnabled(false);
        setKeyCode(-1);
        // The List.of order fixes the order in the settings list; List.of also rejects nulls.
        getSettings().addAll(List.of(fill, fillColor, outline, outlineColor, lineWidth));
        instance = this;
    }

    /**
     * The only null-safe entry point, so check it before any getter, since the getters read
     * instance directly.
     */
    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    public static boolean isFillEnabled() { return instance.fill.getValue(); }
    /** RGB; the alpha comes from getFillAlpha. */
    public static int getFillColor() { return instance.fillColor.getValue(); }
    /**
     * Alpha in 0..255 divided by 255f; for example, 128 gives about 0.502 and 255 gives 1.
     */
    public static float getFillAlpha() { return Color.alpha(instance.fillColor.getValue()) / 255f; }
    public static boolean isOutlineEnabled() { return instance.outline.getValue(); }
    /**
     * Each channel getter reads the colour again and maps 0..255 to 0..1, so 255 gives 1.0 and 0
     * gives 0.0.
     */
    public static float getOutlineRed() { return Color.red(instance.outlineColor.getValue()) / 255f; }
    public static float getOutlineGreen() { return Color.green(instance.outlineColor.getValue()) / 255f; }
    public static float getOutlineBlue() { return Color.blue(instance.outlineColor.getValue()) / 255f; }
    public static float getOutlineAlpha() { return Color.alpha(instance.outlineColor.getValue()) / 255f; }
    /**
     * Returned as stored, with no scaling.
     */
    public static float getLineWidth() { return instance.lineWidth.getValue().floatValue(); }
}
