// Stand-in for Minecraft 1.16.5's class_5250 (MutableText): a text node with a style and the
// texts appended after it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_5250 implements class_2561 {

    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    /** asString: this node's own text, without its siblings */
    protected abstract String method_10851();

    /** A new node with this node's own text only. */
    protected abstract class_5250 copyNode();

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(method_10851());
        for (class_2561 sibling : siblings) s.append(sibling.getString());
        return s.toString();
    }

    @Override
    public class_2583 method_10866() { return style; }

    @Override
    public List<class_2561> method_10855() { return siblings; }

    @Override
    public class_5250 method_27662() {
        class_5250 copy = copyNode();
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append (a literal) */
    public class_5250 method_27693(String text) { return method_10852(new class_2585(text)); }

    /**
     * Gives the plain string; the game's texts print a form that names their style and siblings.
     */
    @Override
    public String toString() { return getString(); }
}
