/*
 * Holds the palette as mutable public fields that every UI reads directly, so changing a field
 * restyles everything on the next frame. Colours are 0xAARRGGBB ints: bgPanel, for example, has
 * alpha 0x96.
 */
package dev.ua._klaidi4_.astrion.engine.gui.theme;

import dev.ua._klaidi4_.astrion.engine.graphics.Color;

/** The engine's dark theme: ARGB colours, font names and border settings, read by all UIs. */
public class ThemePalette {

    public int accent = 0xFF7C5CFF;
    public int bgWindow = 0xF0121218;
    public int bgPanel = 0x96101016;
    public int bgCard = 0xFF1B1B24;
    public int bgCardHover = 0xFF252532;
    public int bgIcon = 0xFF24242F;
    public int border = 0xFF2E2E3A;
    public int borderHover = 0xFF4A4A5C;
    public int statusWarning = 0xFFFFB020;
    public int textTitle = 0xFFF2F2F7;
    public int textNormal = 0xFFC8C8D2;
    public int textMuted = 0xFF80808E;

    public String fontRegular = "inter-regular";
    public String fontMedium = "inter-medium";
    public String fontSemibold = "inter-semibold";
    public String fontBold = "inter-bold";
    public String fontIcons = "icons";

    public boolean drawBorders = true;
    public float borderThickness = 1f;
    /** Alpha (0-255) of HUD panel borders. */
    public int hudBorderAlpha = 120;

    /**
     * The border colour of a panel whose top-left corner is at (x, y): the base colour, lightened
     * along a diagonal sweep of the screen so neighbouring panels shade alike.
     */
    public int getBorderColor(float x, float y, int base) {
        // t swings between 0 and 1 as x + y changes, repeating about every 1005 px; at x + y = 0,
        // t = 0.5.
        float t = (float) (0.5 + 0.5 * Math.sin((x + y) / 160.0));
        // White is given the base's alpha, so only the hue lightens, up to 35% toward white; t =
        // 0.5 gives 17.5%.
        return Color.lerp(base, Color.withAlpha(0xFFFFFFFF, Color.alpha(base)), 0.35f * t);
    }
}
