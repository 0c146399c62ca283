/*
 * One HUD element per CooldownCategory, created by CooldownHudModule. Each element has two
 * per-category override settings, and it registers them on the module under
 * group.cooldown.elements as it is built.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.engine.api.module.HudElement;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

/**
 * A category's own box, dragged on its own in the HUD editor while the list is not merged. Its
 * text position and name display override the module's unless set to "Global".
 */
class CooldownCategoryElement extends HudElement {
    final ModeSetting textPos;
    final ModeSetting showName;

    CooldownCategoryElement(CooldownHudModule module, CooldownCategory cat) {
        // The id and name key use the lower-cased enum name; PEARL, for example, gives
        // "cooldown_pearl". The default x is 1 and y is 20 plus 12 per ordinal, so CUSTOM sits at
        // 20 and OTHER at 80.
        super(module, "cooldown_" + cat.name().toLowerCase(), Translator.get("name.cooldown.category." + cat.name().toLowerCase()),
                1.0, 20.0 + cat.ordinal() * 12.0);
        // Unlike the module's own text position, this one also offers "Inside".
        textPos = setting(module, cat, "text_pos", "Global", "Right", "Left", "Top", "Bottom", "Inside");
        showName = setting(module, cat, "show_name", "Global", "Yes", "No");
    }

    /**
     * Saved under the element's own key; shown in the elements tab as "<category>: <setting name>".
     */
    private ModeSetting setting(CooldownHudModule module, CooldownCategory cat, String key, String... modes) {
        // The key, such as "cooldown_pearl_text_pos", is unique to each category, while the
        // description key is shared. The anonymous subclass rebuilds the label from the element's
        // current name on every getName call.
        ModeSetting s = new ModeSetting("cooldown_" + cat.name().toLowerCase() + "_" + key, "desc.cooldown." + key, "Global", modes) {
            @Override
            public String getName() {
                return CooldownCategoryElement.this.getName() + ": " + Translator.get("name.cooldown." + key);
            }
        };
        s.setGroup("group.cooldown.elements");
        module.getSettings().add(s);
        return s;
    }
}
