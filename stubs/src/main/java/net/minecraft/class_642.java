// Stand-in for Minecraft 1.16.5's class_642 (ServerInfo): a server entry, with its icon as
// base64 PNG.
package net.minecraft;

public class class_642 {

    /** name, address */
    public String field_3752, field_3761;
    private String icon;

    public class_642(String name, String address, boolean local) {
        // The local argument is dropped here; the real ServerInfo keeps it.
        this.field_3752 = name;
        this.field_3761 = address;
    }

    /** getIcon, setIcon: null when it has none */
    public String method_2991() { return icon; }
    public void method_2989(String icon) { this.icon = icon; }
}
