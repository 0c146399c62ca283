// Stand-in for Minecraft 1.16.5's class_303 (ChatHudLine): a chat message or laid-out line with
// the HUD tick it arrived at and its id.
package net.minecraft;

public class class_303<T> {

    private final int creationTick;
    private final T text;
    private final int id;

    public class_303(int creationTick, T text, int id) {
        this.creationTick = creationTick;
        this.text = text;
        this.id = id;
    }

    /** getText */
    public T method_1412() { return text; }

    /** getCreationTick */
    public int method_1414() { return creationTick; }

    /** getId */
    public int method_1413() { return id; }
}
