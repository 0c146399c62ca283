// Stand-in for Minecraft 1.16.5's class_5321 (RegistryKey): names an entry of a registry; each
// key is made once and compared by identity.
package net.minecraft;

public final class class_5321<T> {

    private final class_2960 registry;
    private final class_2960 value;

    /**
     * Unlike the game, of never reuses a key for an equal name.
     */
    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /** of */
    public static <T> class_5321<T> method_29179(class_2960 registry, class_2960 value) { return new class_5321<>(registry, value); }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
