// Stand-in for Minecraft 1.16.5's class_630 (ModelPart): a named part with its pivot (in 1/16
// blocks) and rotation (radians). Drawing it writes one line to the frame log: the part and where
// its pivot lands after the matrices and the legacy matrix stack (standin.GlState).
package net.minecraft;

import standin.FrameLog;
import standin.GlState;

public class class_630 {

    private final String name;
    /** pivotX, pivotY, pivotZ */
    public float field_3657, field_3656, field_3655;
    /** pitch, yaw, roll */
    public float field_3654, field_3675, field_3674;
    /** visible */
    public boolean field_3665 = true;

    public class_630(String name, float pivotX, float pivotY, float pivotZ) {
        this.name = name;
        this.field_3657 = pivotX;
        this.field_3656 = pivotY;
        this.field_3655 = pivotZ;
    }

    /** copyPositionAndRotation */
    public void method_17138(class_630 other) {
        field_3657 = other.field_3657; field_3656 = other.field_3656; field_3655 = other.field_3655;
        field_3654 = other.field_3654; field_3675 = other.field_3675; field_3674 = other.field_3674;
    }

    /** rotate: moves the matrices to the pivot and turns them by the rotation */
    public void method_22703(class_4587 matrices) {
        matrices.method_22904(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3674 != 0) matrices.method_22907(class_1160.field_20707.method_23214((float) Math.toDegrees(field_3674)));
        if (field_3675 != 0) matrices.method_22907(class_1160.field_20705.method_23214((float) Math.toDegrees(field_3675)));
        if (field_3654 != 0) matrices.method_22907(class_1160.field_20703.method_23214((float) Math.toDegrees(field_3654)));
    }

    /** render */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, float r, float g, float b, float a) {
        // The game's part also returns early when it has neither cuboids nor children; here every
        // visible part logs.
        if (!field_3665) return;
        matrices.method_22903();
        method_22703(matrices);
        // Nothing is drawn and there are no child parts; the game's part renders its cuboids and
        // children under these matrices.
        float[] p = GlState.transform(matrices.method_23760().method_23761().transformPoint(0, 0, 0));
        FrameLog.add(String.format("model part %s at (%.2f,%.2f,%.2f) color=%s", name, p[0], p[1], p[2],
                FrameLog.color((int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255))));
        matrices.method_22909();
    }
}
