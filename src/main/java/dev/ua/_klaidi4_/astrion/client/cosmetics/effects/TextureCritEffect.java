/*
 * Implements a crit burst as a list of textured spark quads that fly out, slow down, fall and
 * fade. onHit seeds fifteen sparks at one point, flagged as preview sparks when no target is
 * given. render and renderPreview each first advance physics for their own kind of spark, then
 * bind the effect's texture and draw every matching spark in one quad batch. Physics runs on
 * wall-clock time since the previous step, and sparks past their lifespan are removed there, which
 * is what makes isFinished turn true.
 */
package dev.ua._klaidi4_.astrion.client.cosmetics.effects;

import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticType;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import org.lwjgl.opengl.GL11;

public class TextureCritEffect implements CustomCritEffect {
    private final String effectId;
    private final List<Spark> sparks = new ArrayList<>();
    /**
     * Wall-clock time of the last physics step or hit; 0 means none has happened yet.
     */
    private long lastTime = 0;

    private static class Spark {
        class_243 pos;
        class_243 vel;
        float age;
        int maxAge;
        float scale;
        float rot;
        float rotSpeed;
        boolean isPreview;

        Spark(class_243 pos, class_243 vel, boolean isPreview) {
            this.pos = pos;
            this.vel = vel;
            this.isPreview = isPreview;
            this.age = 0;
            // Lifespan is 15 to 29 ticks, scale 0.15 to 0.30, start angle 0 to 360 and spin -10 to
            // 10 per tick.
            this.maxAge = 15 + (int)(Math.random() * 15);
            this.scale = 0.15f + (float)Math.random() * 0.15f;
            this.rot = (float)(Math.random() * 360);
            this.rotSpeed = (float)(Math.random() * 20 - 10);
        }
    }

    public TextureCritEffect(String effectId) {
        this.effectId = effectId;
    }

    @Override
    public void onHit(net.minecraft.class_1297 target) {
        // With no target the burst sits at (0, 1, 0) and is flagged as a preview; with a target, y
        // comes from method_23323(0.5).
        double x = target != null ? target.method_23317() : 0;
        double y = target != null ? target.method_23323(0.5) : 1;
        double z = target != null ? target.method_23321() : 0;
        this.onHit(x, y, z, target == null);
    }

    @Override
    public void onHit(double x, double y, double z) {
        this.onHit(x, y, z, false);
    }

    private void onHit(double x, double y, double z, boolean isPreview) {
        // Fifteen sparks per hit, each with x and z speed from -0.2 to 0.2 and an upward speed
        // from 0.1 to 0.5 per tick.
        for (int i = 0; i < 15; i++) {
            double vx = (Math.random() - 0.5) * 0.4;
            double vy = (Math.random() * 0.4) + 0.1;
            double vz = (Math.random() - 0.5) * 0.4;
            sparks.add(new Spark(new class_243(x, y, z), new class_243(vx, vy, vz), isPreview));
        }
        // Resetting the clock here keeps the first physics step from counting time that passed
        // before the hit.
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void render(class_4587 matrices, float tickDelta, class_4184 camera) {
        if (sparks.isEmpty()) return;

        net.minecraft.class_2960 tex = CosmeticsManager.getOrDownloadTextureMC(CosmeticType.EFFECT, effectId);
        // Physics still runs while the texture is unavailable, so sparks keep aging and the effect
        // can finish instead of staying queued.
        if (tex == null) {
            updatePhysics(false);
            return;
        }

        updatePhysics(false);

        class_243 camPos = camera.method_19326();

        // Blending is turned on and depth writes and face culling are turned off for the batch;
        // each is restored after the draw.
        com.mojang.blaze3d.systems.RenderSystem.pushMatrix();
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.systems.RenderSystem.enableTexture();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.disableCull();

        net.minecraft.class_310.method_1551().method_1531().method_22813(tex);

        net.minecraft.class_289 tessellator = net.minecraft.class_289.method_1348();
        net.minecraft.class_287 buffer = tessellator.method_1349();
        // All world sparks go into this one quad batch, drawn by method_1350 below; preview sparks
        // are skipped.
        buffer.method_1328(GL11.GL_QUADS, net.minecraft.class_290.field_20887);

        for (int i = sparks.size() - 1; i >= 0; i--) {
            Spark s = sparks.get(i);
            if (s.isPreview) continue;
            renderSpark(matrices, s, camera, camPos, buffer);
        }

        tessellator.method_1350();

        com.mojang.blaze3d.systems.RenderSystem.enableCull();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        com.mojang.blaze3d.systems.RenderSystem.popMatrix();
    }

    @Override
    public void renderPreview(class_4587 matrices, float tickDelta, float uiYaw, float uiPitch) {
        if (sparks.isEmpty()) return;

        net.minecraft.class_2960 tex = CosmeticsManager.getOrDownloadTextureMC(CosmeticType.EFFECT, effectId);
        if (tex == null) {
            updatePhysics(true);
            return;
        }

        updatePhysics(true);

        com.mojang.blaze3d.systems.RenderSystem.pushMatrix();
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.systems.RenderSystem.enableTexture();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.disableCull();
        // Unlike render, the preview also turns off the depth test, so its quads draw over what is
        // already on screen; it is turned back on after the draw.
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();

        net.minecraft.class_310.method_1551().method_1531().method_22813(tex);

        net.minecraft.class_289 tessellator = net.minecraft.class_289.method_1348();
        net.minecraft.class_287 buffer = tessellator.method_1349();
        buffer.method_1328(GL11.GL_QUADS, net.minecraft.class_290.field_20887);

        for (int i = sparks.size() - 1; i >= 0; i--) {
            Spark s = sparks.get(i);
            if (!s.isPreview) continue;
            renderSparkPreview(matrices, s, uiYaw, uiPitch, buffer);
        }

        tessellator.method_1350();

        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.enableCull();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        com.mojang.blaze3d.systems.RenderSystem.popMatrix();
    }

    private void updatePhysics(boolean isPreviewOnly) {
        if (lastTime == 0) lastTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Elapsed time is capped at 0.1 s and turned into 20-per-second ticks, so one step moves
        // at most 2 ticks; e.g. a 50 ms frame gives ticks = 1 and friction 0.85, and after a long
        // pause only 2 ticks are applied.
        float delta = (now - lastTime) / 1000f;
        lastTime = now;
        if (delta > 0.1f) delta = 0.1f;

        float ticks = delta * 20f;
        // Two calls in the same millisecond give zero ticks and change nothing.
        if (ticks <= 0) return;

        double friction = Math.pow(0.85, ticks);
        // Walking backwards lets sparks.remove(i) drop an entry without skipping the next spark.
        for (int i = sparks.size() - 1; i >= 0; i--) {
            Spark s = sparks.get(i);
            // Only sparks of the requested kind move, so world and preview sparks each advance
            // only from their own render method.
            if (isPreviewOnly != s.isPreview) continue;

            // Position moves by velocity times ticks, then velocity decays by 0.85 per tick and
            // loses 0.04 of vertical speed per tick.
            s.pos = s.pos.method_1019(s.vel.method_1021(ticks));
            s.vel = s.vel.method_1021(friction);
            s.vel = s.vel.method_1031(0, -0.04 * ticks, 0);
            s.age += ticks;
            s.rot += s.rotSpeed * ticks;

            if (s.age >= s.maxAge) {
                sparks.remove(i);
            }
        }
    }

    private void renderSpark(class_4587 matrices, Spark s, class_4184 camera, class_243 camPos, net.minecraft.class_287 buffer) {
        // Progress runs from 0 at birth to just under 1, since expired sparks are removed before
        // drawing; at 0.5 alpha is 0.75 (a = 191) and size is 85% of scale, shrinking toward 70%.
        float progress = s.age / s.maxAge;

        float alpha = 1.0f - (progress * progress);
        float currentScale = s.scale * (1.0f - progress * 0.3f);

        matrices.method_22903();
        // The spark is placed relative to camPos, turned by the camera's method_19330 and
        // method_19329 angles and then by its own spin, and the quad is built in that rotated
        // plane.
        matrices.method_22904(s.pos.field_1352 - camPos.field_1352, s.pos.field_1351 - camPos.field_1351, s.pos.field_1350 - camPos.field_1350);
        matrices.method_22907(net.minecraft.class_1160.field_20705.method_23214(-camera.method_19330()));
        matrices.method_22907(net.minecraft.class_1160.field_20703.method_23214(camera.method_19329()));
        matrices.method_22907(net.minecraft.class_1160.field_20707.method_23214(s.rot));

        net.minecraft.class_1159 localMat = matrices.method_23760().method_23761();

        int a = (int)(alpha * 255);
        float x0 = 0, y0 = 0, half = currentScale * 0.5f;
        // Four corners of a square of side currentScale centred on the spark, white with the faded
        // alpha, with texture coordinates 0 to 1 across it.
        buffer.method_22918(localMat, x0 - half, y0 + half, 0f).method_1336(255, 255, 255, a).method_22913(0, 1).method_1344();
        buffer.method_22918(localMat, x0 + half, y0 + half, 0f).method_1336(255, 255, 255, a).method_22913(1, 1).method_1344();
        buffer.method_22918(localMat, x0 + half, y0 - half, 0f).method_1336(255, 255, 255, a).method_22913(1, 0).method_1344();
        buffer.method_22918(localMat, x0 - half, y0 - half, 0f).method_1336(255, 255, 255, a).method_22913(0, 0).method_1344();

        matrices.method_22909();
    }

    private void renderSparkPreview(class_4587 matrices, Spark s, float uiYaw, float uiPitch, net.minecraft.class_287 buffer) {
        float progress = s.age / s.maxAge;
        float alpha = 1.0f - (progress * progress);
        float currentScale = s.scale * (1.0f - progress * 0.3f);

        matrices.method_22903();
        // Preview sparks use their raw position with no camera offset and are turned by the UI yaw
        // and negated pitch instead of a camera.
        matrices.method_22904(s.pos.field_1352, s.pos.field_1351, s.pos.field_1350);
        matrices.method_22907(net.minecraft.class_1160.field_20705.method_23214(uiYaw));
        matrices.method_22907(net.minecraft.class_1160.field_20703.method_23214(-uiPitch));
        matrices.method_22907(net.minecraft.class_1160.field_20707.method_23214(s.rot));

        net.minecraft.class_1159 localMat = matrices.method_23760().method_23761();

        int a = (int)(alpha * 255);
        float x0 = 0, y0 = 0, half = currentScale * 0.5f;
        buffer.method_22918(localMat, x0 - half, y0 + half, 0f).method_1336(255, 255, 255, a).method_22913(0, 1).method_1344();
        buffer.method_22918(localMat, x0 + half, y0 + half, 0f).method_1336(255, 255, 255, a).method_22913(1, 1).method_1344();
        buffer.method_22918(localMat, x0 + half, y0 - half, 0f).method_1336(255, 255, 255, a).method_22913(1, 0).method_1344();
        buffer.method_22918(localMat, x0 - half, y0 - half, 0f).method_1336(255, 255, 255, a).method_22913(0, 0).method_1344();

        matrices.method_22909();
    }

    @Override
    public boolean isFinished() {
        // Empty once every spark has passed its maxAge in updatePhysics, or after clear.
        return sparks.isEmpty();
    }

    @Override
    public void clear() {
        sparks.clear();
    }
}
