// Stand-in for Minecraft 1.16.5's class_2588 (TranslatableText): translated through class_1074.
package net.minecraft;

public class class_2588 implements class_2561 {

    private final String key;

    public class_2588(String key) { this.key = key; }

    /** getKey */
    public String method_11022() { return key; }

    @Override
    public String getString() { return class_1074.method_4662(key); }

    @Override
    public String toString() { return getString(); }
}
