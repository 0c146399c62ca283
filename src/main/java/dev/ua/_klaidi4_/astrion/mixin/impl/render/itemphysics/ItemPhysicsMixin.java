/*
 * Replaces item-entity rendering while the item physics module is enabled. Items are scaled, and
 * an item on the ground lies flat at a fixed angle taken from its stack seed. An airborne item
 * bobs and spins with its age, and extra copies are scattered around it by a random generator
 * reseeded on every call. The outer matrix push is matched by the pop at the end, and each copy
 * uses its own push and pop, so no transform leaks to the caller.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.itemphysics;

import dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics.ItemPhysicsModule;

import java.util.Random;

import net.minecraft.class_1087;
import net.minecraft.class_1160;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_809;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.class_916;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_916.class)
public abstract class ItemPhysicsMixin extends class_897<class_1542> {

    @Shadow @Final private class_918 field_4726; // itemRenderer
    @Shadow protected abstract int method_3998(class_1799 stack); // getRenderedAmount

    /**
     * This generator is shared across calls but reseeded per item before use, so each stack gets
     * the same copy offsets on every frame and the copies do not jitter.
     */
    private final Random astrion$random = new Random();

    protected ItemPhysicsMixin(class_898 dispatcher) { super(dispatcher); }

    @Inject(method = "method_3996", at = @At("HEAD"), cancellable = true, require = 0)
    private void astrion$onRender(class_1542 itemEntity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        if (ItemPhysicsModule.instance == null || !ItemPhysicsModule.instance.isEnabled()) return;
        
        // Once the module is on, the original render never runs, so every item is drawn only by
        // the code below.
        ci.cancel(); 
        
        class_1799 itemStack = itemEntity.method_6983(); // getStack
        
        // An empty stack uses the fixed seed 187; any other stack uses its item's raw id plus its
        // damage, so identical stacks share a seed.
        int seed = itemStack.method_7960() ? 187 : class_1792.method_7880(itemStack.method_7909()) + itemStack.method_7919();
        astrion$random.setSeed(seed);

        matrixStack.method_22903();

        int amount = this.method_3998(itemStack);
        
        float scale = ItemPhysicsModule.getScale();
        matrixStack.method_22905(scale, scale, scale);

        float rotationSpeed = ItemPhysicsModule.getRotateSpeed();
        // Age is fractional through tickDelta, so the motion stays smooth between ticks. With a
        // speed of 1, an age of 20 gives 20·15 = 300 degrees of spin on each axis below.
        float age = (itemEntity.field_6012 + tickDelta) * rotationSpeed; // itemAge

        if (itemEntity.method_24828()) { // isOnGround
            // No floating on the ground
            matrixStack.method_22904(0.0, 0.05, 0.0); // Slightly higher lying height
            matrixStack.method_22907(class_1160.field_20703.method_23214(90.0f)); // Rotate to flat lying
            
            // The ground angle is the seed modulo 360, so a seed of 400 lies at 40 degrees, the
            // same every frame.
            float groundRot = (seed % 360);
            matrixStack.method_22907(class_1160.field_20707.method_23214(groundRot));
        } else {
            // The offset ranges from 0 to 0.2, so the bob never dips below the entity position.
            double bobOffset = Math.sin(age * 0.1f) * 0.1f + 0.1f;
            matrixStack.method_22904(0.0, bobOffset, 0.0);
            
            // Apply continuous rotation in the air
            matrixStack.method_22907(class_1160.field_20705.method_23214(age * 15f));
            matrixStack.method_22907(class_1160.field_20703.method_23214(age * 15f));
        }

        // The model is looked up once and reused for every copy.
        class_1087 bakedModel = this.field_4726.method_4012().method_3308(itemStack); // getModel

        // Copy 0 is drawn at the centre with no offset, and only copies after it are jittered.
        for (int i = 0; i < amount; i++) {
            matrixStack.method_22903();
            if (i > 0) {
                // Each offset lies in [-0.075, 0.075]. The three draws happen in a fixed order, so
                // the reseeded generator gives each copy the same offset every frame.
                float stepX = (astrion$random.nextFloat() * 2f - 1f) * 0.15f * 0.5f;
                float stepY = (astrion$random.nextFloat() * 2f - 1f) * 0.15f * 0.5f;
                float stepZ = (astrion$random.nextFloat() * 2f - 1f) * 0.15f * 0.5f;
                matrixStack.method_22904(stepX, stepY, stepZ);
            }
            
            this.field_4726.method_23179(itemStack, class_809.class_811.field_4318, false, matrixStack, vertexConsumerProvider, light, class_4608.field_21444, bakedModel);

            matrixStack.method_22909();
        }

        // This pop matches the push made before scaling.
        matrixStack.method_22909();
    }
}
