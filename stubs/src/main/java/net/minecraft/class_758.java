// Stand-in for Minecraft 1.16.5's class_758 (BackgroundRenderer): the fog colour (also the clear
// colour) for the dimension and time of day, and the fog distances; both go to standin.GlState.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {

    /** red, green, blue */
    private static float field_4034, field_4033, field_4032;

    /** render: the fog colour, dimmed at night in the overworld and darkened by blindness */
    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        class_5321<class_1937> dimension = world.method_27983();
        // Fixed colours per dimension here; the real render blends the biome's fog colour with the
        // sky and darkens it for rain and under water or lava.
        if (dimension == class_1937.field_25180) {
            field_4034 = 0.2F; field_4033 = 0.03F; field_4032 = 0.03F;
        } else if (dimension == class_1937.field_25181) {
            field_4034 = 0.04F; field_4033 = 0.03F; field_4032 = 0.05F;
        } else {
            float light = world.daylight();
            field_4034 = 0.75F * light; field_4033 = 0.85F * light; field_4032 = light;
        }
        class_1297 entity = camera.method_19331();
        if (entity instanceof class_1309 && ((class_1309) entity).method_6059(class_1294.field_5919)) {
            field_4034 = field_4033 = field_4032 = 0.0F;
        }
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0.0F);
    }

    /** applyFog: linear fog from three quarters of the view distance to its end (nearer when thick) */
    public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog) {
        // Water, lava and blindness fog are not handled here, unlike the real applyFog.
        RenderSystem.fogMode(class_4493.class_1028.field_5095);
        RenderSystem.fogStart(thickFog ? viewDistance * 0.05F : fogType == class_4596.field_20945 ? 0.0F : viewDistance * 0.75F);
        RenderSystem.fogEnd(thickFog ? Math.min(viewDistance, 192.0F) * 0.5F : viewDistance);
    }

    /** Stand-in for class_758.class_4596 (BackgroundRenderer.FogType): FOG_SKY, FOG_TERRAIN. */
    public enum class_4596 { field_20945, field_20946 }
}
