/*
 * Parses numbers out of frame log lines for the render tests. vec reads the comma-separated list
 * in the brackets after a label, and number reads one decimal right after a label. Both fail the
 * test, quoting the line, when the label is not found.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The numbers in frame log lines. */
final class RenderTestKit {

    private RenderTestKit() {}

    /** The numbers in the brackets after label, e.g. vec(line, "at ") for "at (1.00,2.00,3.00)". */
    static double[] vec(String line, String label) {
        // Pattern.quote makes labels such as ")-" match literally, and the group takes everything
        // up to the next ')'.
        Matcher m = Pattern.compile(Pattern.quote(label) + "\\(([^)]*)\\)").matcher(line);
        if (!m.find()) throw new AssertionError("No " + label + "(...) in " + line);
        return Arrays.stream(m.group(1).split(",")).mapToDouble(Double::parseDouble).toArray();
    }

    static double number(String line, String label) {
        Matcher m = Pattern.compile(Pattern.quote(label) + "([-\\d.]+)").matcher(line);
        // The match takes digits, dots and minus signs only, so "scale=1.50" gives 1.5 and
        // exponents are not read.
        if (!m.find()) throw new AssertionError("No " + label + " in " + line);
        return Double.parseDouble(m.group(1));
    }
}
