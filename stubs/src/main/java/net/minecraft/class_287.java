// Stand-in for Minecraft 1.16.5's class_287 (BufferBuilder): collects vertices; drawing them only
// writes a line to the frame log (mode, vertex count, bounds, first colour); an empty batch
// draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.FrameLog;
import standin.GlState;

public class class_287 implements class_4588 {

    private int mode = -1;
    private class_293 format;
    private final List<double[]> vertices = new ArrayList<>();
    private double[] current;
    private int firstColor;
    private boolean building;

    /** begin */
    public void method_1328(int mode, class_293 format) {
        if (building) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        this.building = true;
        vertices.clear();
        current = null;
        firstColor = 0;
    }

    public boolean isBuilding() { return building; }

    @Override
    public class_4588 method_22912(double x, double y, double z) {
        current = new double[] {x, y, z};
        return this;
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        // Only the first vertex's colour is kept, where Minecraft stores a colour for every
        // vertex.
        if (vertices.isEmpty()) firstColor = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
        return this;
    }

    @Override
    public void method_1344() {
        if (current != null) vertices.add(current);
        current = null;
    }

    /** end: logs the batch and resets. */
    public void method_1326() {
        // Ending a batch logs it here. In Minecraft, end only finishes the batch, and drawing
        // happens later through BufferRenderer.
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, minZ = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        for (double[] v : vertices) {
            minX = Math.min(minX, v[0]); minY = Math.min(minY, v[1]); minZ = Math.min(minZ, v[2]);
            maxX = Math.max(maxX, v[0]); maxY = Math.max(maxY, v[1]); maxZ = Math.max(maxZ, v[2]);
        }
        // Blending by a constant alpha (GL_CONSTANT_ALPHA) mixes the batch in at that share: " blend=<share>".
        String blend = GlState.blend && GlState.blendSrc == 32771 ? String.format(" blend=%.2f", GlState.blendColor[3]) : "";
        if (!vertices.isEmpty()) FrameLog.add(String.format("vertices mode=%d format=%s count=%d bounds=(%.2f,%.2f,%.2f)-(%.2f,%.2f,%.2f) color=%s%s",
                mode, format, vertices.size(), minX, minY, minZ, maxX, maxY, maxZ, FrameLog.color(firstColor), blend));
        vertices.clear();
    }
}
