// Stand-in for Minecraft 1.16.5's class_642 (ServerInfo): a server entry's name, address and icon.
package net.minecraft;

public class class_642 {

    public String field_3752;
    /** address */
    public String field_3761;
    private String icon;

    public class_642(String name, String address, boolean local) {
        this.field_3752 = name;
        this.field_3761 = address;
    }

    /** getIcon: the server's icon as base64 PNG, or null */
    public String method_2991() { return icon; }

    /** setIcon */
    public void method_2989(String icon) { this.icon = icon; }
}
