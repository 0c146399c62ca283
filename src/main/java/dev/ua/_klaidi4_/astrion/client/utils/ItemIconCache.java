/*
 * Turns item textures from the game's resources into renderer image handles and caches them in two
 * maps, one keyed by the item object and one keyed by a potion colour string. getIconHandle reads
 * textures/item/<path>.png, falls back to textures/block/<path>.png, and builds a tinted
 * golden-apple image for the enchanted golden apple. getPotionIconHandle composites a recoloured
 * overlay under the potion bottle. Both methods share one throttle counter and lastLoadTime, so
 * together they start at most two loads until more than 5 ms have passed since the last one, and a
 * failure caches -1 that is never retried.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

public class ItemIconCache {
    private static final Map<class_1792, Integer> handles = new HashMap<>();
    private static final Map<String, Integer> potionHandles = new HashMap<>();

    private static int loadsThisFrame = 0;
    private static long lastLoadTime = 0;
    private static final int MAX_LOADS_PER_FRAME = 2;

    /**
     * Returns the cached handle, -1 when throttled or when r is null (neither case is cached), or
     * a freshly loaded handle.
     */
    public static int getIconHandle(Renderer r, class_1792 item) {
        if (handles.containsKey(item)) return handles.get(item);

        long now = System.nanoTime();
        // lastLoadTime is refreshed by every load, not by refused calls. The counter resets once
        // more than 5 ms have passed since the last load.
        if (now - lastLoadTime > 5_000_000) { loadsThisFrame = 0; }
        // A refused call returns -1 without caching it, so the item is tried again later.
        if (loadsThisFrame >= MAX_LOADS_PER_FRAME) {
            return -1;
        }

        if (r != null) {
            try {
                class_2960 itemId = class_2378.field_11142.method_10221(item);
                String path = itemId.method_12832();

                // Any exception in this branch lands in the outer catch and so goes on to the
                // textures/block lookup.
                if (path.equals("enchanted_golden_apple")) {
                    class_2960 baseId = new class_2960("minecraft", "textures/item/golden_apple.png");
                    class_3298 baseRes = class_310.method_1551().method_1478().method_14486(baseId);
                    BufferedImage baseImg;
                    try (InputStream in = baseRes.method_14482()) { baseImg = ImageIO.read(in); }

                    BufferedImage finalImg = new BufferedImage(baseImg.getWidth(), baseImg.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = finalImg.createGraphics();

                    // Малюємо базове зображення
                    g.drawImage(baseImg, 0, 0, null);

                    // Малюємо поверх напівпрозорий фіолетовий прямокутник
                    // (0.4f - це сила прозорості фарби, 0.6f, 0.2f, 0.8f - відтінки Фіолетового/Пурпурного)
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.4f));
                    g.setColor(new Color(0.6f, 0.2f, 0.8f));
                    // With SRC_ATOP the fill only lands where the base image is already opaque, so
                    // the transparent background stays transparent and the image's alpha is
                    // unchanged.
                    g.fillRect(0, 0, baseImg.getWidth(), baseImg.getHeight());
                    g.dispose();

                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // Re-encoded to PNG so loadImageFromMemory gets encoded image bytes, just as
                    // the plain-texture path passes the raw file bytes.
                    ImageIO.write(finalImg, "png", buffer);
                    buffer.flush();
                    int handle = r.loadImageFromMemory("item_" + itemId.toString(), buffer.toByteArray());
                    handles.put(item, handle);
                    loadsThisFrame++;
                    lastLoadTime = System.nanoTime();
                    return handle;
                }

                class_2960 textureId = new class_2960(itemId.method_12836(), "textures/item/" + path + ".png");
                class_3298 resource = class_310.method_1551().method_1478().method_14486(textureId);

                // Reads the whole stream in 1 KB chunks; try (is) closes it even if a read throws.
                InputStream is = resource.method_14482();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int nRead;
                byte[] data = new byte[1024];
                try (is) {
                    while ((nRead = is.read(data, 0, data.length)) != -1) {
                        buffer.write(data, 0, nRead);
                    }
                }
                buffer.flush();

                byte[] bytes = buffer.toByteArray();
                int handle = r.loadImageFromMemory("item_" + itemId.toString(), bytes);
                handles.put(item, handle);
                loadsThisFrame++;
                lastLoadTime = System.nanoTime();
                return handle;
            } catch (Exception e) {
                // Second attempt with the same registry path under textures/block/; the image is
                // named with a block_ prefix but is still cached against the item.
                try {
                    class_2960 itemId = class_2378.field_11142.method_10221(item);
                    class_2960 blockTexId = new class_2960(itemId.method_12836(), "textures/block/" + itemId.method_12832() + ".png");
                    class_3298 resource = class_310.method_1551().method_1478().method_14486(blockTexId);

                    InputStream is = resource.method_14482();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    int nRead;
                    byte[] data = new byte[1024];
                    try (is) {
                        while ((nRead = is.read(data, 0, data.length)) != -1) {
                            buffer.write(data, 0, nRead);
                        }
                    }
                    buffer.flush();

                    byte[] bytes = buffer.toByteArray();
                    int handle = r.loadImageFromMemory("block_" + blockTexId.toString(), bytes);
                    handles.put(item, handle);
                    loadsThisFrame++;
                    lastLoadTime = System.nanoTime();
                    return handle;
                } catch (Exception ex) {
                    // Both lookups failed: -1 is cached for good, and the failure still counts as
                    // a load and refreshes lastLoadTime.
                    handles.put(item, -1);
                    loadsThisFrame++;
                    lastLoadTime = System.nanoTime();
                    return -1;
                }
            }
        }
        return -1;
    }

    public static int getPotionIconHandle(Renderer r, class_1842 potion) {
        // Unlike getIconHandle, a null renderer is checked before the cache lookup.
        if (r == null) return -1;

        // The key depends only on this colour: the value of method_5579().method_5556() on the
        // first entry of method_8049(), or 0 when that list is empty, so potions sharing that
        // value share one icon.
        int color = 0;
        if (!potion.method_8049().isEmpty()) {
            color = potion.method_8049().get(0).method_5579().method_5556();
        }
        String key = "potion_" + color;

        if (potionHandles.containsKey(key)) return potionHandles.get(key);

        long now = System.nanoTime();
        if (now - lastLoadTime > 5_000_000) loadsThisFrame = 0;
        if (loadsThisFrame >= MAX_LOADS_PER_FRAME) {
            return -1;
        }

        try {
            class_2960 bottleId = new class_2960("minecraft", "textures/item/potion.png");
            class_3298 bottleRes = class_310.method_1551().method_1478().method_14486(bottleId);
            BufferedImage bottleImage;
            try (InputStream in = bottleRes.method_14482()) { bottleImage = ImageIO.read(in); }

            class_2960 overlayId = new class_2960("minecraft", "textures/item/potion_overlay.png");
            class_3298 overlayRes = class_310.method_1551().method_1478().method_14486(overlayId);
            BufferedImage overlayImage;
            try (InputStream in = overlayRes.method_14482()) { overlayImage = ImageIO.read(in); }

            BufferedImage finalImage = new BufferedImage(bottleImage.getWidth(), bottleImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = finalImage.createGraphics();

            // The colour is read as 0xRRGGBB; any bits above the low 24 are dropped.
            int rCol = (color >> 16) & 0xFF;
            int gCol = (color >> 8) & 0xFF;
            int bCol = color & 0xFF;

            BufferedImage tintedOverlay = new BufferedImage(overlayImage.getWidth(), overlayImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < overlayImage.getWidth(); x++) {
                for (int y = 0; y < overlayImage.getHeight(); y++) {
                    int argb = overlayImage.getRGB(x, y);
                    int a = (argb >> 24) & 0xFF;
                    // Multiplies each overlay channel by the tint: origR 200 with rCol 128 gives
                    // 200 * 128 / 255 = 100 after integer division. Pixels with alpha 0 are
                    // skipped and stay 0 in the new image.
                    if (a > 0) {
                        int origR = (argb >> 16) & 0xFF;
                        int origG = (argb >> 8) & 0xFF;
                        int origB = argb & 0xFF;
                        int newR = (origR * rCol) / 255;
                        int newG = (origG * gCol) / 255;
                        int newB = (origB * bCol) / 255;
                        tintedOverlay.setRGB(x, y, (a << 24) | (newR << 16) | (newG << 8) | newB);
                    }
                }
            }

            // The overlay is drawn first and the bottle over it, so the bottle's opaque pixels
            // cover the tinted liquid.
            g.drawImage(tintedOverlay, 0, 0, null);
            g.drawImage(bottleImage, 0, 0, null);
            g.dispose();

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            ImageIO.write(finalImage, "png", buffer);
            buffer.flush();

            int handle = r.loadImageFromMemory("potion_" + color, buffer.toByteArray());
            potionHandles.put(key, handle);
            loadsThisFrame++;
            lastLoadTime = System.nanoTime();
            return handle;
        } catch (Exception e) {
            // A failed build caches -1 for this colour key and counts as a load.
            potionHandles.put(key, -1);
            loadsThisFrame++;
            lastLoadTime = System.nanoTime();
            return -1;
        }
    }
}
