// Stand-in for Minecraft 1.16.5's class_490 (InventoryScreen): the player's figure and its 36 main
// slots (hotbar at the bottom), with the name of the item under the cursor.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_490 extends class_437 {

    private static final class_2960 BACKGROUND = new class_2960("textures/gui/container/inventory.png");

    private final class_1657 player;

    public class_490(class_1657 player) {
        super(new class_2588("container.crafting"));
        this.player = player;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        int left = (field_22789 - 176) / 2, top = (field_22790 - 166) / 2;
        field_22787.method_1531().method_22813(BACKGROUND);
        method_25302(matrices, left, top, 0, 0, 176, 166);
        method_2486(left + 51, top + 75, 30, left + 51 - mouseX, top + 25 - mouseY, player);
        class_1799 hovered = class_1799.field_8037;
        class_918 items = field_22787.method_1480();
        for (int i = 0; i < 36; i++) {
            int x = left + 8 + i % 9 * 18, y = i < 9 ? top + 142 : top + 84 + (i / 9 - 1) * 18;
            class_1799 stack = player.field_7514.method_5438(i);
            items.method_4023(stack, x, y);
            items.method_4025(field_22787.field_1772, stack, x, y);
            if (mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) hovered = stack;
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
        if (!hovered.method_7960()) method_25409(matrices, hovered, mouseX, mouseY);
    }

    /** drawEntity: the entity standing at x, y, size units per block, turned toward the cursor */
    public static void method_2486(int x, int y, int size, float mouseX, float mouseY, class_1309 entity) {
        float yaw = (float) Math.atan(mouseX / 40.0F), pitch = (float) Math.atan(mouseY / 40.0F);
        class_310 client = class_310.method_1551();
        RenderSystem.pushMatrix();
        RenderSystem.translatef(x, y, 1050.0F);
        RenderSystem.scalef(1.0F, 1.0F, -1.0F);
        class_4587 matrices = new class_4587();
        matrices.method_22904(0.0, 0.0, 1000.0);
        matrices.method_22905(size, size, size);
        matrices.method_22907(class_1160.field_20707.method_23214(180.0F));
        matrices.method_22907(class_1160.field_20703.method_23214(pitch * 20.0F));
        class_4597.class_4598 immediate = client.method_22940().method_23000();
        // The game instead sets the entity's own body yaw, yaw, pitch and head yaw from the
        // cursor, renders with yaw 0 and no shadow, then restores them; here only the render yaw
        // follows the cursor.
        client.method_1561().method_3954(entity, 0.0, 0.0, 0.0, 180.0F + yaw * 40.0F, 1.0F, matrices, immediate, 15728880);
        immediate.method_22993();
        RenderSystem.popMatrix();
    }
}
