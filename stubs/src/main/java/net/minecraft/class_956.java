// Stand-in for Minecraft 1.16.5's class_956 (TntEntityRenderer): the TNT block, swelling and
// flashing white over its last ten ticks; drawing writes one line to the frame log.
package net.minecraft;

import standin.FrameLog;
import standin.GlState;

public class class_956 extends class_897<class_1541> {

    public class_956(class_898 dispatcher) {
        super(dispatcher);
    }

    @Override
    public void method_3936(class_1541 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4135(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** render (primed TNT) */
    public void method_4135(class_1541 tnt, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(0.0, 0.5, 0.0);
        float left = tnt.method_6968() - tickDelta + 1.0F;
        if (left < 10.0F) {
            float swell = 1.0F - left / 10.0F;
            swell = 1.0F + (float) Math.pow(Math.min(Math.max(swell, 0.0F), 1.0F), 4) * 0.3F;
            matrices.method_22905(swell, swell, swell);
        }
        // Minecraft's TntEntityRenderer also turns the block and shifts it half a block before
        // drawing; this stub skips that, so the logged point is the stack's origin.
        boolean flash = tnt.method_6968() / 5 % 2 == 0;
        float[] p = GlState.transform(matrices.method_23760().method_23761().transformPoint(0, 0, 0));
        FrameLog.add(String.format("block minecraft:tnt at (%.2f,%.2f,%.2f) color=%s flash=%b", p[0], p[1], p[2],
                FrameLog.color(0xFFFFFFFF), flash));
        matrices.method_22909();
        super.method_3936(tnt, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
