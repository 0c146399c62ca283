/*
 * Decides which item stacks count as shulker boxes and forwards tooltip drawing to the
 * ShulkerViewerUI the instance owns.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.module.Module;

import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_4587;

/** Shows a shulker box's contents beside its tooltip; ScreenMixin calls render. */
public class ShulkerViewerModule extends Module {

    public static ShulkerViewerModule instance;

    /**
     * Field initialisers run before the constructor body, so these receive this before instance is
     * assigned.
     */
    final ShulkerViewerSettings settings = new ShulkerViewerSettings(this);
    private final ShulkerViewerUI ui = new ShulkerViewerUI(this);

    public ShulkerViewerModule() {
        super("ShulkerViewer", "desc.shulkerviewer", Categories.RENDER, "\uf466");
        setDefaultEnabled(false);
        setKeyCode(-1);
        instance = this;
    }

    public static boolean isActive() { return instance != null && instance.isEnabled(); }

    /** The plain shulker box and its sixteen dyed ones. */
    public static boolean isShulkerBox(class_1799 stack) {
        // Matches only the path of the item's registry id and ignores the namespace:
        // red_shulker_box passes, shulker_shell does not.
        return class_2378.field_11142.method_10221(stack.method_7909()).method_12832().endsWith("shulker_box");
    }

    public static void render(class_4587 matrices, class_1799 stack, int mouseX, int mouseY) {
        // Uses instance unchecked, so isActive should be true before this is called.
        instance.ui.render(matrices, stack, mouseX, mouseY);
    }
}
