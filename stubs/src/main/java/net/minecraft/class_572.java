// Stand-in for Minecraft 1.16.5's class_572 (BipedEntityModel): head, hat, body, arms and legs.
// Drawing it writes one line to the frame log: the model and where its origin lands after the
// matrices and the legacy matrix stack (standin.GlState).
package net.minecraft;

import standin.FrameLog;
import standin.GlState;

public class class_572<T extends class_1309> extends class_583<T> {

    /** head, helmet (hat), torso, rightArm, leftArm, rightLeg, leftLeg */
    public final class_630 field_3398 = new class_630("head", 0, 0, 0);
    public final class_630 field_3394 = new class_630("hat", 0, 0, 0);
    public final class_630 field_3391 = new class_630("body", 0, 0, 0);
    public final class_630 field_3401 = new class_630("right_arm", -5, 2, 0);
    public final class_630 field_3390 = new class_630("left_arm", 5, 2, 0);
    public final class_630 field_3392 = new class_630("right_leg", -1.9F, 12, 0);
    public final class_630 field_3397 = new class_630("left_leg", 1.9F, 12, 0);

    /**
     * scale is ignored; the game uses it to inflate every cuboid.
     */
    public class_572(float scale) {}

    /** setVisible: every part */
    public void method_2805(boolean visible) {
        for (class_630 part : new class_630[] {field_3398, field_3394, field_3391, field_3401, field_3390, field_3392, field_3397}) {
            part.field_3665 = visible;
        }
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float r, float g, float b, float a) {
        // No part is rendered, so part visibility has no effect here; the game's model renders
        // each visible part.
        float[] p = GlState.transform(matrices.method_23760().method_23761().transformPoint(0, 0, 0));
        FrameLog.add(String.format("model %s at (%.2f,%.2f,%.2f) color=%s", getClass().getSimpleName(), p[0], p[1], p[2],
                FrameLog.color((int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255))));
    }
}
