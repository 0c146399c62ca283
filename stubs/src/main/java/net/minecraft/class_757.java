// Stand-in for Minecraft 1.16.5's class_757 (GameRenderer): sets up the camera and projection for
// the world, has the world (class_761) and the held items drawn, then the HUD, then the open
// screen. It draws nothing itself.
package net.minecraft;

public class class_757 {

    private final class_310 client;
    private final class_4184 camera = new class_4184();
    /** lightmapTextureManager, heldItemRenderer */
    private final class_765 field_4026;
    private final class_759 field_4012;

    public class_757(class_310 client) {
        this.client = client;
        this.field_4026 = new class_765(client);
        this.field_4012 = new class_759(client);
    }

    /** getLightmapTextureManager */
    public class_765 method_22974() { return field_4026; }

    /** tick: the world's rain splashes */
    public void method_3182() {
        if (client.field_1687 != null && camera.method_19332()) client.field_1769.method_22713(camera);
    }

    /**
     * updateTargetedEntity: the block the crosshair is on, within reach (4.5 blocks, 5 in creative),
     * or the nearest living entity before it within 3
     */
    public void method_3190(float tickDelta) {
        class_1297 viewer = client.method_1560();
        client.field_1765 = viewer.method_5745(client.field_1724.method_7337() ? 5.0 : 4.5, tickDelta, false);
        class_243 eye = viewer.method_5836(tickDelta);
        // Entity reach is capped at 3 here even in creative, where the real GameRenderer reaches
        // 6.
        double reach = Math.min(3.0, Math.sqrt(client.field_1765.method_17784().method_1025(eye)));
        class_243 end = eye.method_1019(viewer.method_5828(tickDelta).method_1021(reach));
        for (class_1297 entity : client.field_1687.method_18112()) {
            // Only living entities can be targeted here; the real one takes any entity that
            // collides and is not a spectator.
            if (entity == viewer || !(entity instanceof class_1309) || !entity.method_5805()) continue;
            java.util.Optional<class_243> hit = entity.method_5829().method_992(eye, end);
            if (hit.isPresent()) {
                end = hit.get();
                client.field_1765 = new class_3966(entity, end);
            }
        }
    }

    /** getCamera */
    public class_4184 method_19418() { return camera; }

    /** render: one frame. */
    public void method_3192(float tickDelta, long startTime, boolean tick) {
        if (client.field_1687 != null && client.field_1724 != null) {
            method_3188(tickDelta, startTime, new class_4587());
        }
        class_1041 window = client.method_22683();
        int mouseX = (int) (client.getMouseX() * window.method_4486() / Math.max(1, window.method_4480()));
        int mouseY = (int) (client.getMouseY() * window.method_4502() / Math.max(1, window.method_4507()));
        class_4587 matrices = new class_4587();
        if (client.field_1687 != null && (!client.field_1690.field_1842 || client.field_1755 != null)) {
            client.field_1705.method_1753(matrices, tickDelta);
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(matrices, mouseX, mouseY, tickDelta);
        }
    }

    /** renderWorld */
    public void method_3188(float tickDelta, long limitTime, class_4587 matrices) {
        field_4026.method_3313(tickDelta);
        method_3190(tickDelta);
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(client.field_1724, !perspective.method_31034(), perspective.method_31035(), tickDelta);
        class_4587 projectionStack = new class_4587();
        projectionStack.method_23760().method_23761().method_22672(this.method_22973(camera, tickDelta, true));
        // The walking bob that the real renderWorld adds when the bob-view option is on is not
        // applied here.
        this.method_3198(projectionStack, tickDelta);
        matrices.method_22907(class_1160.field_20703.method_23214(camera.method_19329()));
        matrices.method_22907(class_1160.field_20705.method_23214(camera.method_19330() + 180.0F));
        client.field_1769.method_22710(matrices, tickDelta, limitTime, true, camera, this, field_4026, projectionStack.method_23760().method_23761());
        this.method_3172(matrices, camera, tickDelta);
    }

    /** renderHand: the held items, in first person; the world's view rotation is dropped first */
    public void method_3172(class_4587 matrices, class_4184 camera, float tickDelta) {
        matrices.method_23760().method_23761().method_22668();
        matrices.method_23760().method_23762().method_22856();
        matrices.method_22903();
        this.method_3198(matrices, tickDelta);
        // The hand is drawn here even with the HUD hidden or in spectator mode; the real
        // renderHand skips it then.
        if (!camera.method_19333()) field_4012.method_22976(tickDelta, matrices, client.method_22940().method_23000(), client.field_1724, 15728880);
        matrices.method_22909();
    }

    /** bobViewWhenHurt: tilts the view while the player's hurt time runs down. */
    public void method_3198(class_4587 matrices, float tickDelta) {
        if (!(camera.method_19331() instanceof class_1309)) return;
        class_1309 entity = (class_1309) camera.method_19331();
        float hurt = entity.field_6235 - tickDelta;
        if (hurt < 0) return;
        hurt /= entity.field_6254;
        hurt = class_3532.method_15374(hurt * hurt * hurt * hurt * (float) Math.PI);
        // Only the roll is applied here; the real one also turns the roll toward the knockback
        // direction and tilts the view while the entity dies.
        matrices.method_22907(class_1160.field_20707.method_23214(-hurt * 14.0F));
    }

    /** getBasicProjectionMatrix: the perspective for the current FOV and window. */
    public class_1159 method_22973(class_4184 camera, float tickDelta, boolean changeFov) {
        class_1041 window = client.method_22683();
        float aspect = window.method_4489() / (float) Math.max(1, window.method_4506());
        // The FOV option is used as it is and changeFov is ignored; the real one applies the
        // movement and underwater FOV changes.
        return class_1159.method_4929(client.field_1690.field_1826, aspect, 0.05F, client.field_1690.field_1870 * 16 * 4.0F);
    }
}
