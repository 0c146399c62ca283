// Stand-in for Minecraft 1.16.5's class_429 (OptionsScreen): a Done button back to its parent.
package net.minecraft;

public class class_429 extends class_437 {

    private final class_437 parent;

    public class_429(class_437 parent, class_315 options) {
        super(new class_2588("options.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The game's screen also has option buttons; here only Done.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 / 6 + 168, 200, 20, new class_2588("gui.done"),
                b -> this.field_22787.method_1507(parent)));
    }

    @Override
    public void method_25419() { this.field_22787.method_1507(parent); }
}
