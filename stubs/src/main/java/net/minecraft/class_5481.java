// Stand-in for Minecraft 1.16.5's class_5481 (OrderedText): one laid-out line of a text, as the
// chat keeps its visible lines.
package net.minecraft;

public final class class_5481 {

    private final String text;

    public class_5481(String text) { this.text = text; }

    @Override
    public String toString() { return text; }
}
