// Stand-in for Minecraft 1.16.5's class_268 (Team): a name with the prefix and suffix shown
// around its players' names.
package net.minecraft;

public class class_268 {

    private final String name;
    private class_2561 prefix = new class_2585("");
    private class_2561 suffix = new class_2585("");

    public class_268(String name) { this.name = name; }

    /** getName */
    public String method_1197() { return name; }

    /** getPrefix, setPrefix */
    public class_2561 method_1144() { return prefix; }
    /**
     * Keeps null, which Minecraft turns into empty text.
     */
    public void method_1138(class_2561 prefix) { this.prefix = prefix; }

    /** getSuffix, setSuffix */
    public class_2561 method_1136() { return suffix; }
    public void method_1139(class_2561 suffix) { this.suffix = suffix; }
}
