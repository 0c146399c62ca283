/*
 * Queues draw actions in one static list shared by every caller; flush copies, clears and then
 * runs them in the order they were deferred.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws deferred here (tooltips, pop-ups) run after the rest of the screen's frame, on top of it
 * and with no translation, so they capture screen coordinates when deferred.
 */
public final class OverlayContext {

    private static final List<Runnable> DEFERRED = new ArrayList<>();

    private OverlayContext() {}

    public static void defer(Runnable draw) { DEFERRED.add(draw); }

    /** Runs and forgets every deferred draw; the screen calls it last in its frame. */
    public static void flush() {
        // Copying first lets a draw that defers another add to the emptied list, to run next
        // flush, rather than change the list being iterated.
        List<Runnable> draws = new ArrayList<>(DEFERRED);
        DEFERRED.clear();
        draws.forEach(Runnable::run);
    }
}
