// Stand-in for Minecraft 1.16.5's class_4597 (VertexConsumerProvider): a vertex buffer per render
// layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {

    class_4588 getBuffer(class_1921 layer);

    /** Stand-in for class_4597.class_4598 (Immediate): keeps one batch per layer until drawn. */
    class class_4598 implements class_4597 {

        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Each layer gets its own buffer; the game shares one among most layers and flushes it
            // when the layer changes.
            class_287 buffer = buffers.computeIfAbsent(layer, l -> new class_287());
            if (!buffer.isBuilding()) buffer.method_1328(layer.drawMode, layer.format);
            return buffer;
        }

        /** draw: every layer's batch, each with its texture bound */
        public void method_22993() {
            for (class_1921 layer : buffers.keySet()) method_22994(layer);
        }

        /** draw (one layer) */
        public void method_22994(class_1921 layer) {
            class_287 buffer = buffers.get(layer);
            if (buffer == null || !buffer.isBuilding()) return;
            if (layer.texture != null) class_310.method_1551().method_1531().method_22813(layer.texture);
            buffer.method_1326();
        }
    }
}
