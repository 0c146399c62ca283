/*
 * Holds the hitbox style settings and a static list of HitboxData entries, each pairing an entity
 * with a frame's tick delta. The list is a plain static ArrayList with no bound, and nothing in
 * this class removes from it. An entry that is added and never cleared therefore stays and is
 * drawn again on later frames. Colour getters return packed ARGB ints, and the alpha getters turn
 * the top byte into a float from 0 to 1.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.graphics.Color;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.BooleanSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.ColorSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;

/**
 * Restyles the entity hitboxes (F3+B): EntityRenderHitboxMixin queues each one in
 * HITBOXES_TO_RENDER, and HitboxOutlineWorldMixin draws and empties the queue after the world.
 */
public class HitboxOutlineModule extends Module {

    public static HitboxOutlineModule instance;
    /** This frame's hitboxes, drawn and cleared at the end of the world pass. */
    public static final List<HitboxData> HITBOXES_TO_RENDER = new ArrayList<>();

    private final BooleanSetting throughWalls = new BooleanSetting("name.hitboxoutline.through_walls", "desc.hitboxoutline.through_walls", false);
    private final BooleanSetting fill = new BooleanSetting("name.hitboxoutline.fill", "desc.hitboxoutline.fill", true);
    /**
     * Packed ARGB: the top byte 0x30 leaves the default fill mostly see-through, while the other
     * colours default to fully opaque.
     */
    private final ColorSetting fillColor = new ColorSetting("name.hitboxoutline.fill_color", "desc.hitboxoutline.fill_color", 0x307C5CFF);
    private final BooleanSetting outline = new BooleanSetting("name.hitboxoutline.outline", "desc.hitboxoutline.outline", true);
    private final ColorSetting outlineColor = new ColorSetting("name.hitboxoutline.outline_color", "desc.hitboxoutline.outline_color", 0xFFFFFFFF);
    private final NumberSetting lineWidth = new NumberSetting("name.hitboxoutline.line_width", "desc.hitboxoutline.line_width", 2.0, 0.5, 10.0, 0.5);
    private final BooleanSetting eyeBox = new BooleanSetting("name.hitboxoutline.eye_box", "desc.hitboxoutline.eye_box", true);
    private final ColorSetting eyeBoxColor = new ColorSetting("name.hitboxoutline.eye_box_color", "desc.hitboxoutline.eye_box_color", 0xFFFF5050);
    private final BooleanSetting lookLine = new BooleanSetting("name.hitboxoutline.look_line", "desc.hitboxoutline.look_line", true);
    private final ColorSetting lookLineColor = new ColorSetting("name.hitboxoutline.look_line_color", "desc.hitboxoutline.look_line_color", 0xFF5080FF);
    /**
     * Default 1.5 against lineWidth's 2, with the same 0.5 to 10 range.
     */
    private final NumberSetting extraLineWidth = new NumberSetting("name.hitboxoutline.extra_line_width", "desc.hitboxoutline.extra_line_width", 1.5, 0.5, 10.0, 0.5);

    public HitboxOutlineModule() {
        super("HitboxOutline", "desc.hitboxoutline", Categories.RENDER, "\uf5cb");
        setDefaultEnabled(false);
        setKeyCode(-1);
        getSettings().addAll(List.of(throughWalls, fill, fillColor, outline, outlineColor, lineWidth,
                eyeBox, eyeBoxColor, lookLine, lookLineColor, extraLineWidth));
        instance = this;
    }

    /** One queued hitbox: the entity and the frame's tick delta. */
    public static class HitboxData {
        /**
         * Held as a reference, so the entity's state is read when the box is drawn, not when it
         * was queued.
         */
        public final class_1297 entity;
        /**
         * Stored with the entity because the delta belongs to the frame that queued the box.
         */
        public final float tickDelta;

        public HitboxData(class_1297 entity, float tickDelta) {
            this.entity = entity;
            this.tickDelta = tickDelta;
        }
    }

    /**
     * Null-safe; every other getter dereferences instance directly and throws before construction.
     */
    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    public static boolean isThroughWalls() { return instance.throughWalls.getValue(); }
    public static boolean isFillEnabled() { return instance.fill.getValue(); }
    /** RGB; the alpha comes from getFillAlpha. */
    public static int getFillColor() { return instance.fillColor.getValue(); }
    /**
     * Color.alpha takes the top byte, and dividing by 255 maps it to 0 to 1: the default 0x30 is
     * 48, giving about 0.19.
     */
    public static float getFillAlpha() { return Color.alpha(instance.fillColor.getValue()) / 255f; }
    public static boolean isOutlineEnabled() { return instance.outline.getValue(); }
    public static int getOutlineColor() { return instance.outlineColor.getValue(); }
    /**
     * Same scaling; the default opaque white gives 255 / 255 = 1.0.
     */
    public static float getOutlineAlpha() { return Color.alpha(instance.outlineColor.getValue()) / 255f; }
    public static float getLineWidth() { return instance.lineWidth.getValue().floatValue(); }
    public static boolean isShowEyeBox() { return instance.eyeBox.getValue(); }
    public static int getEyeBoxColor() { return instance.eyeBoxColor.getValue(); }
    public static boolean isShowLookLine() { return instance.lookLine.getValue(); }
    public static int getLookLineColor() { return instance.lookLineColor.getValue(); }
    /** Line width of the eye box and the look line. */
    public static float getExtraLineWidth() { return instance.extraLineWidth.getValue().floatValue(); }
}
