/*
 * Cancels the call to method_3956 whenever HitboxOutlineModule is active and, in place of what
 * that method would draw, queues the entity with its tickDelta in
 * HitboxOutlineModule.HITBOXES_TO_RENDER. HitboxOutlineWorldMixin drains that shared list once the
 * world render ends.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.hitboxoutline;

import dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline.HitboxOutlineModule;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_898.class)
public class EntityRenderHitboxMixin {

    /**
     * cancellable = true is what allows ci.cancel() below, and require = 0 lets the mixin apply
     * without error even if no method_3956 target is found.
     */
    @Inject(method = "method_3956", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRenderVanillaHitbox(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta, CallbackInfo ci) {
        if (!HitboxOutlineModule.isActive()) {
            return;
        }
        // The cancel comes before the player check, so an entity skipped at the next step gets no
        // box at all, neither from the cancelled method nor from the queue.
        ci.cancel();

        class_310 mc = class_310.method_1551();
        // When the entity is mc.field_1724 and method_31044().method_31034() holds, nothing is
        // queued for it.
        if (entity == mc.field_1724 && mc.field_1690.method_31044().method_31034()) return;

        HitboxOutlineModule.HITBOXES_TO_RENDER.add(new HitboxOutlineModule.HitboxData(entity, tickDelta));
    }
}
