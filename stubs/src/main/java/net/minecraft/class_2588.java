// Stand-in for Minecraft 1.16.5's class_2588 (TranslatableText): translated through class_1074.
package net.minecraft;

public class class_2588 extends class_5250 {

    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** getKey */
    public String method_11022() { return key; }

    @Override
    protected String method_10851() {
        // Text arguments lose their styles here; the game's TranslatableText keeps them.
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) plain[i] = args[i] instanceof class_2561 ? ((class_2561) args[i]).getString() : args[i];
        return class_1074.method_4662(key, plain);
    }

    @Override
    protected class_5250 copyNode() { return new class_2588(key, args); }
}
