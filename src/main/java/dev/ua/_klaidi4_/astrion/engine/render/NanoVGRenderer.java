/*
 * Implements Renderer on a NanoVG context made in the constructor, which also loads the named
 * fonts from bundled resources. Drawing must fall between beginFrame and endFrame. Every shape
 * builds a fresh path, then fills or strokes it with colours unpacked from ARGB into reused
 * NVGColor structs. translate, save and restore change NanoVG's transform and also keep a copy of
 * the summed translation, which getTranslateX and getTranslateY report to code such as tooltips
 * that need screen coordinates. Images are cached by name, so each one is decoded once.
 */
package dev.ua._klaidi4_.astrion.engine.render;

import static org.lwjgl.nanovg.NanoVG.*;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.nanovg.NVGColor;
import org.lwjgl.nanovg.NVGPaint;
import org.lwjgl.nanovg.NanoVGGL3;
import org.lwjgl.system.MemoryUtil;

/** The engine's Renderer, drawing with NanoVG (GL3 backend) on the game's GL context. */
public class NanoVGRenderer implements Renderer {

    /**
     * Fonts with unknown names are drawn with this one.
     */
    private static final String FALLBACK_FONT = "inter-regular";

    /**
     * Handle of the NanoVG context, used by every call.
     */
    private final long vg;
    private final NVGColor nvgColor = NVGColor.create();
    /**
     * A second colour struct, so drawShadow can pass two colours in one call without overwriting
     * the first.
     */
    private final NVGColor nvgFade = NVGColor.create();
    /**
     * One paint struct reused by shadows and images.
     */
    private final NVGPaint paint = NVGPaint.create();
    private final Map<String, Integer> fonts = new HashMap<>();
    // NanoVG reads font data in place, so the buffers must live as long as the context.
    private final List<ByteBuffer> fontData = new ArrayList<>();
    private final Map<String, Integer> images = new HashMap<>();
    /**
     * Translations saved by save(), so restore() can bring the copy back in step with NanoVG.
     */
    private final Deque<float[]> savedTranslations = new ArrayDeque<>();
    /**
     * Sum of all translate() calls since the frame began or the last restore.
     */
    private float translateX, translateY;

    /** Must be called with the GL context current. */
    public NanoVGRenderer() {
        // Antialiasing plus stencil strokes, which keep overlapping parts of a translucent stroke
        // from drawing twice.
        vg = NanoVGGL3.nvgCreate(NanoVGGL3.NVG_ANTIALIAS | NanoVGGL3.NVG_STENCIL_STROKES);
        if (vg == 0) throw new IllegalStateException("NanoVG could not start on this GL context");
        loadFont("inter-regular", "Inter-Regular.otf");
        loadFont("inter-medium", "Inter-Medium.otf");
        loadFont("inter-semibold", "Inter-SemiBold.otf");
        loadFont("inter-bold", "Inter-Bold.otf");
        loadFont("icons", "fa-solid-900.ttf");
    }

    private void loadFont(String name, String file) {
        try (InputStream in = NanoVGRenderer.class.getResourceAsStream("/assets/astrion/fonts/" + file)) {
            byte[] bytes = in.readAllBytes();
            // A direct buffer, flipped so NanoVG reads from position 0 to the end of the data.
            ByteBuffer data = BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
            fontData.add(data);
            // false tells NanoVG not to free the data, since the list above owns it; the returned
            // font id is kept under the name.
            fonts.put(name, nvgCreateFontMem(vg, name, data, false));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private NVGColor color(int argb, NVGColor target) {
        // Each byte cast keeps the low 8 bits: 0xFF7C5CFF gives red 0x7C, green 0x5C, blue 0xFF,
        // alpha 0xFF.
        return nvgRGBA((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24), target);
    }

    private void fill(int argb) {
        // Fills the path built just before the call.
        nvgFillColor(vg, color(argb, nvgColor));
        nvgFill(vg);
    }

    private void useFont(float size, String font) {
        // A font name missing from the map falls back to inter-regular.
        nvgFontFaceId(vg, fonts.getOrDefault(font, fonts.get(FALLBACK_FONT)));
        nvgFontSize(vg, size);
    }

    @Override
    public void beginFrame(int width, int height, float scale) {
        // Clears the translation copy and saved stack so they match the fresh transform a new
        // frame starts with.
        translateX = translateY = 0;
        savedTranslations.clear();
        nvgBeginFrame(vg, width, height, scale);
    }

    @Override
    public void endFrame() {
        nvgEndFrame(vg);
    }

    @Override
    public void drawRect(float x, float y, float width, float height, int color) {
        nvgBeginPath(vg);
        nvgRect(vg, x, y, width, height);
        fill(color);
    }

    @Override
    public void drawRoundedRect(float x, float y, float width, float height, float radius, int color) {
        nvgBeginPath(vg);
        nvgRoundedRect(vg, x, y, width, height, radius);
        fill(color);
    }

    @Override
    public void drawBorder(float x, float y, float width, float height, float radius, float thickness, int color) {
        // The stroke is centred on its path, so the path runs half a thickness inside the box.
        float halfThickness = thickness / 2f;
        nvgBeginPath(vg);
        // A box 100 wide with thickness 2 gets a path from x + 1 that is 98 wide, so the stroke
        // fills exactly x to x + 100; the radius shrinks by half a thickness to keep the outer
        // curve, never below 0.
        nvgRoundedRect(vg, x + halfThickness, y + halfThickness, width - thickness, height - thickness, Math.max(0f, radius - halfThickness));
        nvgStrokeWidth(vg, thickness);
        nvgStrokeColor(vg, color(color, nvgColor));
        nvgStroke(vg);
    }

    @Override
    public void drawShadow(float x, float y, float width, float height, float radius, float blur, int color) {
        // The gradient fades from the colour to the same RGB at alpha 0 over the blur distance.
        nvgBoxGradient(vg, x, y, width, height, radius, blur, color(color, nvgColor), color(color & 0xFFFFFF, nvgFade), paint);
        nvgBeginPath(vg);
        // An outer rectangle grown by blur on each side, with the rounded box cut out as a hole,
        // so the shadow shows only around the box.
        nvgRect(vg, x - blur, y - blur, width + blur * 2f, height + blur * 2f);
        nvgRoundedRect(vg, x, y, width, height, radius);
        nvgPathWinding(vg, NVG_HOLE);
        nvgFillPaint(vg, paint);
        nvgFill(vg);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, float width, int color) {
        nvgBeginPath(vg);
        nvgMoveTo(vg, x1, y1);
        nvgLineTo(vg, x2, y2);
        nvgStrokeWidth(vg, width);
        nvgStrokeColor(vg, color(color, nvgColor));
        nvgStroke(vg);
    }

    @Override
    public void drawCircle(float centerX, float centerY, float radius, int color) {
        nvgBeginPath(vg);
        nvgCircle(vg, centerX, centerY, radius);
        fill(color);
    }

    @Override
    public void drawTextAligned(String text, float x, float y, float width, float height, float fontSize, int color,
                                String font, TextAlign horizontal, TextAlign vertical) {
        useFont(fontSize, font);
        int align;
        float tx, ty;
        switch (horizontal) {
            // The anchor point follows the alignment: centre uses the box's midpoint, right its
            // right edge.
            case CENTER -> { align = NVG_ALIGN_CENTER; tx = x + width / 2f; }
            case RIGHT -> { align = NVG_ALIGN_RIGHT; tx = x + width; }
            default -> { align = NVG_ALIGN_LEFT; tx = x; }
        }
        switch (vertical) {
            case MIDDLE -> { align |= NVG_ALIGN_MIDDLE; ty = y + height / 2f; }
            case BOTTOM -> { align |= NVG_ALIGN_BOTTOM; ty = y + height; }
            // Any other value (TOP or LEFT) anchors at the box's top or left edge.
            default -> { align |= NVG_ALIGN_TOP; ty = y; }
        }
        nvgTextAlign(vg, align);
        nvgFillColor(vg, color(color, nvgColor));
        nvgText(vg, tx, ty, text);
    }

    @Override
    public float getTextWidth(String text, float fontSize, String font) {
        useFont(fontSize, font);
        // With no bounds buffer, nvgTextBounds returns only the horizontal advance of the text at
        // the font and size just set.
        return nvgTextBounds(vg, 0f, 0f, text, (FloatBuffer) null);
    }

    @Override
    public void drawImage(int image, float x, float y, float width, float height, float alpha) {
        // Skips 0 and the -1 that loadImageFromMemory gives for failed images.
        if (image <= 0) return;
        // The pattern stretches the whole image over the box, with alpha as its opacity.
        nvgImagePattern(vg, x, y, width, height, 0f, image, alpha, paint);
        nvgBeginPath(vg);
        nvgRect(vg, x, y, width, height);
        nvgFillPaint(vg, paint);
        nvgFill(vg);
    }

    @Override
    public int loadImageFromMemory(String name, byte[] data) {
        // Cached by name: a later call with the same name returns the stored handle and ignores
        // data, and a failure is cached as -1, so it is not tried again.
        return images.computeIfAbsent(name, key -> {
            // NanoVG decodes and copies the image during the call.
            ByteBuffer buffer = MemoryUtil.memAlloc(data.length).put(data).flip();
            try {
                int handle = nvgCreateImageMem(vg, 0, buffer);
                return handle > 0 ? handle : -1;
            } finally {
                // Freed in finally, so the buffer is released even when decoding fails.
                MemoryUtil.memFree(buffer);
            }
        });
    }

    @Override
    public void translate(float x, float y) {
        translateX += x;
        translateY += y;
        // Applied to NanoVG's transform and to the copy together, so getTranslateX and
        // getTranslateY stay in step with drawing.
        nvgTranslate(vg, x, y);
    }

    @Override
    public float getTranslateX() {
        return translateX;
    }

    @Override
    public float getTranslateY() {
        return translateY;
    }

    @Override
    public void save() {
        // Pushes the translation copy in step with NanoVG's own state stack.
        savedTranslations.push(new float[] {translateX, translateY});
        nvgSave(vg);
    }

    @Override
    public void restore() {
        // With nothing saved, poll gives null and the copy is left as is, but NanoVG's restore
        // still runs.
        float[] saved = savedTranslations.poll();
        if (saved != null) {
            translateX = saved[0];
            translateY = saved[1];
        }
        nvgRestore(vg);
    }

    @Override
    public void scissor(float x, float y, float width, float height) {
        // The clip rectangle is given in the current transformed coordinates.
        nvgScissor(vg, x, y, width, height);
    }
}
