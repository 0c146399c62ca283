/*
 * Test helper that finds a setting by its key and assigns a value through the setting itself. It
 * can also restore every setting's default and switch the module off.
 */
package dev.ua._klaidi4_.astrion;

import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

/** Sets a module's settings by name key, as its settings UI would, and puts them back. */
public final class ModuleSettings {

    private ModuleSettings() {}

    @SuppressWarnings("unchecked")
    public static <T> void set(Module module, String key, T value) {
        for (Setting<?> setting : module.getSettings()) {
            if (setting.getKey().equals(key)) {
                ((Setting<T>) setting).setValue(value);
                return;
            }
        }
        // Reached only when no setting has the key, since the first match returns early.
        throw new IllegalArgumentException(module.getName() + " has no setting " + key);
    }

    /** Every setting back to its default, and the module off. */
    @SuppressWarnings("unchecked")
    public static void reset(Module module) {
        for (Setting<?> setting : module.getSettings()) ((Setting<Object>) setting).setValue(setting.getDefaultValue());
        module.setEnabled(false);
    }
}
