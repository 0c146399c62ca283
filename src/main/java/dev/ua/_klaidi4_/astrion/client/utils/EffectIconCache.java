/*
 * Loads effect icon textures from the game's resources into the renderer and caches the returned
 * image handle per effect key, so each key is read and uploaded at most once. getIconHandle
 * resolves the registry id, builds a textures/mob_effect/<path>.png location, reads every byte and
 * passes them to Renderer.loadImageFromMemory. At most four successful loads are allowed per 5 ms
 * window.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

public class EffectIconCache {
    private static final Map<class_1291, Integer> handles = new HashMap<>();
    private static int loadsThisFrame = 0;
    private static long lastFrameTime = 0;
    private static final int MAX_LOADS_PER_FRAME = 4;

    public static int getIconHandle(Renderer r, class_1291 effect) {
        if (handles.containsKey(effect))
            return handles.get(effect);

        long now = System.nanoTime();
        // The window restarts only when more than 5 ms (5_000_000 ns) have passed since the
        // previous restart; a load does not move lastFrameTime.
        if (now - lastFrameTime > 5_000_000) {
            lastFrameTime = now;
            loadsThisFrame = 0;
        }
        // A throttled call returns -1 without caching it, so the same key is tried again on a
        // later call.
        if (loadsThisFrame >= MAX_LOADS_PER_FRAME)
            return -1;

        if (r != null) {
            try {
                class_2960 effectId = class_2378.field_11159.method_10221(effect);
                class_2960 textureId = new class_2960(effectId.method_12836(),
                        "textures/mob_effect/" + effectId.method_12832() + ".png");
                class_3298 resource = class_310.method_1551().method_1478().method_14486(textureId);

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

                int handle = r.loadImageFromMemory("effect_" + effectId.toString(), bytes);
                handles.put(effect, handle);
                loadsThisFrame++;
                return handle;
            } catch (Exception e) {
                handles.put(effect, -1);
                return -1;
            }
        }
        return -1;
    }
}
