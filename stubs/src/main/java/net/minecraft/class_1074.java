// Stand-in for Minecraft 1.16.5's class_1074 (I18n): the game's English names for the keys the
// host uses and for the registered items and effects; an unknown key comes back as itself, as in
// the game.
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
        String[] names = {
            "item.minecraft.air", "Air", "item.minecraft.netherite_sword", "Netherite Sword",
            "item.minecraft.netherite_helmet", "Netherite Helmet", "item.minecraft.netherite_chestplate", "Netherite Chestplate",
            "item.minecraft.netherite_leggings", "Netherite Leggings", "item.minecraft.netherite_boots", "Netherite Boots",
            "item.minecraft.shield", "Shield", "item.minecraft.bow", "Bow", "item.minecraft.crossbow", "Crossbow",
            "item.minecraft.arrow", "Arrow", "item.minecraft.trident", "Trident", "item.minecraft.snowball", "Snowball",
            "item.minecraft.egg", "Egg", "item.minecraft.ender_pearl", "Ender Pearl", "item.minecraft.experience_bottle", "Bottle o' Enchanting",
            "item.minecraft.potion", "Potion", "item.minecraft.splash_potion", "Splash Potion",
            "item.minecraft.totem_of_undying", "Totem of Undying", "item.minecraft.shulker_box", "Shulker Box",
            "item.minecraft.cooked_beef", "Steak", "item.minecraft.golden_apple", "Golden Apple",
            "item.minecraft.enchanted_golden_apple", "Enchanted Golden Apple", "item.minecraft.chorus_fruit", "Chorus Fruit",
            "effect.minecraft.speed", "Speed", "effect.minecraft.strength", "Strength", "effect.minecraft.regeneration", "Regeneration",
            "effect.minecraft.fire_resistance", "Fire Resistance", "effect.minecraft.blindness", "Blindness",
            "effect.minecraft.poison", "Poison", "effect.minecraft.absorption", "Absorption",
            "item.minecraft.potion.effect.swiftness", "Potion of Swiftness", "item.minecraft.potion.effect.strength", "Potion of Strength",
            "item.minecraft.potion.effect.fire_resistance", "Potion of Fire Resistance",
            "item.minecraft.potion.effect.regeneration", "Potion of Regeneration"
        };
        for (int i = 0; i < names.length; i += 2) EN_US.put(names[i], names[i + 1]);
    }

    private class_1074() {}

    /** translate */
    public static String method_4662(String key, Object... args) {
        String value = EN_US.getOrDefault(key, key);
        // With no arguments the value comes back unformatted, and a bad format throws
        // IllegalFormatException; the game always formats and turns a bad format into a "Format
        // error: " text instead.
        return args.length == 0 ? value : String.format(value, args);
    }

    /** hasTranslation */
    public static boolean method_4663(String key) { return EN_US.containsKey(key); }
}
