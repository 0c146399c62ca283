/*
 * Tracks live crit particle effects and one UI preview effect in static state. Both spawn
 * overloads throttle repeats through one shared timestamp map, build a TextureCritEffect, seed it
 * with onHit and queue it in activeEffects. onRender then draws each queued effect every frame and
 * drops it once it reports finished. renderPreview keeps its own effect, rebuilt when the chosen
 * id changes or after forcePreviewSpawn.
 */
package dev.ua._klaidi4_.astrion.client.cosmetics.effects;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1297;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

public class CustomCritEffectManager {
    /**
     * Copy-on-write so onRender can remove finished effects while iterating; each loop walks a
     * snapshot, so spawns made mid-render are drawn from the next frame.
     */
    private static final List<CustomCritEffect> activeEffects = new CopyOnWriteArrayList<>();

    public static void spawn(class_1297 target, String effectId) {
        if (target == null || effectId == null || effectId.equals("none")) return;

        // The entity_ prefix keeps these keys apart from the coordinate keys of the other
        // overload, since both share lastSpawnTimes.
        String key = "entity_" + target.method_5628();
        long now = System.currentTimeMillis();
        if (lastSpawnTimes.containsKey(key) && now - lastSpawnTimes.get(key) < 100) return;
        // Keys past their 100 ms are dropped, so the map holds only the latest hits.
        lastSpawnTimes.values().removeIf(time -> now - time >= 100);
        lastSpawnTimes.put(key, now);

        CustomCritEffect effect = new TextureCritEffect(effectId);
        effect.onHit(target);
        activeEffects.add(effect);
    }

    private static final Map<String, Long> lastSpawnTimes = new ConcurrentHashMap<>();
    private static final Map<Integer, Long> suppressedPlayerCrits = new ConcurrentHashMap<>();
    private static final long SUPPRESSION_WINDOW_MS = 500;

    public static void markPredictedPlayerCrit(int entityId) {
        suppressedPlayerCrits.put(entityId, System.currentTimeMillis());
    }

    public static boolean isSuppressingVanillaFor(int entityId) {
        Long ts = suppressedPlayerCrits.get(entityId);
        if (ts == null) return false;
        // A mark expires after 500 ms: a lookup 600 ms later removes it and returns false, while
        // one 400 ms later returns true.
        if (System.currentTimeMillis() - ts > SUPPRESSION_WINDOW_MS) {
            suppressedPlayerCrits.remove(entityId);
            return false;
        }
        return true;
    }

    public static void spawn(double x, double y, double z, String effectId) {
        if (effectId == null || effectId.equals("none")) return;

        // Positions are bucketed by rounding, e.g. (10.4, 64.6, -3.5) gives the key 10,65,-3, so
        // hits at nearly the same spot share one throttle entry.
        String key = Math.round(x) + "," + Math.round(y) + "," + Math.round(z);
        long now = System.currentTimeMillis();
        if (lastSpawnTimes.containsKey(key) && now - lastSpawnTimes.get(key) < 100) return;
        // Keys past their 100 ms are dropped, so the map holds only the latest hits.
        lastSpawnTimes.values().removeIf(time -> now - time >= 100);
        lastSpawnTimes.put(key, now);

        CustomCritEffect effect = new TextureCritEffect(effectId);
        effect.onHit(x, y, z);
        activeEffects.add(effect);
    }

    public static void onRender(class_4587 matrices, float tickDelta, class_4184 camera) {
        if (activeEffects.isEmpty()) return;

        try {
            for (CustomCritEffect effect : activeEffects) {
                if (effect.isFinished()) {
                    activeEffects.remove(effect);
                } else {
                    effect.render(matrices, tickDelta, camera);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activeEffects.clear();
        }
    }

    private static CustomCritEffect previewEffect = null;
    private static String lastPreviewId = "none";
    private static long lastPreviewSpawnTime = 0;

    public static void forcePreviewSpawn() {
        // Zeroing the time makes the next renderPreview call rebuild the effect, because the
        // elapsed time then exceeds 1500 ms.
        lastPreviewSpawnTime = 0;
    }

    public static void renderPreview(class_4587 matrices, float tickDelta, String effectId, float uiYaw, float uiPitch) {
        if (effectId == null || effectId.equals("none")) return;

        long time = System.currentTimeMillis();

        // Rebuild on an id change, on first use, or after forcePreviewSpawn; otherwise the old
        // sparks keep aging, and once they all expire the preview stays empty until one of these
        // happens.
        if (!effectId.equals(lastPreviewId) || previewEffect == null ||
                (time - lastPreviewSpawnTime > 1500 && lastPreviewSpawnTime == 0)) {

            lastPreviewId = effectId;
            lastPreviewSpawnTime = time;
            previewEffect = new TextureCritEffect(effectId);

            if (previewEffect != null) {
                // A null target centres the burst at (0, 1, 0) and flags its sparks as preview
                // sparks, which only renderPreview draws.
                previewEffect.onHit(null);
            }
        }

        if (previewEffect != null) {
            matrices.method_22903();
            matrices.method_22905(1.0f, -1.0f, 1.0f);
            previewEffect.renderPreview(matrices, tickDelta, uiYaw, uiPitch);
            matrices.method_22909();
        }
    }
}
