/*
 * After a tooltip for an item stack is drawn, a shulker box preview is added at the same
 * coordinates when the shulker viewer module is active. The preview is drawn on top of the
 * finished tooltip, and the original rendering is never cancelled.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.shulkerviewer;

import dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer.ShulkerViewerModule;

import net.minecraft.class_1799;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public class ScreenMixin {

    @Inject(method = "method_25409(Lnet/minecraft/class_4587;Lnet/minecraft/class_1799;II)V", at = @At("TAIL"), require = 0)
    private void astrion$onRenderTooltipShulker(class_4587 matrices, class_1799 stack, int x, int y, CallbackInfo ci) {
        // Both checks must pass, so other stacks and the inactive module leave the tooltip as it
        // is.
        if (ShulkerViewerModule.isActive() && ShulkerViewerModule.isShulkerBox(stack)) {
            ShulkerViewerModule.render(matrices, stack, x, y);
        }
    }
}
