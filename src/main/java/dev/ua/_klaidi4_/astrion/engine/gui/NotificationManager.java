/*
 * Queues text notes with the time each was shown and draws them stacked upward from the
 * bottom-right corner, newest lowest. showNote and render are synchronized, so notes may be added
 * from any thread.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;

import java.util.ArrayList;
import java.util.List;

/**
 * Short notes in the bottom-right corner. Each shows for NOTE_MS of wall-clock time (callers pass
 * deltas in different units, so render ignores its delta), fading out over its last 300 ms.
 */
public class NotificationManager {

    static final long NOTE_MS = 3000;

    private record Note(String text, long shownAt) {}

    private final List<Note> notes = new ArrayList<>();

    public synchronized void showNote(String message) {
        notes.add(new Note(message, System.currentTimeMillis()));
    }

    public synchronized void render(Renderer r, int width, int height, float delta) {
        long now = System.currentTimeMillis();
        // Notes are removed only while render runs, so the list keeps expired notes until the next
        // draw.
        notes.removeIf(n -> now - n.shownAt >= NOTE_MS);
        ThemePalette theme = AstrionEngine.getInstance().getTheme();
        float y = height - 10;
        // Walking from the newest note backwards puts it lowest, and each older note sits 32
        // higher: 28 high plus a 4-unit gap.
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note note = notes.get(i);
            // Remaining time divided by 300 ms, capped at 1; for example, 150 ms left gives alpha
            // 0.5.
            float alpha = Math.min(1f, (NOTE_MS - (now - note.shownAt)) / 300f);
            float w = r.getTextWidth(note.text, 13f, theme.fontMedium) + 24f;
            float x = width - w - 10;
            y -= 32;
            // The background keeps its own theme alpha scaled by the fade, while the accent bar
            // and the text fade from full opacity.
            r.drawRoundedRect(x, y, w, 28, 6f, Color.withAlpha(theme.bgWindow, (int) (Color.alpha(theme.bgWindow) * alpha)));
            r.drawRoundedRect(x, y + 6, 3, 16, 1.5f, Color.withAlpha(theme.accent, (int) (255 * alpha)));
            r.drawTextAligned(note.text, x + 12, y, w - 12, 28, 13f, Color.withAlpha(theme.textTitle, (int) (255 * alpha)),
                    theme.fontMedium, Renderer.TextAlign.LEFT, Renderer.TextAlign.MIDDLE);
        }
    }
}
