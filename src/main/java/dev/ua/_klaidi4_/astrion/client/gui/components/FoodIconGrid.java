/*
 * Draws food items in an IconGrid, using each item's cached texture handle for the icon and its
 * translation key, run through Translator, for the hover tooltip.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.client.utils.ItemIconCache;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_1792;

/** Icon grid of food items, drawn with their item textures. */
public class FoodIconGrid extends IconGrid<class_1792> {

    public FoodIconGrid(float x, float y, float width, String title, List<class_1792> items,
                        Function<class_1792, Boolean> stateProvider, Consumer<class_1792> onClick) {
        super(x, y, width, title, items, stateProvider, onClick);
    }

    @Override
    protected int icon(Renderer r, class_1792 item) { return ItemIconCache.getIconHandle(r, item); }

    @Override
    protected String name(class_1792 item) { return Translator.get(item.method_7876()); }
}
