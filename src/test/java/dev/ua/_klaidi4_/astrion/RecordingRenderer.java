/*
 * Test helper that, on first install, swaps the engine's private renderer field for a dynamic
 * proxy. Each call is appended to a shared list and then passed to the original renderer. A test
 * clears the list, draws a frame, then reads filtered snapshots through calls and texts.
 */
package dev.ua._klaidi4_.astrion;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

/**
 * Wraps the engine's NanoVG renderer so tests can read what a frame drew through it: every call
 * still reaches NanoVG, and its name and arguments are recorded.
 */
public final class RecordingRenderer {

    public record Call(String name, Object[] args) {}

    private static final List<Call> CALLS = new ArrayList<>();
    private static boolean installed;

    private RecordingRenderer() {}

    public static synchronized void install() {
        // Booted before the guard so the engine exists on every call; later installs only boot.
        Host.boot();
        if (installed) return;
        try {
            Field field = AstrionEngine.class.getDeclaredField("renderer");
            field.setAccessible(true);
            Renderer real = (Renderer) field.get(AstrionEngine.getInstance());
            field.set(AstrionEngine.getInstance(), Proxy.newProxyInstance(Renderer.class.getClassLoader(), new Class<?>[] {Renderer.class},
                    (proxy, method, args) -> {
                        synchronized (CALLS) {
                            // For a method with no parameters the proxy receives null args, which
                            // is recorded as is.
                            CALLS.add(new Call(method.getName(), args));
                        }
                        try {
                            return method.invoke(real, args);
                        } catch (InvocationTargetException e) {
                            // Unwrapped so the caller sees the renderer's own exception, not the
                            // reflection wrapper.
                            throw e.getCause();
                        }
                    }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        installed = true;
    }

    public static void clear() {
        synchronized (CALLS) {
            CALLS.clear();
        }
    }

    public static List<Call> calls(String name) {
        synchronized (CALLS) {
            // toList returns a new unmodifiable list, so the caller can iterate it outside the
            // lock.
            return CALLS.stream().filter(c -> c.name.equals(name)).toList();
        }
    }

    /** The text of every drawTextAligned call since the last clear. */
    public static List<String> texts() {
        return calls("drawTextAligned").stream().map(c -> (String) c.args[0]).toList();
    }
}
