/*
 * Checks that ItemIconCache keeps loading icons when requests come faster than its load window.
 * After booting the host, it asks getIconHandle for three items over and over for up to 100 ms,
 * until all three return a handle above 0.
 */
package dev.ua._klaidi4_.astrion.client.utils;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

import standin.Host;

class ItemIconCacheTest {

    /** The three items have textures among the test resources. */
    @Test
    void iconsKeepLoadingWhenCallsComeCloserThanTheLoadWindow() {
        Host.boot();
        Renderer r = AstrionEngine.getInstance().getRenderer();
        List<class_1792> items = List.of(class_1802.field_22027, class_1802.field_22030, class_1802.field_8255);
        long end = System.nanoTime() + 100_000_000L;
        boolean all = false;
        // The loop polls with no pause, so calls come closer together than the window; the test
        // fails if the 100 ms deadline passes first.
        while (!all && System.nanoTime() < end) {
            all = items.stream().allMatch(item -> ItemIconCache.getIconHandle(r, item) > 0);
        }
        assertTrue(all, "two loads a window, the third once 5 ms pass after the last load");
    }
}
