package dev.ua._klaidi4_.astrion.client.module.impl.render;

import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Module settings by name key, and the numbers in frame log lines. */
final class RenderTestKit {

    private RenderTestKit() {}

    @SuppressWarnings("unchecked")
    static void set(Module module, String key, Object value) {
        ((Setting<Object>) module.getSettings().stream().filter(s -> s.getKey().equals(key)).findFirst().orElseThrow()).setValue(value);
    }

    /** Off, with every setting at its default. */
    @SuppressWarnings("unchecked")
    static void reset(Module module) {
        module.setEnabled(false);
        for (Setting<?> s : module.getSettings()) ((Setting<Object>) s).setValue(s.getDefaultValue());
    }

    /** The numbers in the brackets after label, e.g. vec(line, "at ") for "at (1.00,2.00,3.00)". */
    static double[] vec(String line, String label) {
        Matcher m = Pattern.compile(Pattern.quote(label) + "\\(([^)]*)\\)").matcher(line);
        if (!m.find()) throw new AssertionError("No " + label + "(...) in " + line);
        return Arrays.stream(m.group(1).split(",")).mapToDouble(Double::parseDouble).toArray();
    }

    static double number(String line, String label) {
        Matcher m = Pattern.compile(Pattern.quote(label) + "([-\\d.]+)").matcher(line);
        if (!m.find()) throw new AssertionError("No " + label + " in " + line);
        return Double.parseDouble(m.group(1));
    }
}
