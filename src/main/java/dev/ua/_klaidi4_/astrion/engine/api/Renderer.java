/*
 * Draws 2D shapes, text and images for engine screens and the HUD. Every draw call belongs between
 * beginFrame and endFrame. save and restore bracket translate and scissor so their effect stays
 * local, and getTranslateX/Y report the offset in effect.
 */
package dev.ua._klaidi4_.astrion.engine.api;

/**
 * The engine's 2D renderer. Coordinates are logical units inside a frame opened by
 * {@link #beginFrame}; colours are packed ARGB (0xAARRGGBB); fonts are addressed by name
 * ("inter-regular", "inter-medium", "inter-semibold", "inter-bold", "icons").
 */
public interface Renderer {

    /** One enum serves both the horizontal and the vertical slot of drawTextAligned. */
    enum TextAlign { LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM }

    /** Starts a frame of the given logical size; scale is framebuffer pixels per logical unit. */
    void beginFrame(int width, int height, float scale);

    /**
     * Closes the frame opened by beginFrame; RenderHudItemsEvent is posted after this point.
     */
    void endFrame();

    void drawRect(float x, float y, float width, float height, int color);

    void drawRoundedRect(float x, float y, float width, float height, float radius, int color);

    void drawBorder(float x, float y, float width, float height, float radius, float thickness, int color);

    /** A soft shadow around the box, blurred by blur units. */
    void drawShadow(float x, float y, float width, float height, float radius, float blur, int color);

    /**
     * width is the thickness of the line in logical units.
     */
    void drawLine(float x1, float y1, float x2, float y2, float width, int color);

    void drawCircle(float centerX, float centerY, float radius, int color);

    /** Draws text aligned inside the box (x, y, width, height). */
    void drawTextAligned(String text, float x, float y, float width, float height, float fontSize, int color,
                         String font, TextAlign horizontal, TextAlign vertical);

    /**
     * Returns the text's width in logical units at that size, so callers can size a box before
     * drawing into it, as NotificationManager does.
     */
    float getTextWidth(String text, float fontSize, String font);

    /** Draws an image from {@link #loadImageFromMemory}; nothing for a handle of 0 or less. */
    void drawImage(int image, float x, float y, float width, float height, float alpha);

    /** Decodes PNG (or JPEG) bytes into an image; returns its handle, or -1 when the data is not an image. */
    int loadImageFromMemory(String name, byte[] data);

    /** Moves everything drawn after it; save and restore bracket it. */
    void translate(float x, float y);

    float getTranslateX();

    float getTranslateY();

    void save();

    void restore();

    /** Clips what is drawn after it to the box, until restore. */
    void scissor(float x, float y, float width, float height);
}
