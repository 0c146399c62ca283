// Stand-in for Minecraft 1.16.5's class_156 (Util): the operating system, which opens nothing and
// keeps every URL it was asked to open, for a test to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_156 {

    private static final class_158 OPERATING_SYSTEM = new class_158();

    private class_156() {}

    /** getOperatingSystem */
    public static class_158 method_668() { return OPERATING_SYSTEM; }

    /** Stand-in for class_156.class_158 (Util.OperatingSystem). */
    public static final class class_158 {

        /**
         * Minecraft's OperatingSystem hands the URL to the system to open; this stub opens nothing
         * and only records it here.
         */
        private final List<String> opened = new ArrayList<>();

        /** open: a URL in the browser */
        public void method_670(String url) { opened.add(url); }

        /** Every URL opened so far, oldest first. */
        public List<String> opened() { return opened; }
    }
}
