// Stand-in for Minecraft 1.16.5's class_1011 (NativeImage): pixels in memory, as ABGR ints.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 {

    private final int width;
    private final int[] pixels;

    /**
     * useStb is ignored and the pixels live in a Java int array. NativeImage allocates native
     * memory that must be freed by closing it.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    /** read: a PNG */
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Not an image");
        class_1011 result = new class_1011(image.getWidth(), image.getHeight(), true);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                result.method_4305(x, y, argb & 0xFF00FF00 | (argb & 0xFF) << 16 | argb >> 16 & 0xFF);
            }
        }
        return result;
    }

    /** getWidth, getHeight */
    public int method_4307() { return width; }
    public int method_4323() { return pixels.length / width; }

    /** getPixelColor: ABGR */
    public int method_4315(int x, int y) { return pixels[y * width + x]; }

    /** setPixelColor: ABGR */
    public void method_4305(int x, int y, int color) { pixels[y * width + x] = color; }
}
