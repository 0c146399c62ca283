// Stand-in for Minecraft 1.16.5's class_1058 (Sprite): a named picture on an atlas.
package net.minecraft;

/**
 * Keeps only its atlas and id; the game's sprite also has a size and UV bounds.
 */
public class class_1058 {

    private final class_1059 atlas;
    private final class_2960 id;

    public class_1058(class_1059 atlas, class_2960 id) {
        this.atlas = atlas;
        this.id = id;
    }

    /** getAtlas */
    public class_1059 method_24119() { return atlas; }

    /** getId */
    public class_2960 method_4598() { return id; }
}
