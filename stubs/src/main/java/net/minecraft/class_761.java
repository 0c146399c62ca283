// Stand-in for Minecraft 1.16.5's class_761 (WorldRenderer): draws the sky, the world's entities,
// the outline of the block in the crosshair, the clouds and the rain or snow, into the frame log.
// The flat stone itself is not drawn.
package net.minecraft;

import org.lwjgl.opengl.GL11;

public class class_761 {

    private static final class_2960 CLOUDS = new class_2960("textures/environment/clouds.png");
    private static final class_2960 RAIN = new class_2960("textures/environment/rain.png");
    private static final class_2960 SNOW = new class_2960("textures/environment/snow.png");

    private final class_310 client;
    private int ticks;

    public class_761(class_310 client) { this.client = client; }

    /** render */
    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera,
                             class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 projection) {
        class_638 world = client.field_1687;
        class_243 cam = camera.method_19326();
        float viewDistance = client.field_1690.field_1870 * 16;
        class_758.method_3210(camera, tickDelta, world, client.field_1690.field_1870, 0.0F);
        // Thick fog is always off here; the real render turns it on where the dimension's sky
        // properties or a boss bar ask for it.
        class_758.method_3211(camera, class_758.class_4596.field_20946, Math.max(viewDistance - 16.0F, 32.0F), false);
        // Only a flat sheet is drawn for the sky; the real renderSky also draws the sun, moon,
        // stars and sunrise glow, and the End's own sky box.
        method_3257(matrices, tickDelta);
        class_4597.class_4598 immediate = client.method_22940().method_23000();
        class_898 dispatcher = client.method_1561();
        for (class_1297 entity : world.method_18112()) {
            if (entity == camera.method_19331() && !camera.method_19333()) continue;
            double x = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317());
            double y = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318());
            double z = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321());
            float yaw = class_3532.method_16439(tickDelta, entity.field_5982, entity.field_6031);
            // Every entity gets one fixed light value here and none is culled by the view frustum;
            // the real render lights each entity from its position.
            dispatcher.method_3954(entity, x - cam.field_1352, y - cam.field_1351, z - cam.field_1350, yaw, tickDelta, matrices, immediate, 15728880);
        }
        immediate.method_22993();
        class_239 target = client.field_1765;
        if (renderBlockOutline && target != null && target.method_17783() == class_239.class_240.field_1332) {
            class_2338 pos = ((class_3965) target).method_17777();
            class_2680 state = world.method_8320(pos);
            if (!state.method_26215()) {
                method_22712(matrices, immediate.getBuffer(class_1921.method_23594()), camera.method_19331(),
                        cam.field_1352, cam.field_1351, cam.field_1350, pos, state);
                immediate.method_22993();
            }
        }
        method_3259(matrices, tickDelta, cam.field_1352, cam.field_1351, cam.field_1350);
        method_22714(lightmapTextureManager, tickDelta, cam.field_1352, cam.field_1351, cam.field_1350);
    }

    /** renderSky: a sheet of the world's sky colour above the camera */
    public void method_3257(class_4587 matrices, float tickDelta) {
        class_243 color = client.field_1687.method_23777(client.field_1773.method_19418().method_19331().method_24515(), tickDelta);
        class_1159 m = matrices.method_23760().method_23761();
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        buffer.method_1328(GL11.GL_QUADS, class_290.field_1576);
        for (float[] corner : new float[][] {{-384, -384}, {-384, 384}, {384, 384}, {384, -384}}) {
            buffer.method_22918(m, corner[0], 16.0F, corner[1]).method_22915((float) color.field_1352, (float) color.field_1351, (float) color.field_1350, 1.0F).method_1344();
        }
        tessellator.method_1350();
    }

    /** drawBlockOutline: the block's shape edges in translucent black */
    private void method_22712(class_4587 matrices, class_4588 vertices, class_1297 entity, double cameraX, double cameraY, double cameraZ,
                              class_2338 pos, class_2680 state) {
        class_265 shape = state.method_26172(entity.field_6002, pos, class_3726.method_16195(entity));
        double dx = pos.method_10263() - cameraX, dy = pos.method_10264() - cameraY, dz = pos.method_10260() - cameraZ;
        class_1159 m = matrices.method_23760().method_23761();
        shape.method_1104((x1, y1, z1, x2, y2, z2) -> {
            vertices.method_22918(m, (float) (x1 + dx), (float) (y1 + dy), (float) (z1 + dz)).method_22915(0, 0, 0, 0.4F).method_1344();
            vertices.method_22918(m, (float) (x2 + dx), (float) (y2 + dy), (float) (z2 + dz)).method_22915(0, 0, 0, 0.4F).method_1344();
        });
    }

    /** renderClouds: one layer at y 128, drifting with the ticks; only the overworld has clouds */
    public void method_3259(class_4587 matrices, float tickDelta, double cameraX, double cameraY, double cameraZ) {
        if (client.field_1687.method_27983() != class_1937.field_25179) return;
        // The clouds option is not checked here, so clouds show even when turned off; the real
        // renderClouds also builds them as boxes tinted by the world's cloud colour.
        client.method_1531().method_22813(CLOUDS);
        class_1159 m = matrices.method_23760().method_23761();
        float y = (float) (128.0 - cameraY), drift = (ticks + tickDelta) * 0.03F, size = client.field_1690.field_1870 * 16.0F;
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        buffer.method_1328(GL11.GL_QUADS, class_290.field_1575);
        buffer.method_22918(m, -size + drift, y, -size).method_22915(1, 1, 1, 0.8F).method_1344();
        buffer.method_22918(m, -size + drift, y, size).method_22915(1, 1, 1, 0.8F).method_1344();
        buffer.method_22918(m, size + drift, y, size).method_22915(1, 1, 1, 0.8F).method_1344();
        buffer.method_22918(m, size + drift, y, -size).method_22915(1, 1, 1, 0.8F).method_1344();
        tessellator.method_1350();
    }

    /** renderWeather: while it rains, a sheet of rain (or snow) in each column around the camera */
    private void method_22714(class_765 manager, float tickDelta, double cameraX, double cameraY, double cameraZ) {
        float rain = client.field_1687.method_8430(tickDelta);
        if (rain <= 0.0F) return;
        // Every column uses the camera's biome and a fixed band from y 64 to 74 here; the real
        // renderWeather checks each column's biome and rain height, animates the texture and
        // reaches 10 columns with fancy graphics.
        class_1959 biome = client.field_1687.method_23753(new class_2338(cameraX, cameraY, cameraZ));
        class_1959.class_1963 precipitation = biome.method_8694();
        if (precipitation == class_1959.class_1963.field_9384) return;
        client.method_1531().method_22813(precipitation == class_1959.class_1963.field_9383 ? SNOW : RAIN);
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        buffer.method_1328(GL11.GL_QUADS, class_290.field_1575);
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) {
                float x = (float) (Math.floor(cameraX) + dx + 0.5 - cameraX), z = (float) (Math.floor(cameraZ) + dz + 0.5 - cameraZ);
                float bottom = (float) (64.0 - cameraY), top = bottom + 10.0F;
                buffer.method_22912(x - 0.5, top, z).method_22915(1, 1, 1, rain).method_1344();
                buffer.method_22912(x + 0.5, top, z).method_22915(1, 1, 1, rain).method_1344();
                buffer.method_22912(x + 0.5, bottom, z).method_22915(1, 1, 1, rain).method_1344();
                buffer.method_22912(x - 0.5, bottom, z).method_22915(1, 1, 1, rain).method_1344();
            }
        }
        tessellator.method_1350();
    }

    /** tickRainSplashing: every 20 ticks of rain falling at the camera, the rain sound plays there */
    public void method_22713(class_4184 camera) {
        // ticks is advanced here, so the cloud drift only moves while this runs; the real
        // WorldRenderer advances it in its own tick.
        ticks++;
        class_638 world = client.field_1687;
        if (world.method_8430(1.0F) <= 0.0F || ticks % 20 != 0) return;
        // The sound plays on a fixed 20-tick beat at y 64 here; the real one plays it at a random
        // interval at a nearby block where rain lands, and also spawns splash particles.
        class_2338 pos = new class_2338(camera.method_19326().field_1352, 64, camera.method_19326().field_1350);
        class_1959 biome = world.method_23753(pos);
        if (biome.method_8694() == class_1959.class_1963.field_9382) {
            world.method_2947(pos, class_3417.field_15020, class_3419.field_15252, 0.2F * world.method_8430(1.0F), 1.0F, false);
        }
    }
}
