// Stand-in for Minecraft 1.16.5's class_2585 (LiteralText).
package net.minecraft;

public class class_2585 extends class_5250 {

    private final String text;

    public class_2585(String text) { this.text = text; }

    /** getRawString */
    public String method_10993() { return text; }

    @Override
    protected String method_10851() { return text; }

    @Override
    protected class_5250 copyNode() { return new class_2585(text); }
}
