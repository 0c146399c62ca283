// Stand-in for Minecraft 1.16.5's class_1077 (LanguageDefinition): a language's code and name.
package net.minecraft;

public class class_1077 {

    private final String code;
    private final String name;

    public class_1077(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() { return code; }

    /**
     * Gives only the name; the game's definition also adds its region in brackets.
     */
    @Override
    public String toString() { return name; }
}
