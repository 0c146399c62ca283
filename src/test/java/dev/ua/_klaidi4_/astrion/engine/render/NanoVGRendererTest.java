/*
 * Checks that NanoVGRenderer draws into the game's own GL context and measures text separately for
 * each font. The test boots the host window and initialises the RenderAPI context. It fills one
 * frame with a single rect and reads a pixel back from the back buffer. It then compares text
 * widths across font names, where an unknown name must fall back to the inter-regular width.
 */
package dev.ua._klaidi4_.astrion.engine.render;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;

import java.nio.ByteBuffer;

import net.minecraft.class_1041;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import standin.Host;

class NanoVGRendererTest {

    @Test
    void drawsOnTheGameContextAndMeasuresTextInEveryFont() {
        class_1041 window = Host.boot().method_22683();
        RenderAPI.initContext();
        assertTrue(RenderAPI.isContextInitialized());
        NanoVGRenderer r = new NanoVGRenderer();

        int w = window.method_4489(), h = window.method_4506();
        // The frame is half the framebuffer size at pixel ratio 2, so the rect below spans the
        // whole framebuffer and the centre pixel read next lies inside it.
        r.beginFrame(w / 2, h / 2, 2f);
        r.drawRect(0, 0, w / 2f, h / 2f, 0xFF3366CC);
        r.endFrame();
        ByteBuffer px = BufferUtils.createByteBuffer(4);
        GL11.glReadBuffer(GL11.GL_BACK);
        GL11.glReadPixels(w / 2, h / 2, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        // Each byte is masked to undo Java's sign extension before R, G and B are packed, and the
        // colour's alpha byte is left out, so 0xFF3366CC must read back as 0x3366CC.
        assertEquals(0x3366CC, (px.get(0) & 0xFF) << 16 | (px.get(1) & 0xFF) << 8 | (px.get(2) & 0xFF));

        float regular = r.getTextWidth("Astrion", 20f, "inter-regular");
        assertTrue(r.getTextWidth("Astrion HUD", 20f, "inter-regular") > regular);
        assertEquals(regular, r.getTextWidth("Astrion", 20f, "no-such-font"));
        assertTrue(r.getTextWidth("Astrion", 20f, "inter-medium") > regular);
        assertTrue(r.getTextWidth("Astrion", 20f, "inter-semibold") > r.getTextWidth("Astrion", 20f, "inter-medium"));
        assertTrue(r.getTextWidth("Astrion", 20f, "inter-bold") > r.getTextWidth("Astrion", 20f, "inter-semibold"));
        assertTrue(r.getTextWidth("\uF007", 20f, "icons") > 0f);
        assertNotEquals(r.getTextWidth("\uF007", 20f, "inter-regular"), r.getTextWidth("\uF007", 20f, "icons"));
    }
}
