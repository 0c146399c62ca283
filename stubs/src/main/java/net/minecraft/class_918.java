// Stand-in for Minecraft 1.16.5's class_918 (ItemRenderer): draws nothing; each item it would
// draw writes one line to the frame log, with where it lands (after the matrices, for items in
// the world, then the legacy matrix stack, standin.GlState).
package net.minecraft;

import standin.FrameLog;
import standin.GlState;

public class class_918 {

    /** zOffset */
    public float field_4730;
    private final class_763 models = new class_763();

    /** getModels */
    public class_763 method_4012() { return models; }

    /** renderInGuiWithOverrides */
    public void method_4023(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        float[] p = GlState.transform(x, y);
        FrameLog.add(String.format("item %s at (%.1f,%.1f)", id(stack), p[0], p[1]));
    }

    /** renderGuiItemOverlay: the count (when not 1) and the damage bar (when damaged) */
    public void method_4025(class_327 font, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        float[] p = GlState.transform(x, y);
        // A line is logged for every non-empty stack, even with a count of 1 and no damage;
        // Minecraft's ItemRenderer draws the count only when it isn't 1 and the bar only when
        // damaged.
        FrameLog.add(String.format("item overlay %s at (%.1f,%.1f) count=%d damage=%d/%d", id(stack), p[0], p[1],
                stack.method_7947(), stack.method_7919(), stack.method_7936()));
    }

    /** renderItem: a model in the world or in a hand; facing is where its flat face points (the model's z axis), scale its size */
    public void method_23179(class_1799 stack, class_809.class_811 mode, boolean leftHanded, class_4587 matrices,
                             class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        float[] p = GlState.transform(matrices.method_23760().method_23761().transformPoint(0, 0, 0));
        float[] z = GlState.transform(matrices.method_23760().method_23761().transformPoint(0, 0, 1));
        float dx = z[0] - p[0], dy = z[1] - p[1], dz = z[2] - p[2], scale = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        FrameLog.add(String.format("item %s model %s at (%.2f,%.2f,%.2f) mode=%s facing=(%.2f,%.2f,%.2f) scale=%.2f", id(stack), model,
                p[0], p[1], p[2], mode.name(), dx / scale, dy / scale, dz / scale, scale));
    }

    private static class_2960 id(class_1799 stack) { return class_2378.field_11142.method_10221(stack.method_7909()); }
}
