/*
 * After the world renders, draws the predicted flight path for a projectile item held in the main
 * hand, or in the offhand if the main hand has none, plus optional fading trails behind
 * projectiles counted as the player's. calculatePredictedPath steps a simple drag-and-gravity
 * simulation from near the eyes. It ray-casts each step against the world and returns the last
 * result, which places a flat marker on the hit face. drawFadingLine renders both predictions and
 * trails as alpha-graded line strips in coordinates relative to the camera. Trails live in
 * TrajectoriesModule.PROJECTILE_TRAILS keyed by entity id, gain points while a projectile moves,
 * and are pruned when it stops, disappears or exceeds the configured length.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.trajectories;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories.TrajectoriesModule;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1159;
import net.minecraft.class_1160;
import net.minecraft.class_1297;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1771;
import net.minecraft.class_1776;
import net.minecraft.class_1779;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1823;
import net.minecraft.class_1828;
import net.minecraft.class_1835;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4493;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every GL state change in the injected method is undone at its end. There is no early return
 * after the pushMatrix call, so the push and pop stay paired.
 */
@Mixin(class_761.class)
public class TrajectoriesMixin {

    /**
     * At TAIL, so the lines are drawn over the finished world pass.
     */
    @Inject(method = "method_22710", at = @At("TAIL"))
    private void astrion$onRenderTrajectories(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager, class_1159 matrix4f, CallbackInfo ci) {
        if (!TrajectoriesModule.isActive()) return;

        class_310 mc = class_310.method_1551();
        // field_1687 is needed for the ray casts and the entity loop, and field_1724 for the start
        // position, so both must exist.
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        // Every world point has the camera position subtracted before it becomes a vertex, so
        // vertices stay small and relative to the camera.
        double renderPosX = camera.method_19326().field_1352;
        double renderPosY = camera.method_19326().field_1351;
        double renderPosZ = camera.method_19326().field_1350;

        RenderSystem.pushMatrix();
        RenderSystem.disableTexture();
        RenderSystem.enableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.blendFuncSeparate(class_4493.class_4535.field_22541, class_4493.class_4534.field_22523, class_4493.class_4535.field_22534, class_4493.class_4534.field_22527);
        
        RenderAPI.enable(GL11.GL_LINE_SMOOTH);
        RenderAPI.hint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_NICEST);

        int color = TrajectoriesModule.getColor();
        // ARGB channels are normalized to 0..1. For example, 0x80FF0000 gives a ≈ 0.502, r = 1, g
        // = 0, b = 0.
        float a = ((color >> 24) & 0xFF) / 255.0f;
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float baseWidth = TrajectoriesModule.getLineWidth();

        class_1159 matrix = matrices.method_23760().method_23761();

        // Checks the main hand first and falls back to the offhand only if the main item is not
        // one of the projectile types.
        class_1799 stack = mc.field_1724.method_6047();
        boolean isProjectile = isProjectile(stack.method_7909());
        if (!isProjectile) {
            stack = mc.field_1724.method_6079();
            isProjectile = isProjectile(stack.method_7909());
        }

        if (isProjectile) {
            List<class_243> predictedPath = new ArrayList<>();
            // predictedPath is filled in place. hitResult is the last ray cast, which can be a
            // miss if all 300 steps pass without a hit.
            class_239 hitResult = calculatePredictedPath(mc, stack, tickDelta, predictedPath);

            if (!predictedPath.isEmpty()) {
                drawFadingLine(matrix, predictedPath, renderPosX, renderPosY, renderPosZ, r, g, b, a, baseWidth, false);
                
                // Glow adds two wider, fainter strips over the same points. With a base width of
                // 2, the widths are 2, 5 and 9, at 100%, 40% and 15% of the alpha.
                if (TrajectoriesModule.isGlow()) {
                    drawFadingLine(matrix, predictedPath, renderPosX, renderPosY, renderPosZ, r, g, b, a * 0.4f, baseWidth + 3.0f, false);
                    drawFadingLine(matrix, predictedPath, renderPosX, renderPosY, renderPosZ, r, g, b, a * 0.15f, baseWidth + 7.0f, false);
                }
                
                // The cast to class_3965 below depends on this type check.
                if (hitResult != null && hitResult.method_17783() == class_239.class_240.field_1332) {
                    drawFlatHitMarker(matrices, (class_3965) hitResult, renderPosX, renderPosY, renderPosZ, r, g, b, a);
                }
            }
        }

        if (TrajectoriesModule.isTrails()) {
            for (class_1297 entity : mc.field_1687.method_18112()) {
                // A projectile counts as the player's if it already has a trail, or its
                // method_24921 is the player, or its field_6012 is below 5 and its squared
                // distance to the player is under 15 (about 3.9 blocks).
                if (entity instanceof class_1676 proj) {
                    int id = proj.method_5628();
                    boolean isOurs = TrajectoriesModule.PROJECTILE_TRAILS.containsKey(id);
                    
                    if (!isOurs) {
                        if (proj.method_24921() == mc.field_1724) {
                            isOurs = true;
                        } else if (proj.field_6012 < 5 && proj.method_5858(mc.field_1724) < 15.0) {
                            isOurs = true;
                        }
                    }

                    if (!isOurs) continue;

                    // Projectiles with field_6012 of 1 or less are skipped, so no trail is started
                    // for them this frame.
                    if (proj.field_6012 <= 1) continue;
                    // Do not track stuck arrows
                    boolean stuck = false;
                    if (proj instanceof class_1665) {
                        // A squared speed below 0.005 (about 0.07 per tick) marks a class_1665
                        // projectile as stuck, and its trail is dropped.
                        if (proj.method_18798().method_1027() < 0.005) {
                            stuck = true;
                        }
                    }
                    if (stuck) {
                        TrajectoriesModule.PROJECTILE_TRAILS.remove(id);
                        continue;
                    }

                    // Points are added only above a squared speed of 0.01 (0.1 per tick). A slower
                    // projectile loses its trail, even one that is not a class_1665.
                    if (proj.method_18798().method_1027() > 0.01) {
                        List<class_243> trail = TrajectoriesModule.PROJECTILE_TRAILS.computeIfAbsent(id, k -> new ArrayList<>());
                        // Interpolates between the previous and current position by tickDelta, so
                        // points fall where the projectile appears this frame.
                        class_243 currentPos = new class_243(
                            class_3532.method_16436(tickDelta, proj.field_6014, proj.method_23317()),
                            class_3532.method_16436(tickDelta, proj.field_6036, proj.method_23318()),
                            class_3532.method_16436(tickDelta, proj.field_5969, proj.method_23321())
                        );
                        // A point is added only if it is more than about 0.22 blocks (squared
                        // 0.05) from the last one. This stops duplicate points from piling up when
                        // frames come faster than movement.
                        if (trail.isEmpty() || trail.get(trail.size() - 1).method_1025(currentPos) > 0.05) {
                            trail.add(currentPos);
                        }
                        int maxPoints = TrajectoriesModule.getTrailLength();
                        // Drops the oldest points from the front. With a length of 20 only the
                        // newest 20 remain, and a length of 0 empties the trail.
                        while (trail.size() > maxPoints) {
                            trail.remove(0);
                        }
                    } else {
                        TrajectoriesModule.PROJECTILE_TRAILS.remove(id);
                    }
                }
            }
            
            // Also prunes trails whose projectiles were skipped above: entries whose id no longer
            // resolves to an entity, whose method_5805 is false, or whose squared speed is under
            // 0.005.
            TrajectoriesModule.PROJECTILE_TRAILS.entrySet().removeIf(entry -> {
                class_1297 entity = mc.field_1687.method_8469(entry.getKey());
                return entity == null || !entity.method_5805() || entity.method_18798().method_1027() < 0.005;
            });

            for (List<class_243> trail : TrajectoriesModule.PROJECTILE_TRAILS.values()) {
                // A strip needs two points. Skipping shorter trails also keeps drawFadingLine from
                // dividing by zero.
                if (trail.size() < 2) continue;
                drawFadingLine(matrix, trail, renderPosX, renderPosY, renderPosZ, r, g, b, a, baseWidth, true);
                 
                if (TrajectoriesModule.isGlow()) {
                    drawFadingLine(matrix, trail, renderPosX, renderPosY, renderPosZ, r, g, b, a * 0.4f, baseWidth + 3.0f, true);
                    drawFadingLine(matrix, trail, renderPosX, renderPosY, renderPosZ, r, g, b, a * 0.15f, baseWidth + 7.0f, true);
                }
            }
        }

        // Puts back the state set at the top, and resets the line width that drawFadingLine and
        // drawFlatHitMarker changed.
        RenderAPI.disable(GL11.GL_LINE_SMOOTH);
        RenderSystem.lineWidth(1.0f);
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
        RenderSystem.popMatrix();
    }

    /**
     * Draws one line strip whose alpha changes along its length. For a 5-point trail the factors
     * are 0, 0.25, 0.5, 0.75 and 1 (oldest to newest). For a 5-point prediction they are 1,
     * 0.7875, 0.575, 0.3625 and 0.15. Fewer than two points returns early, because size - 1 would
     * be zero.
     */
    private void drawFadingLine(class_1159 matrix, List<class_243> path, double rx, double ry, double rz, float r, float g, float b, float a, float width, boolean isTrail) {
        if (path.size() < 2) return;
        RenderSystem.lineWidth(width);
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        // Vertices carry position and color only, matching the method_22918 and method_22915 calls
        // below. method_1350 at the end submits the strip.
        buffer.method_1328(GL11.GL_LINE_STRIP, class_290.field_1576);
        
        int size = path.size();
        for (int i = 0; i < size; i++) {
            class_243 pos = path.get(i);
            float alpha;
            if (isTrail) {
                // Trail: alpha goes from 0% (oldest point) to 100% (newest point)
                alpha = a * ((float) i / (size - 1));
            } else {
                // Prediction: fades from 100% to 15% along the path
                float fade = 1.0f - ((float)i / (size - 1));
                alpha = a * (0.15f + fade * 0.85f);
            }
            buffer.method_22918(matrix, (float)(pos.field_1352 - rx), (float)(pos.field_1351 - ry), (float)(pos.field_1350 - rz)).method_22915(r, g, b, alpha).method_1344();
        }
        tessellator.method_1350();
    }

    /**
     * Fills path with simulated positions and returns the last ray-cast result. Each of at most
     * 300 steps records the current point and casts from it to the next. A result other than
     * field_1333 appends the hit position and ends the loop, so path holds at most 301 points.
     */
    private class_239 calculatePredictedPath(class_310 mc, class_1799 stack, float tickDelta, List<class_243> path) {
        class_1792 item = stack.method_7909();
        
        // Yaw, pitch and start position are all interpolated by tickDelta, so the path follows the
        // camera between ticks. The start is lifted by method_5751.
        float yaw = class_3532.method_16439(tickDelta, mc.field_1724.field_5982, mc.field_1724.field_6031);
        float pitch = class_3532.method_16439(tickDelta, mc.field_1724.field_6004, mc.field_1724.field_5965);

        double startX = class_3532.method_16436(tickDelta, mc.field_1724.field_6014, mc.field_1724.method_23317());
        double startY = class_3532.method_16436(tickDelta, mc.field_1724.field_6036, mc.field_1724.method_23318()) + mc.field_1724.method_5751();
        double startZ = class_3532.method_16436(tickDelta, mc.field_1724.field_5969, mc.field_1724.method_23321());

        // Offset the start point sideways and slightly below the eyes
        double xOffset = -class_3532.method_15362(yaw * 0.017453292f) * 0.16;
        double yOffset = -0.1;
        double zOffset = -class_3532.method_15374(yaw * 0.017453292f) * 0.16;

        class_243 currentPos = new class_243(startX + xOffset, startY + yOffset, startZ + zOffset);
        
        float velocityModifier = getVelocity(item, stack);
        float gravity = getGravity(item);

        // Unit aim direction: yaw 0 and pitch 0 give (0, 0, 1), and pitch 90 gives (0, -1, 0).
        float dirX = -class_3532.method_15374(yaw * 0.017453292f) * class_3532.method_15362(pitch * 0.017453292f);
        float dirY = -class_3532.method_15374(pitch * 0.017453292f);
        float dirZ = class_3532.method_15362(yaw * 0.017453292f) * class_3532.method_15362(pitch * 0.017453292f);

        // Normalized and scaled by the item's launch speed.
        class_243 motion = new class_243(dirX, dirY, dirZ).method_1029().method_1021(velocityModifier);

        // Inherit player motion
        double pVx = mc.field_1724.method_23317() - mc.field_1724.field_6014;
        // The player's movement since the previous tick is added to the launch motion. Its
        // vertical part is zeroed when method_24828 is true.
        double pVy = mc.field_1724.method_24828() ? 0 : (mc.field_1724.method_23318() - mc.field_1724.field_6036);
        double pVz = mc.field_1724.method_23321() - mc.field_1724.field_5969;

        double motionX = motion.field_1352 + pVx;
        double motionY = motion.field_1351 + pVy;
        double motionZ = motion.field_1350 + pVz;

        class_239 hitResult = null;

        for (int i = 0; i < 300; i++) {
            path.add(currentPos);
            class_243 nextPos = currentPos.method_1031(motionX, motionY, motionZ);
            
            hitResult = mc.field_1687.method_17742(new class_3959(
                currentPos,
                nextPos,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                mc.field_1724
            ));

            if (hitResult != null && hitResult.method_17783() != class_239.class_240.field_1333) {
                path.add(hitResult.method_17784());
                break;
            }
            
            currentPos = nextPos;
            // Drag is applied before gravity. motionY 1.5 with gravity 0.05 becomes 1.485 - 0.05 =
            // 1.435.
            motionX *= 0.99; // Air Resistance
            motionY *= 0.99;
            motionZ *= 0.99;
            motionY -= gravity;
        }
        return hitResult;
    }

    /**
     * Moves to the hit point and rotates by the hit face, then nudges 0.01 along local Z. It draws
     * a 0.4 by 0.4 square at 40% alpha, an outline of that square, and a 0.2-wide cross. Only five
     * face values have a rotation; the sixth keeps the unrotated square. Push and pop are paired
     * so the caller's stack is unchanged.
     */
    private void drawFlatHitMarker(class_4587 matrices, class_3965 hitResult, double rx, double ry, double rz, float r, float g, float b, float a) {
        class_243 pos = hitResult.method_17784();
        class_2350 side = hitResult.method_17780();
        
        matrices.method_22903();
        matrices.method_22904(pos.field_1352 - rx, pos.field_1351 - ry, pos.field_1350 - rz);
        switch (side) {
            case field_11036 -> matrices.method_22907(class_1160.field_20703.method_23214(90));
            case field_11033 -> matrices.method_22907(class_1160.field_20703.method_23214(-90));
            case field_11043 -> matrices.method_22907(class_1160.field_20705.method_23214(180));
            case field_11034 -> matrices.method_22907(class_1160.field_20705.method_23214(90));
            case field_11039 -> matrices.method_22907(class_1160.field_20705.method_23214(-90));
        }
        matrices.method_22904(0, 0, -0.01);

        class_1159 hitMatrix = matrices.method_23760().method_23761();
        class_289 tessellator = class_289.method_1348();
        class_287 buffer = tessellator.method_1349();
        float size = 0.2f;

        // 1. Translucent fill
        buffer.method_1328(GL11.GL_QUADS, class_290.field_1576);
        buffer.method_22918(hitMatrix, -size, -size, 0).method_22915(r, g, b, a * 0.4f).method_1344();
        buffer.method_22918(hitMatrix, -size, size, 0).method_22915(r, g, b, a * 0.4f).method_1344();
        buffer.method_22918(hitMatrix, size, size, 0).method_22915(r, g, b, a * 0.4f).method_1344();
        buffer.method_22918(hitMatrix, size, -size, 0).method_22915(r, g, b, a * 0.4f).method_1344();
        tessellator.method_1350();

        // 2. Outline and cross
        RenderSystem.lineWidth(TrajectoriesModule.getLineWidth() + 1.5f);
        buffer.method_1328(GL11.GL_LINE_LOOP, class_290.field_1576);
        buffer.method_22918(hitMatrix, -size, -size, 0).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(hitMatrix, -size, size, 0).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(hitMatrix, size, size, 0).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(hitMatrix, size, -size, 0).method_22915(r, g, b, a).method_1344();
        tessellator.method_1350();

        buffer.method_1328(GL11.GL_LINES, class_290.field_1576);
        buffer.method_22918(hitMatrix, -size / 2, 0, 0).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(hitMatrix, size / 2, 0, 0).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(hitMatrix, 0, -size / 2, 0).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(hitMatrix, 0, size / 2, 0).method_22915(r, g, b, a).method_1344();
        tessellator.method_1350();
        
        matrices.method_22909();
    }

    /**
     * These eight item types are the only ones that trigger a prediction. getGravity and
     * getVelocity give every type outside their explicit checks the same default values.
     */
    private boolean isProjectile(class_1792 item) {
        return item instanceof class_1753 || item instanceof class_1764 || 
               item instanceof class_1823 || item instanceof class_1776 ||
               item instanceof class_1771 || item instanceof class_1828 ||
               item instanceof class_1779 || item instanceof class_1835;
    }

    /**
     * class_1753, class_1764, class_1835 and class_1828 fall 0.05 per step and class_1779 0.07.
     * Every other type, including class_1823, class_1776 and class_1771, falls 0.03.
     */
    private float getGravity(class_1792 item) {
        if (item instanceof class_1753 || item instanceof class_1764 || item instanceof class_1835) return 0.05f;
        if (item instanceof class_1828) return 0.05f;
        if (item instanceof class_1779) return 0.07f;
        return 0.03f;
    }

    /**
     * Only class_1753 depends on state. Its use time is read from the client player, not from
     * stack, turned into power by class_1753.method_7722, and multiplied by 3. Every other type
     * has a fixed speed, with 1.5 as the default.
     */
    private float getVelocity(class_1792 item, class_1799 stack) {
        if (item instanceof class_1753) {
            int useTime = class_310.method_1551().field_1724.method_6048();
            float power = class_1753.method_7722(useTime);
            return power * 3.0f;
        }
        if (item instanceof class_1764) return 3.15f; 
        if (item instanceof class_1835) return 2.5f;
        if (item instanceof class_1828) return 0.5f;
        if (item instanceof class_1779) return 0.7f;
        return 1.5f;
    }
}
