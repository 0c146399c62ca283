package dev.ua._klaidi4_.astrion.client.module.impl.hud.coords;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2338;
import net.minecraft.class_310;

/**
 * UI logic for the Coordinates module.
 */
class CoordinatesUI {

    private final CoordinatesModule module;
    private final CoordinatesSettings settings;

    // --- Cached state of the last layout ---
    private int lastX = Integer.MAX_VALUE;
    /**
     * Start values a real frame is not expected to match, so the first render always rebuilds the
     * layout.
     */
    private int lastY = Integer.MAX_VALUE;
    private int lastZ = Integer.MAX_VALUE;

    private float lastScale = -1f;
    private boolean lastShowIcon = false;
    private boolean lastShowDirection = false;
    private boolean lastShowAngles = false;
    private String lastDirection = "";
    private String lastAngles = "";
    private String lastStyleMode = "";

    // --- Reusable list for HUD text ---
    private final List<String> textLines = new ArrayList<>();

    // --- Calculation & Render Constants ---
    private float valW, iconW, totalWidth, height, fontSizeVal, iconSize, padding;


    /**
     * Initializes the UI renderer.
     * @param module Parent module (Provides position, theme, and header dragging logic).
     * @param settings Module settings (style, icon, direction and angle toggles).
     */
    public CoordinatesUI(CoordinatesModule module, CoordinatesSettings settings) {
        this.module = module;
        this.settings = settings;
    }

    /**
     * Translates Minecraft's enum orientation into localised compass coordinates.
     */
    private String getDirectionText(class_310 mc) {
        // With no player there is no facing, so direction text is empty.
        if (mc.field_1724 == null) return "";
        switch (mc.field_1724.method_5735()) {
            case field_11043: return Translator.get("word.direction.north") + " [-Z]";
            case field_11035: return Translator.get("word.direction.south") + " [+Z]";
            case field_11039: return Translator.get("word.direction.west") + " [-X]";
            case field_11034: return Translator.get("word.direction.east") + " [+X]";
        }
        // Any facing not matched above yields an empty string.
        return "";
    }

    /**
     * Main render pipeline.
     */
    public void render(Renderer r, float screenWidth, float screenHeight, float delta) {
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        class_310 mc = class_310.method_1551();

        // Nothing to show without a player
        if (mc.field_1724 == null) return;

        class_2338 pos = mc.field_1724.method_24515();

        // --- Gather current tick data ---
        int currentX = pos.method_10263();
        int currentY = pos.method_10264();
        int currentZ = pos.method_10260();

        String currentDirection = getDirectionText(mc);
        // Locale.US keeps the decimal point a dot. This string is part of the cache key, so any
        // 0.1° turn rebuilds the layout, even while angles are hidden.
        String currentAngles = String.format(Locale.US, "Yaw: %.1f  Pitch: %.1f", mc.field_1724.field_6031, mc.field_1724.field_5965);
        String currentStyleMode = settings.style.getValue();

        float currentScale = module.scale.getValue().floatValue();

        // Prevent icon from rendering if header is active to avoid visual collision
        boolean currentShowIcon = settings.showIcon.getValue() && !module.showHeader.getValue();
        boolean currentShowDirection = settings.showDirection.getValue();
        boolean currentShowAngles = settings.showAngles.getValue();

        // ==============================================================================
        // CACHING: Rebuild text lines and sizes only on data changes
        // ==============================================================================
        if (currentX != lastX || currentY != lastY || currentZ != lastZ || currentScale != lastScale ||
                currentShowIcon != lastShowIcon || !currentStyleMode.equals(lastStyleMode) ||
                !currentDirection.equals(lastDirection) || currentShowDirection != lastShowDirection ||
                !currentAngles.equals(lastAngles) || currentShowAngles != lastShowAngles) {

            // The cache key is stored before rebuilding, so the next frame skips the rebuild
            // unless something changes again.
            lastX = currentX; lastY = currentY; lastZ = currentZ; lastScale = currentScale;
            lastShowIcon = currentShowIcon; lastStyleMode = currentStyleMode;
            lastDirection = currentDirection; lastShowDirection = currentShowDirection;
            lastAngles = currentAngles; lastShowAngles = currentShowAngles;

            // Every size scales linearly. For example, scale 1.5 gives iconSize 21 and padding 12.
            iconSize = 14f * currentScale; padding = 8f * currentScale;
            // The icon slot includes half a padding as a gap before the text. It is zero when the
            // icon is hidden.
            iconW = currentShowIcon ? r.getTextWidth("\uf279", iconSize, "icons") + (padding / 2) : 0;

            textLines.clear();
            // "Vertical" puts one value per line, "Classic" uses one labelled row, and any other
            // style uses bare numbers.
            if (currentStyleMode.equals("Vertical")) {
                fontSizeVal = 13f * currentScale;
                textLines.add("X: " + currentX); textLines.add("Y: " + currentY); textLines.add("Z: " + currentZ);
                if (currentShowDirection) textLines.add(currentDirection);
                if (currentShowAngles) textLines.add(currentAngles);
            } else {
                fontSizeVal = 14f * currentScale;
                if (currentStyleMode.equals("Classic")) {
                    textLines.add("X: " + currentX + "  Y: " + currentY + "  Z: " + currentZ);
                } else {
                    textLines.add(currentX + " " + currentY + " " + currentZ);
                }

                // Inline layout: Combine Direction and Angles in a single row for compact styles
                String secondLine = "";
                if (currentShowDirection) secondLine += currentDirection;
                if (currentShowAngles) {
                    // The two-space separator is only added when both direction and angles are
                    // shown.
                    if (!secondLine.isEmpty()) secondLine += "  ";
                    secondLine += currentAngles;
                }
                // With both hidden, compact styles keep a single line.
                if (!secondLine.isEmpty()) textLines.add(secondLine);
            }

            // Calculate the maximum text width to dynamically resize the background panel
            valW = 0;
            for (String line : textLines) {
                float w = r.getTextWidth(line, fontSizeVal, theme.fontBold);
                if (w > valW) valW = w;
            }

            // The trailing padding is counted into valW. For example, scale 1, no icon and a
            // widest line of 60 give valW 68 and totalWidth 84.
            valW += padding;
            totalWidth = padding + iconW + valW + padding;

            // Styles configuration: Vertical style has wider line spacing
            float lineH = (currentStyleMode.equals("Vertical") ? 14f : 12f) * currentScale;
            // Height is both paddings plus one lineH per line. For example, Vertical at scale 1
            // with 5 lines gives 16 + 70 = 86.
            height = (padding * 2) + (textLines.size() * lineH);
        }

        // --- Draw Operations ---
        float headerW = module.getHeaderWidth(r, currentScale, theme);
        float headerH = module.getHeaderHeight(currentScale);

        // Ensure header text fits horizontally
        float renderWidth = Math.max(totalWidth, headerW);
        float renderHeight = height + headerH;

        float x = module.getPixelX(screenWidth, renderWidth);
        float y = module.getPixelY(screenHeight, renderHeight);

        float radius = module.rounding.getValue().floatValue() * currentScale;
        // The radius is capped at half the height so rounded corners never exceed the panel.
        radius = Math.min(radius, renderHeight / 2f);

        // Draw panel elements
        module.drawBackground(r, x, y, renderWidth, renderHeight, radius, theme);
        if (module.showHeader.getValue()) module.renderHeader(r, x, y, renderWidth, currentScale, theme);

        float drawX = x + padding;
        float contentY = y + headerH; // Translate content Y under the header

        // Render the icon
        if (currentShowIcon) {
            // The icon box spans the full content height and is vertically centred in it.
            r.drawTextAligned("\uf279", drawX, contentY, iconW, height, iconSize, theme.accent, "icons", Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
            drawX += iconW;
        }

        float lineH = (currentStyleMode.equals("Vertical") ? 14f : 12f) * currentScale;
        // Vertical starts one scaled pixel higher than the compact styles.
        float startY = contentY + padding - (currentScale * (currentStyleMode.equals("Vertical") ? 1f : 0f));

        // Center a single line vertically within the content area
        if (!currentStyleMode.equals("Vertical") && textLines.size() == 1) {
            // A single compact line is centred in the content height instead of starting at the
            // top padding.
            startY = contentY + (height / 2f) - (lineH / 2f);
        }

        // Iterate through all lines and render
        for (int i = 0; i < textLines.size(); i++) {
            // Each line gets a box valW wide and lineH high, and the text is centred vertically in
            // it.
            r.drawTextAligned(
                    textLines.get(i),
                    drawX,
                    startY + (i * lineH),
                    valW,
                    lineH,
                    fontSizeVal,
                    theme.textTitle,
                    theme.fontBold,
                    Renderer.TextAlign.LEFT,
                    Renderer.TextAlign.MIDDLE
            );
        }

        // Propagate actual final bounding box size back to the core module
        module.updateBounds(x, y, renderWidth, renderHeight);
    }
}
