// Stand-in for Minecraft 1.16.5's class_1077 (LanguageDefinition): a language's code.
package net.minecraft;

public class class_1077 {

    private final String code;

    public class_1077(String code) { this.code = code; }

    public String getCode() { return code; }
}
