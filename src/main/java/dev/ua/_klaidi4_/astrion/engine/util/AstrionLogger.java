/*
 * Prints tagged log lines: info and debug to standard output, errors to standard error. Debug
 * text, error stack traces and profile timings are each gated by one of two flags fixed when the
 * class loads.
 */
package dev.ua._klaidi4_.astrion.engine.util;

/**
 * The mod's log. Debug lines print when -Dastrion.debug=true; profile lines (elapsed time of a
 * labelled section) when -Dastrion.profile=true.
 */
public final class AstrionLogger {

    /**
     * Read once at class initialisation, so setting the system property later has no effect.
     */
    private static final boolean DEBUG = Boolean.getBoolean("astrion.debug");
    private static final boolean PROFILE = Boolean.getBoolean("astrion.profile");

    private AstrionLogger() {}

    public static void modDebug(String message) {
        if (DEBUG) System.out.println("[Astrion/DEBUG] " + message);
    }

    public static void modInfo(String message) {
        System.out.println("[Astrion/INFO] " + message);
    }

    public static void engineError(String message, Throwable t) {
        System.err.println("[Astrion/ERROR] " + message + (t != null ? ": " + t : ""));
        if (t != null && DEBUG) t.printStackTrace();
    }

    /** Logs the time since startNanos, a System.nanoTime() value taken when the section began. */
    public static void engineProfile(String label, long startNanos) {
        // A start taken 2,500,000 ns earlier prints label: 2.500 ms.
        if (PROFILE) System.out.printf("[Astrion/PROFILE] %s: %.3f ms%n", label, (System.nanoTime() - startNanos) / 1e6);
    }
}
