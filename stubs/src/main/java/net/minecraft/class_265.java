// Stand-in for Minecraft 1.16.5's class_265 (VoxelShape): a block's shape as boxes in block-local
// coordinates.
package net.minecraft;

import java.util.List;

public class class_265 {

    private final List<class_238> boxes;

    public class_265(class_238... boxes) { this.boxes = List.of(boxes); }

    /** isEmpty */
    public boolean method_1110() { return boxes.isEmpty(); }

    /** forEachBox */
    public void method_1089(class_260 consumer) {
        for (class_238 b : boxes) consumer.consume(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324);
    }

    /** forEachEdge: the twelve edges of each box */
    public void method_1104(class_260 consumer) {
        // Each box's twelve edges are given on their own, so an edge shared by two boxes comes
        // twice. Minecraft's shape merges them.
        method_1089((x1, y1, z1, x2, y2, z2) -> {
            double[] xs = {x1, x2}, ys = {y1, y2}, zs = {z1, z2};
            for (int a = 0; a < 2; a++) {
                for (int b = 0; b < 2; b++) {
                    consumer.consume(x1, ys[a], zs[b], x2, ys[a], zs[b]);
                    consumer.consume(xs[a], y1, zs[b], xs[a], y2, zs[b]);
                    consumer.consume(xs[a], ys[b], z1, xs[a], ys[b], z2);
                }
            }
        });
    }

    /** Stand-in for class_259.class_260 (VoxelShapes.BoxConsumer): a box or an edge, as two corners. */
    @FunctionalInterface
    public interface class_260 {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
