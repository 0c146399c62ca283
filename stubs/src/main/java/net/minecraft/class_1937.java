// Stand-in for Minecraft 1.16.5's class_1937 (World): holds its entities and scoreboard; plain
// stone below y 64 and air above, one biome, a settable rain level and time of day.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft's World, the rain level set here is not clamped to 0 to 1, reading it ignores
 * the tick delta rather than blending with the last tick's value, and every position gets the same
 * biome.
 */
public class class_1937 {

    /** OVERWORLD, NETHER, END */
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    /** isClient */
    public final boolean field_9236;

    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> registryKey;
    private final class_269 scoreboard = new class_269();
    /** The one biome of the world; plains-like, it rains here. */
    public class_1959 biome = new class_1959(class_1959.class_1963.field_9382);
    private float rainGradient;
    private long timeOfDay = 1000;

    public class_1937(boolean isClient) {
        this(isClient, field_25179);
    }

    public class_1937(boolean isClient, class_5321<class_1937> registryKey) {
        this.field_9236 = isClient;
        this.registryKey = registryKey;
    }

    private static class_5321<class_1937> key(String id) {
        return class_5321.method_29179(new class_2960("dimension"), new class_2960(id));
    }

    public void addEntity(class_1297 entity) {
        entity.field_6002 = this;
        entities.add(entity);
    }

    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    /** getEntityById */
    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) if (entity.method_5628() == id) return entity;
        return null;
    }

    /** getRegistryKey: the dimension */
    public class_5321<class_1937> method_27983() { return registryKey; }

    /** getScoreboard */
    public class_269 method_8428() { return scoreboard; }

    /** The world's time of day in ticks, 1000 (day) when the stand-in world starts. */
    public long method_8532() { return timeOfDay; }

    public void setTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }

    /** How light the sky is from the time of day: 1 by day, 0 at night, in between at dawn and dusk. */
    public float daylight() {
        float angle = (timeOfDay % 24000L) / 24000.0F - 0.25F;
        return Math.max(0.0F, Math.min(1.0F, class_3532.method_15362(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F));
    }

    /** getRainGradient: 0 (dry) to 1 (full rain) */
    public float method_8430(float delta) { return rainGradient; }

    /** setRainGradient */
    public void method_8519(float rainGradient) { this.rainGradient = rainGradient; }

    /** isRaining */
    public boolean method_8419() { return rainGradient > 0.2F; }

    /** getBiome */
    public class_1959 method_23753(class_2338 pos) { return biome; }

    /** getBlockState: stone below y 64, air above */
    public class_2680 method_8320(class_2338 pos) { return pos.method_10264() < 64 ? class_2680.STONE : class_2680.AIR; }

    /** raycast: the only face a ray can reach from the air is the top of the stone, at y 64. */
    public class_3965 method_17742(class_3959 context) {
        class_243 s = context.start, e = context.end;
        if (s.field_1351 < 64) return new class_3965(s, class_2350.field_11036, new class_2338(s.field_1352, s.field_1351, s.field_1350), false);
        if (e.field_1351 >= 64) {
            // The miss side comes from end minus start here. Minecraft takes it from start minus
            // end, so it reports the opposite face.
            return class_3965.method_17778(e, class_2350.method_10142(e.field_1352 - s.field_1352, e.field_1351 - s.field_1351, e.field_1350 - s.field_1350),
                    new class_2338(e.field_1352, e.field_1351, e.field_1350));
        }
        double t = (s.field_1351 - 64) / (s.field_1351 - e.field_1351);
        class_243 hit = new class_243(s.field_1352 + t * (e.field_1352 - s.field_1352), 64, s.field_1350 + t * (e.field_1350 - s.field_1350));
        return new class_3965(hit, class_2350.field_11036, new class_2338(hit.field_1352, 63, hit.field_1350), false);
    }
}
