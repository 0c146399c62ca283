// Stand-in for Minecraft 1.16.5's class_1074 (I18n): the game's English names for the keys the
// host uses; an unknown key comes back as itself, as in the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1074 {

    static final Map<String, String> EN_US = new HashMap<>();

    static {
        EN_US.put("menu.singleplayer", "Singleplayer");
        EN_US.put("menu.multiplayer", "Multiplayer");
        EN_US.put("menu.options", "Options...");
        EN_US.put("menu.quit", "Quit Game");
        EN_US.put("menu.returnToGame", "Back to Game");
        EN_US.put("menu.disconnect", "Disconnect");
        EN_US.put("menu.game", "Game Menu");
    }

    private class_1074() {}

    /** translate */
    public static String method_4662(String key, Object... args) {
        String value = EN_US.getOrDefault(key, key);
        return args.length == 0 ? value : String.format(value, args);
    }

    /** hasTranslation */
    public static boolean method_4663(String key) { return EN_US.containsKey(key); }
}
