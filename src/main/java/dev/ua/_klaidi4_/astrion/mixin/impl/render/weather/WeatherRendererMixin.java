/*
 * Hides rain or snow while keeping the biome data unchanged. Two redirects replace the biome
 * precipitation lookup, one in method_22714 and one in method_22713. Both apply the same rule:
 * when the biome's precipitation matches a type the weather-control module has disabled,
 * field_9384 is returned instead, and otherwise the real value passes through.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.weather;

import dev.ua._klaidi4_.astrion.client.module.impl.render.weather.WeatherControlModule;

import net.minecraft.class_1959;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_761.class)
public class WeatherRendererMixin {

    /**
     * With require = 0, a target that cannot be found does not fail the mixin. Weather then falls
     * back to vanilla behaviour.
     */
    @Redirect(
            method = "method_22714",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1959;method_8694()Lnet/minecraft/class_1959$class_1963;"
            ),
            require = 0
    )
    private class_1959.class_1963 astrion$redirectPrecipitationRender(class_1959 biome) {
        // The original lookup still runs, so only the value seen by this render method changes and
        // the biome itself is never modified.
        class_1959.class_1963 precipitation = biome.method_8694();

        // Each disabled check applies only to its own precipitation type. Disabling rain leaves
        // snow visible, and the reverse holds too.
        if (precipitation == class_1959.class_1963.field_9382 && WeatherControlModule.isRainDisabled()) {
            return class_1959.class_1963.field_9384;
        }
        if (precipitation == class_1959.class_1963.field_9383 && WeatherControlModule.isSnowDisabled()) {
            return class_1959.class_1963.field_9384;
        }

        return precipitation;
    }

    @Redirect(
            method = "method_22713",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1959;method_8694()Lnet/minecraft/class_1959$class_1963;"
            ),
            require = 0
    )
    private class_1959.class_1963 astrion$redirectPrecipitationSplash(class_1959 biome) {
        class_1959.class_1963 precipitation = biome.method_8694();

        if (precipitation == class_1959.class_1963.field_9382 && WeatherControlModule.isRainDisabled()) {
            return class_1959.class_1963.field_9384;
        }
        if (precipitation == class_1959.class_1963.field_9383 && WeatherControlModule.isSnowDisabled()) {
            return class_1959.class_1963.field_9384;
        }

        return precipitation;
    }
}
