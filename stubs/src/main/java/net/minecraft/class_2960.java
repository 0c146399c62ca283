// Stand-in for Minecraft 1.16.5's class_2960 (Identifier): a namespace and a path,
// "minecraft" when none is given.
package net.minecraft;

public final class class_2960 {

    private final String namespace;
    private final String path;

    /**
     * Neither constructor checks the characters; Minecraft's Identifier throws
     * InvalidIdentifierException for ones outside its allowed set.
     */
    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** From "namespace:path" or a bare path. */
    public class_2960(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = colon < 0 ? id : id.substring(colon + 1);
    }

    /** getNamespace */
    public String method_12836() { return namespace; }

    /** getPath */
    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 && ((class_2960) o).namespace.equals(namespace) && ((class_2960) o).path.equals(path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
