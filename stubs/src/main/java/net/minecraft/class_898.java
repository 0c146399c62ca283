// Stand-in for Minecraft 1.16.5's class_898 (EntityRenderDispatcher): picks each entity's renderer
// and draws its hitbox when hitboxes are shown (F3+B).
package net.minecraft;

public class class_898 {

    /**
     * Every player gets the wide-armed model here; the real dispatcher uses the slim one for
     * players whose skin model is slim.
     */
    private final class_1007 playerRenderer = new class_1007(this, false);
    private final class_916 itemRenderer;
    private final class_956 tntRenderer = new class_956(this);
    private final class_897<class_1297> plainRenderer = new class_897<>(this);
    /** Other living entities: a plain biped model with the texture named after their kind */
    private final class_922<class_1309, class_572<class_1309>> livingRenderer = new class_922<>(this, new class_572<>(0.0F)) {
        @Override
        public class_2960 method_3931(class_1309 entity) { return new class_2960("textures/entity/" + entity.typeId() + ".png"); }
    };
    private boolean renderHitboxes;

    public class_898(class_918 itemRenderer) {
        this.itemRenderer = new class_916(this, itemRenderer);
    }

    /** getRotation: the camera's, so that name tags face it */
    public class_1158 method_24197() { return class_310.method_1551().field_1773.method_19418().method_23767(); }

    /** setRenderHitboxes, shouldRenderHitboxes (F3+B) */
    public void method_3955(boolean value) { renderHitboxes = value; }
    public boolean method_3958() { return renderHitboxes; }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        if (entity instanceof class_742) return (class_897<? super T>) playerRenderer;
        if (entity instanceof class_1542) return (class_897<? super T>) itemRenderer;
        if (entity instanceof class_1541) return (class_897<? super T>) tntRenderer;
        if (entity instanceof class_1309) return (class_897<? super T>) livingRenderer;
        return plainRenderer;
    }

    /** render: at x, y, z from the camera */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
                                                  class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        method_3953(entity).method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        // Reduced debug info does not hide hitboxes here, and no shadow or fire is drawn, unlike
        // the real render.
        if (renderHitboxes && !entity.method_5767()) method_3956(matrices, vertexConsumers.getBuffer(class_1921.method_23594()), entity, tickDelta);
        matrices.method_22909();
    }

    /** renderHitbox: the entity's box in white lines */
    public void method_3956(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta) {
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        class_1159 m = matrices.method_23760().method_23761();
        // Only the box is drawn here; the real renderHitbox also draws the eye height in red and
        // the look direction in blue.
        new class_265(box).method_1104((x1, y1, z1, x2, y2, z2) -> {
            vertices.method_22918(m, (float) x1, (float) y1, (float) z1).method_22915(1, 1, 1, 1).method_1344();
            vertices.method_22918(m, (float) x2, (float) y2, (float) z2).method_22915(1, 1, 1, 1).method_1344();
        });
    }
}
