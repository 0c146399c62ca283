// Stand-in for Minecraft 1.16.5's class_293 (VertexFormat): a named vertex layout.
package net.minecraft;

public final class class_293 {

    private final String name;

    public class_293(String name) { this.name = name; }

    /**
     * toString is just the name, not Minecraft's element listing.
     */
    @Override
    public String toString() { return name; }
}
