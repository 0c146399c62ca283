/*
 * Holds the hat's shape, colour and line settings for the drawing hook, which reaches them through
 * the static instance after checking isActive. Unlike the static getters of the other modules,
 * these getters are instance methods, so a caller needs instance itself. The static
 * isRenderingInventoryEntity flag is shared with the hooks.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.List;

/** A cone hat on the player's own head in third person; ChinaHatPlayerMixin draws it. */
public class ChinaHatModule extends Module {

    /**
     * Set by the constructor; isActive is the null check to make before using it.
     */
    public static ChinaHatModule instance;
    /** Set by InventoryScreenMixin while the inventory draws its figure of the player. */
    public static boolean isRenderingInventoryEntity;

    /**
     * Radius runs 0.3 to 1.5 and height 0.1 to 1, both in steps of 0.05, with defaults of 0.7 and
     * 0.3; positionY below runs -1 to 0.5.
     */
    private final NumberSetting radius = new NumberSetting("name.chinahat.radius", "desc.chinahat.radius", 0.7, 0.3, 1.5, 0.05);
    private final NumberSetting height = new NumberSetting("name.chinahat.height", "desc.chinahat.height", 0.3, 0.1, 1.0, 0.05);
    /** In model units, where up is negative: -0.5 is the top of the head. */
    private final NumberSetting positionY = new NumberSetting("name.chinahat.position_y", "desc.chinahat.position_y", -0.5, -1.0, 0.5, 0.05);
    private final ColorSetting color = new ColorSetting("name.chinahat.color", "desc.chinahat.color", 0x997C5CFF);
    private final BooleanSetting rainbow = new BooleanSetting("name.chinahat.rainbow", "desc.chinahat.rainbow", false);
    /**
     * 0.1 to 5 in steps of 0.1, default 1.
     */
    private final NumberSetting rainbowSpeed = new NumberSetting("name.chinahat.rainbow_speed", "desc.chinahat.rainbow_speed", 1.0, 0.1, 5.0, 0.1);
    /**
     * Lines default on; lineWidth runs 0.5 to 5 in half steps, default 1.5.
     */
    private final BooleanSetting lines = new BooleanSetting("name.chinahat.lines", "desc.chinahat.lines", true);
    private final ColorSetting linesColor = new ColorSetting("name.chinahat.lines_color", "desc.chinahat.lines_color", 0xFFFFFFFF);
    private final NumberSetting lineWidth = new NumberSetting("name.chinahat.line_width", "desc.chinahat.line_width", 1.5, 0.5, 5.0, 0.5);

    public ChinaHatModule() {
        super("ChinaHat", "desc.chinahat", Categories.RENDER, "\uf8c0");
        setDefaultEnabled(false);
        setKeyCode(-1);
        // List.of fixes the order of the settings in the list and rejects nulls; all fields are
        // set by this point.
        getSettings().addAll(List.of(radius, height, positionY, color, rainbow, rainbowSpeed, lines, linesColor, lineWidth));
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    /**
     * Each getter reads the current setting value on every call, so changes take effect at once;
     * the floats are narrowed from the stored number.
     */
    public float getRadius() { return radius.getValue().floatValue(); }
    public float getHeight() { return height.getValue().floatValue(); }
    public float getPositionY() { return positionY.getValue().floatValue(); }
    public int getColor() { return color.getValue(); }
    public boolean isRainbow() { return rainbow.getValue(); }
    public float getRainbowSpeed() { return rainbowSpeed.getValue().floatValue(); }
    public boolean isLines() { return lines.getValue(); }
    public int getLinesColor() { return linesColor.getValue(); }
    public float getLineWidth() { return lineWidth.getValue().floatValue(); }
}
