/*
 * Eases the render of class_338 in method_1805 by a vertical offset. The HEAD hook moves two
 * offsets toward their targets and applies their sum through method_22904, after calling
 * method_22903. The RETURN hook calls method_22909 only when pushedMatrix shows that HEAD did the
 * matching call. The add hooks on method_1815 feed messageSlideY: HEAD remembers the front line of
 * field_2064, and TAIL counts how many lines went in front of it. In the same add method, the
 * constant 100 becomes the module's history limit while SmoothChatModule is active.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.hud.customchat;

import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothchat.SmoothChatModule;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

    @Shadow private int field_2066;
    @Shadow @Final private List<class_303<class_5481>> field_2064;

    private float chatAnimY = 0f;
    private float messageSlideY = 0f;
    private class_303<class_5481> newestLineBefore = null;
    /**
     * Frame timestamp in nanoseconds. It is refreshed even while the module is off, so the first
     * active frame does not measure a long gap.
     */
    private long lastTime = System.nanoTime();
    private boolean pushedMatrix = false;

    @Shadow public abstract int method_1811();
    @Shadow public abstract double method_1814();

    @Inject(method = "method_1805", at = @At("HEAD"))
    private void astrion$preRender(class_4587 matrices, int tickDelta, CallbackInfo ci) {
        if (SmoothChatModule.isActive()) {
            long time = System.nanoTime();
            float dt = (time - lastTime) / 1_000_000_000f;
            lastTime = time;
            // A stall longer than one second is eased as if exactly one second had passed.
            if (dt > 1.0f) dt = 1.0f;

            // Shift the chat up while it is scrolled
            float targetY = field_2066 > 0 ? 20.0f : 0f;

            float smoothSpeed = SmoothChatModule.instance.getSmoothSpeed();

            // The remaining gap is multiplied by exp(-speed*dt) each frame, so easing does not
            // depend on frame rate; with speed 10 and dt 0.016 about 85% of the gap remains
            // (exp(-0.16)≈0.852). The 0.1 snap lets it settle exactly on the target.
            chatAnimY = targetY + (chatAnimY - targetY) * (float) Math.exp(-smoothSpeed * dt);
            if (Math.abs(targetY - chatAnimY) < 0.1f) chatAnimY = targetY;

            messageSlideY *= (float) Math.exp(-smoothSpeed * dt);
            // Only positive amounts are ever added, so the lower-bound snap is enough to zero the
            // tail.
            if (messageSlideY < 0.1f) messageSlideY = 0f;

            matrices.method_22903();
            pushedMatrix = true;

            matrices.method_22904(0.0, chatAnimY + messageSlideY, 0.0);

        } else {
            lastTime = System.nanoTime();
        }
    }

    @Inject(method = "method_1805", at = @At("RETURN"))
    private void astrion$postRender(class_4587 matrices, int tickDelta, CallbackInfo ci) {
        if (pushedMatrix) {
            matrices.method_22909();
            pushedMatrix = false;
        }
    }

    @Inject(method = "method_1815(Lnet/minecraft/class_2561;IIZ)V", at = @At("HEAD"))
    private void astrion$onAddMessageHead(class_2561 message, int messageId, int timestamp, boolean refresh, CallbackInfo ci) {
        // The newest line before the add. New lines go in front of it, so at TAIL its index is the
        // number of lines added, even when a full history drops as many old ones (-1, no slide,
        // if it was dropped too).
        this.newestLineBefore = field_2064.isEmpty() ? null : field_2064.get(0);
    }

    @Inject(method = "method_1815(Lnet/minecraft/class_2561;IIZ)V", at = @At("TAIL"))
    private void astrion$onAddMessageTail(class_2561 message, int messageId, int timestamp, boolean refresh, CallbackInfo ci) {
        if (SmoothChatModule.isActive() && !refresh) {
            // With no earlier line, every line now present counts as added. If the remembered line
            // was dropped, indexOf gives -1 and nothing slides.
            int linesAdded = newestLineBefore == null ? field_2064.size() : field_2064.indexOf(newestLineBefore);
            if (linesAdded > 0) {
                class_310 mc = class_310.method_1551();
                // One line step is 9 times (field_23932 + 1.0); with 0.0 that is 9 px, so two new
                // lines add 18 to the slide.
                float lineSpacing = (float) (9 * (mc.field_1690.field_23932 + 1.0));
                messageSlideY += linesAdded * lineSpacing;
            }
        }
    }

    @ModifyConstant(method = "method_1815(Lnet/minecraft/class_2561;IIZ)V", constant = @Constant(intValue = 100))
    private int astrion$modifyHistoryLimit(int originalLimit) {
        if (SmoothChatModule.isActive()) {
            return SmoothChatModule.instance.getHistoryLimit();
        }
        return originalLimit;
    }
}
