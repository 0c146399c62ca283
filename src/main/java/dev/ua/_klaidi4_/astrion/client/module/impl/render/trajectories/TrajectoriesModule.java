/*
 * Holds the trajectory line's colour, width, glow and trail settings, plus a static map from a
 * projectile's entity id to its recorded positions. The map is static, and nothing in this class
 * adds, trims or removes entries. Capping each list at getTrailLength and dropping finished
 * projectiles is left to the code that fills it. Getters other than isActive read instance without
 * a null check.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_243;

/**
 * Shows where a held bow, crossbow, trident or throwable will land, and trails behind your flying
 * projectiles. TrajectoriesMixin predicts and draws; it keeps the trails in PROJECTILE_TRAILS.
 */
public class TrajectoriesModule extends Module {

    public static TrajectoriesModule instance;
    /** Entity id to the trail points of each tracked projectile, oldest first. */
    public static final Map<Integer, List<class_243>> PROJECTILE_TRAILS = new HashMap<>();

    private final ColorSetting color = new ColorSetting("name.trajectories.color", "desc.trajectories.color", 0xFF7C5CFF);
    private final NumberSetting lineWidth = new NumberSetting("name.trajectories.line_width", "desc.trajectories.line_width", 2.0, 0.5, 10.0, 0.5);
    private final BooleanSetting glow = new BooleanSetting("name.trajectories.glow", "desc.trajectories.glow", false);
    private final BooleanSetting trails = new BooleanSetting("name.trajectories.trails", "desc.trajectories.trails", true);
    /**
     * Whole points from 2 to 200, default 40; two is the fewest that still form a line.
     */
    private final NumberSetting trailLength = new NumberSetting("name.trajectories.trail_length", "desc.trajectories.trail_length", 40, 2, 200, 1);

    public TrajectoriesModule() {
        super("Trajectories", "desc.trajectories", Categories.RENDER, "\uf140");
        setDefaultEnabled(false);
        setKeyCode(-1);
        getSettings().addAll(List.of(color, lineWidth, glow, trails, trailLength));
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    /** ARGB. */
    public static int getColor() { return instance.color.getValue(); }
    public static float getLineWidth() { return instance.lineWidth.getValue().floatValue(); }
    public static boolean isGlow() { return instance.glow.getValue(); }
    public static boolean isTrails() { return instance.trails.getValue(); }
    /** The most points a trail keeps. */
    public static int getTrailLength() { return instance.trailLength.getValue().intValue(); }
}
