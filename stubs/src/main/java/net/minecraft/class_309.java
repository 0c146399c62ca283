// Stand-in for Minecraft 1.16.5's class_309 (Keyboard): the clipboard, kept in the game.
package net.minecraft;

public class class_309 {

    /**
     * Not the system clipboard, unlike Minecraft's.
     */
    private String clipboard = "";

    /** getClipboard, setClipboard */
    public String method_1460() { return clipboard; }
    public void method_1455(String text) { clipboard = text; }
}
