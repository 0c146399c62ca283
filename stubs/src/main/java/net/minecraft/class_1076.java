// Stand-in for Minecraft 1.16.5's class_1076 (LanguageManager): the selected language.
package net.minecraft;

public class class_1076 {

    private class_1077 language = new class_1077("en_us", "English");

    /** getLanguage, setLanguage */
    public class_1077 method_4669() { return language; }
    public void method_4667(class_1077 language) { this.language = language; }
}
