// Part of the stand-in host: the frame log. Minecraft's drawing calls draw nothing here; each
// appends one line (what, where, colour) to this log, which is cleared when a frame starts.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class FrameLog {

    private static final List<String> LINES = new ArrayList<>();

    private FrameLog() {}

    public static synchronized void add(String line) { LINES.add(line); }

    public static synchronized void clear() { LINES.clear(); }

    public static synchronized List<String> lines() { return new ArrayList<>(LINES); }

    /** Lines that contain the given text. */
    public static synchronized List<String> find(String text) {
        List<String> found = new ArrayList<>();
        for (String line : LINES) if (line.contains(text)) found.add(line);
        return found;
    }

    public static String color(int argb) { return String.format("#%08X", argb); }
}
