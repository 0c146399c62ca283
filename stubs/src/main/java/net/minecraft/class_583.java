// Stand-in for Minecraft 1.16.5's class_583 (EntityModel): a model drawn with a texture's layer.
package net.minecraft;

public abstract class class_583<T extends class_1297> {

    /** child */
    public boolean field_3448 = true;

    /** render */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float r, float g, float b, float a);

    /** getLayer */
    public class_1921 method_23500(class_2960 texture) { return class_1921.method_23578(texture); }
}
