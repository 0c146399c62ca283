// Stand-in for Minecraft 1.16.5's class_3298 (Resource): a file of a resource pack.
package net.minecraft;

import java.io.InputStream;

/**
 * A plain class in this stub, while the game's Resource is a closeable interface that also gives
 * metadata and the pack name.
 */
public class class_3298 {

    private final class_2960 id;
    private final InputStream stream;

    public class_3298(class_2960 id, InputStream stream) {
        this.id = id;
        this.stream = stream;
    }

    /** getInputStream */
    public InputStream method_14482() { return stream; }
}
