// Stand-in for Minecraft 1.16.5's class_4587 (MatrixStack): a stack of model and normal matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {

    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        class_1159 model = new class_1159();
        model.method_22668();
        class_4581 normal = new class_4581();
        normal.method_22856();
        stack.addLast(new class_4665(model, normal));
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        stack.getLast().model.method_22672(class_1159.method_24021((float) x, (float) y, (float) z));
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        // Only the model matrix is scaled; the game's stack also adjusts the normal matrix by the
        // inverse scale.
        stack.getLast().model.method_22672(class_1159.method_24019(x, y, z));
    }

    /** multiply by a rotation */
    public void method_22907(class_1158 q) {
        class_4665 e = stack.getLast();
        e.model.method_22670(q);
        e.normal.method_22855(new class_4581(q));
    }

    /** push */
    public void method_22903() {
        class_4665 e = stack.getLast();
        stack.addLast(new class_4665(new class_1159(e.model), new class_4581(e.normal)));
    }

    /** pop */
    public void method_22909() { stack.removeLast(); }

    /** peek */
    public class_4665 method_23760() { return stack.getLast(); }

    /** isEmpty: true when only the base entry is left */
    public boolean method_22911() { return stack.size() == 1; }

    /** Stand-in for class_4587.class_4665 (MatrixStack.Entry). */
    public static final class class_4665 {
        final class_1159 model;
        final class_4581 normal;

        class_4665(class_1159 model, class_4581 normal) {
            this.model = model;
            this.normal = normal;
        }

        public class_1159 method_23761() { return model; }

        public class_4581 method_23762() { return normal; }
    }
}
