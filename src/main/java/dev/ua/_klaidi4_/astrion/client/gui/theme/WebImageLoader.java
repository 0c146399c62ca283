/*
 * Hands web images to the renderer without blocking a frame. Downloads run on HTTP client threads
 * and only put bytes into arrived; the render thread turns them into images on its next call and
 * records the handle in images. The 0 put into images on the first request marks the URL as taken,
 * which is what stops any second download.
 */
package dev.ua._klaidi4_.astrion.client.gui.theme;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images from the web for the renderer. The first call for a URL starts its download in the
 * background; the bytes become a NanoVG image on the first call after they arrive. A URL is
 * fetched once: a failed download or undecodable data stays 0.
 */
public final class WebImageLoader {

    /**
     * Redirects are followed, so a moved image still loads.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
    private static final Map<String, Integer> images = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> arrived = new ConcurrentHashMap<>();

    private WebImageLoader() {}

    /** The image handle, or 0 while it downloads and after a failure. Call on the render thread. */
    public static int getOrDownload(String url) {
        byte[] data = arrived.remove(url);
        // A negative result from a failed decode is clamped to 0, so the failure is stored like
        // any other.
        if (data != null) images.put(url, Math.max(0, AstrionEngine.getInstance().getRenderer().loadImageFromMemory(url, data)));
        // putIfAbsent claims the URL atomically; only the first caller goes on to start the
        // download.
        Integer image = images.putIfAbsent(url, 0);
        if (image != null) return image;
        HTTP.sendAsync(HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(15)).build(), HttpResponse.BodyHandlers.ofByteArray())
                .whenComplete((response, error) -> {
                    // A status other than 200 or a network error is only logged; the URL keeps its
                    // 0 and is never fetched again.
                    if (response != null && response.statusCode() == 200) arrived.put(url, response.body());
                    else AstrionLogger.engineError("Could not download " + url, error);
                });
        return 0;
    }
}
