// Stand-in for Minecraft 1.16.5's class_2561 (Text).
package net.minecraft;

import java.util.List;

public interface class_2561 {

    /** The plain text, as the player reads it, siblings included. */
    String getString();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** copy: a new mutable text with the same own text, style and siblings */
    class_5250 method_27662();
}
