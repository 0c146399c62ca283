// Stand-in for Minecraft 1.16.5's class_1043 (NativeImageBackedTexture): a texture made from an
// image in memory; uploading binds it and sends nothing.
package net.minecraft;

/**
 * Upload only binds here; the game's upload also sends the image's pixels to the GPU.
 */
public class class_1043 extends class_1044 {

    private final class_1011 image;

    public class_1043(class_1011 image) { this.image = image; }

    /** upload */
    public void method_4524() { method_23207(); }
}
