/*
 * Shows a list of potions in the shared icon grid, where this class supplies only each potion's
 * icon and display name; layout, the on/off state and clicks are left to IconGrid through the
 * constructor arguments.
 */
package dev.ua._klaidi4_.astrion.client.gui.components;

import dev.ua._klaidi4_.astrion.client.utils.ItemIconCache;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_1842;

/** Icon grid of potions, each drawn as a bottle tinted with its first effect's colour. */
public class PotionIconGrid extends IconGrid<class_1842> {

    public PotionIconGrid(float x, float y, float width, String title, List<class_1842> potions,
                          Function<class_1842, Boolean> stateProvider, Consumer<class_1842> onClick) {
        super(x, y, width, title, potions, stateProvider, onClick);
    }

    /**
     * The icon handle comes from ItemIconCache, which is given the renderer so it can produce the
     * handle.
     */
    @Override
    protected int icon(Renderer r, class_1842 potion) { return ItemIconCache.getPotionIconHandle(r, potion); }

    /**
     * The potion builds a translation key from this prefix, and that key is then looked up through
     * Translator.
     */
    @Override
    protected String name(class_1842 potion) { return Translator.get(potion.method_8051("item.minecraft.potion.effect.")); }
}
