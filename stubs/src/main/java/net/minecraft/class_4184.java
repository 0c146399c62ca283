// Stand-in for Minecraft 1.16.5's class_4184 (Camera): sits at the focused entity's eyes.
package net.minecraft;

public class class_4184 {

    private boolean ready;
    private class_1297 focusedEntity;
    private class_243 pos = class_243.field_1353;
    private float pitch, yaw;

    /** update: first person, between the last and the current tick by tickDelta. */
    public void method_19321(class_1297 focused, float tickDelta) {
        this.ready = true;
        this.focusedEntity = focused;
        this.yaw = focused.field_5982 + (focused.field_6031 - focused.field_5982) * tickDelta;
        this.pitch = focused.field_6004 + (focused.field_5965 - focused.field_6004) * tickDelta;
        this.pos = new class_243(
                class_3532.method_16436(tickDelta, focused.field_6014, focused.method_23317()),
                class_3532.method_16436(tickDelta, focused.field_6036, focused.method_23318()) + focused.method_5751(),
                class_3532.method_16436(tickDelta, focused.field_5969, focused.method_23321()));
    }

    /** getPos */
    public class_243 method_19326() { return pos; }

    /** getPitch */
    public float method_19329() { return pitch; }

    /** getYaw */
    public float method_19330() { return yaw; }

    /** getFocusedEntity */
    public class_1297 method_19331() { return focusedEntity; }

    /** isReady */
    public boolean method_19332() { return ready; }
}
