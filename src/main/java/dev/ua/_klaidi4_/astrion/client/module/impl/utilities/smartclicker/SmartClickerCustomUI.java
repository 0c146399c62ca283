/*
 * Builds the settings body for one SmartClicker tab. The tab key picks either a grid of items or a
 * grid of potions, each wired to the module's per-entry boolean settings for reading and toggling.
 * Children are rebuilt from scratch and stacked downward with a 10 px gap, and the container's
 * height becomes their total.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

import dev.ua._klaidi4_.astrion.client.gui.components.FoodIconGrid;
import dev.ua._klaidi4_.astrion.client.gui.components.PotionIconGrid;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1792;
import net.minecraft.class_1842;
import net.minecraft.class_2378;

class SmartClickerCustomUI extends Container {
    private final SmartClickerModule module;
    private final String tab;

    public SmartClickerCustomUI(SmartClickerModule module, float width, String tab) {
        super(0, 0, width, 0);
        this.module = module;
        this.tab = tab;
        rebuild();
    }

    /**
     * Height starts at 0 from the constructor; a tab key that matches neither group leaves no
     * children and height 0.
     */
    private void rebuild() {
        this.clearChildren();
        float curY = 0;

        if ("group.smartclicker.eat".equals(tab)) {
            List<class_1792> foodList = new ArrayList<>();
            // Collects every registered item for which method_19263 is true, in registry order.
            for (class_1792 item : class_2378.field_11142) {
                if (item.method_19263()) {
                    foodList.add(item);
                }
            }
            
            FoodIconGrid grid = new FoodIconGrid(x, y + curY, width,
                    Translator.get("ui.smartclicker.allowed_food"),
                    foodList,
                    food -> module.settings.allowedFoods.get(food).getValue(),
                    food -> module.settings.allowedFoods.get(food).toggle()
            );
            this.addChild(grid);
            curY += grid.getHeight() + 10;
        }

        if ("group.smartclicker.potion".equals(tab)) {
            List<class_1842> potionList = new ArrayList<>();
            for (class_1842 potion : class_2378.field_11143) {
                // Potions with no effects are skipped, and only the first effect's method_5573
                // decides whether a potion is included.
                if (potion.method_8049().isEmpty()) continue;
                class_1291 effect = potion.method_8049().get(0).method_5579();
                if (effect.method_5573()) {
                    potionList.add(potion);
                }
            }
            
            PotionIconGrid pGrid = new PotionIconGrid(x, y + curY, width, 
                    Translator.get("name.smartclicker.auto_potion"), 
                    potionList, 
                    entry -> module.settings.allowedPotions.get(entry).getValue(), 
                    entry -> module.settings.allowedPotions.get(entry).toggle());
            this.addChild(pGrid);
            curY += pGrid.getHeight() + 10;
        }

        this.height = curY;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        rebuild();
    }
}
