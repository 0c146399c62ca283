// Stand-in for Minecraft 1.16.5's class_1059 (SpriteAtlasTexture): a texture that holds sprites.
package net.minecraft;

public class class_1059 extends class_1044 {

    /**
     * Holds no sprites here; the game's atlas maps ids to sprites.
     */
    private final class_2960 id;

    public class_1059(class_2960 id) { this.id = id; }

    /** getId */
    public class_2960 method_24106() { return id; }
}
