// Stand-in for Minecraft 1.16.5's class_1921 (RenderLayer): how a batch is drawn: its name, draw
// mode, vertex format and texture.
package net.minecraft;

import java.util.Objects;
import org.lwjgl.opengl.GL11;

/**
 * Two layers count as equal here by name and texture alone; the game's layers also carry blending,
 * depth, culling and other phases that this stub leaves out.
 */
public class class_1921 {

    final String name;
    final int drawMode;
    final class_293 format;
    final class_2960 texture;

    private class_1921(String name, int drawMode, class_293 format, class_2960 texture) {
        this.name = name;
        this.drawMode = drawMode;
        this.format = format;
        this.texture = texture;
    }

    /** getEntityCutoutNoCull */
    public static class_1921 method_23028(class_2960 texture) { return new class_1921("entity_cutout_no_cull", GL11.GL_QUADS, class_290.field_1580, texture); }

    /** getEntityTranslucent */
    public static class_1921 method_23578(class_2960 texture) { return new class_1921("entity_translucent", GL11.GL_QUADS, class_290.field_1580, texture); }

    /** getLines */
    public static class_1921 method_23594() { return new class_1921("lines", 1, class_290.field_1576, null); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 && ((class_1921) o).name.equals(name) && Objects.equals(((class_1921) o).texture, texture);
    }

    @Override
    public int hashCode() { return Objects.hash(name, texture); }

    @Override
    public String toString() { return texture == null ? name : name + "(" + texture + ")"; }
}
