// Stand-in for Minecraft 1.16.5's class_3494 (Tag): a named group, here only the fluid tags.
package net.minecraft;

public final class class_3494 {

    private final class_2960 id;

    public class_3494(class_2960 id) { this.id = id; }

    @Override
    public String toString() { return "#" + id; }
}
