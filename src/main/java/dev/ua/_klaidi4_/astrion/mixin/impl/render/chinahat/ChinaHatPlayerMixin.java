/*
 * Draws a cone on the player's head, hooked just before the model's own render call inside the
 * injected method. It returns early unless the module is on and the entity is not being drawn in
 * the inventory (the flag kept by InventoryScreenMixin). It also returns early unless the entity
 * is the player the client holds, the checked option state is false, and both entity checks fail.
 * The cone is anchored by applying the head part's transform to the pose stack, then shifted by
 * the module's Y offset. GL state is set and reset around the draw.
 */
package dev.ua._klaidi4_.astrion.mixin.impl.render.chinahat;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat.ChinaHatModule;
import dev.ua._klaidi4_.astrion.renderer.Render3DUtils;

import net.minecraft.class_1159;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lwjgl.opengl.GL11;

@Mixin(class_922.class)
public abstract class ChinaHatPlayerMixin<T extends class_1309, M extends class_583<T>> {

    @Inject(
            method = "method_4054",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_583;method_2828(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIFFFF)V"
            )
    )
    private void astrion$renderChinaHat(
            T livingEntity,
            float yaw,
            float tickDelta,
            class_4587 matrixStack,
            class_4597 vertexConsumerProvider,
            int light,
            CallbackInfo ci
    ) {
        // 1. Проверка: активен ли модуль
        if (!ChinaHatModule.isActive()) return;

        // 2. Проверка: это инвентарь?
        if (ChinaHatModule.isRenderingInventoryEntity) return;

        class_310 client = class_310.method_1551();

        // 3. Проверка: игрок ли это
        if (livingEntity != client.field_1724) {
            return;
        }

        // 4. Проверка: скрыт ли интерфейс (F1)
        if (client.field_1690.method_31044().method_31034()) {
            return;
        }

        // 5. Проверка: Невидимость / Спектатор
        if (livingEntity.method_5767() || livingEntity.method_7325()) {
            return;
        }

        // Settings come from the static instance, while the active check above used the static
        // method.
        ChinaHatModule module = ChinaHatModule.instance;
        
        // Получаем модель напрямую из рендерера
        class_583<T> model = ((class_922) (Object) this).method_4038();

        // Only models of this type expose the head part used below; any other model gets no cone
        // and no state change.
        if (model instanceof class_572) {
            class_572<?> basicModel = (class_572<?>) model;
            // pushMatrix pairs with popMatrix at the end and is separate from the matrixStack push
            // and pop inside.
            RenderSystem.pushMatrix();
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableTexture();
            RenderSystem.disableCull();
            // Включаем запись глубины
            RenderSystem.depthMask(true);
            RenderSystem.disableAlphaTest();
            RenderSystem.disableLighting();
            RenderSystem.shadeModel(GL11.GL_SMOOTH);

            // Isolates the head transform and Y offset so the model render that follows this hook
            // still starts from the unmodified pose.
            matrixStack.method_22903();

            // Привязываем к голове
            basicModel.field_3398.method_22703(matrixStack);

            // Смещение по Y из настроек модуля
            matrixStack.method_22904(0, module.getPositionY(), 0);

            class_1159 matrix = matrixStack.method_23760().method_23761();

            // РИСУЕМ С НАСТРОЙКАМИ ИЗ МОДУЛЯ
            Render3DUtils.drawCone(
                    matrix,
                    module.getRadius(),             // Радиус
                    -module.getHeight(),            // Высота
                    module.getColor(),              // Цвет
                    module.isRainbow(),             // Радуга
                    module.getRainbowSpeed(),       // Скорость радуги
                    module.isLines(),               // Сетка (линии)
                    module.getLinesColor(),         // Цвет линий
                    module.getLineWidth()           // Толщина линий
            );

            matrixStack.method_22909();

            // This hook runs just before the model itself is drawn, so these resets give the model
            // back texturing, culling, lighting, alpha test and flat shading instead of the cone's
            // settings.
            RenderSystem.shadeModel(GL11.GL_FLAT);
            RenderSystem.enableLighting();
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.enableTexture();
            RenderSystem.disableBlend();
            RenderSystem.enableAlphaTest();
            RenderSystem.popMatrix();
        }
    }
}
