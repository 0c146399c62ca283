// Stand-in for Minecraft 1.16.5's class_2561 (Text).
package net.minecraft;

public interface class_2561 {

    /** The plain text, as the player reads it. */
    String getString();
}
