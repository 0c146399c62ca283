// Stand-in for Minecraft 1.16.5's class_4184 (Camera): sits at the focused entity's eyes.
package net.minecraft;

public class class_4184 {

    private boolean ready;
    private class_1297 focusedEntity;
    private class_243 pos = class_243.field_1353;
    private float pitch, yaw;
    private boolean thirdPerson;
    private class_1158 rotation = new class_1158(0, 0, 0, 1);

    /** update: first person, between the last and the current tick by tickDelta. */
    public void method_19321(class_1297 focused, float tickDelta) { method_19321(focused, false, false, tickDelta); }

    /** update: in third person 4 blocks behind the eyes (or in front, looking back); nothing stops it at walls. */
    public void method_19321(class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.ready = true;
        this.focusedEntity = focused;
        this.yaw = focused.field_5982 + (focused.field_6031 - focused.field_5982) * tickDelta;
        this.pitch = focused.field_6004 + (focused.field_5965 - focused.field_6004) * tickDelta;
        // The eye height added here is the entity's current standing eye height; the game's camera
        // eases it between ticks, so sneaking lowers the view smoothly there.
        this.pos = new class_243(
                class_3532.method_16436(tickDelta, focused.field_6014, focused.method_23317()),
                class_3532.method_16436(tickDelta, focused.field_6036, focused.method_23318()) + focused.method_5751(),
                class_3532.method_16436(tickDelta, focused.field_5969, focused.method_23321()));
        this.thirdPerson = thirdPerson;
        if (thirdPerson && inverseView) {
            yaw += 180.0F;
            pitch = -pitch;
        }
        rotation = class_1160.field_20705.method_23214(-yaw).multiply(class_1160.field_20703.method_23214(pitch));
        if (thirdPerson) {
            double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
            pos = pos.method_1031(Math.sin(y) * Math.cos(p) * 4, Math.sin(p) * 4, -Math.cos(y) * Math.cos(p) * 4);
        }
    }

    /** getRotation */
    public class_1158 method_23767() { return rotation; }

    /** isThirdPerson */
    public boolean method_19333() { return thirdPerson; }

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
