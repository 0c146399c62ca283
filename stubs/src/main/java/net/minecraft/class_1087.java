// Stand-in for Minecraft 1.16.5's class_1087 (BakedModel): the model an item is drawn with, known
// by its id ("minecraft:item/<path>").
package net.minecraft;

/**
 * A class here; the game's BakedModel is an interface.
 */
public class class_1087 {

    private final class_2960 id;

    public class_1087(class_2960 id) { this.id = id; }

    @Override
    public String toString() { return id.toString(); }
}
