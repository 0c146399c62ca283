// Stand-in for Minecraft 1.16.5's class_500 (MultiplayerScreen): no servers to join; a Back button.
package net.minecraft;

public class class_500 extends class_437 {

    private final class_437 parent;

    public class_500(class_437 parent) {
        super(new class_2588("multiplayer.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20, new class_2588("gui.back"),
                b -> this.field_22787.method_1507(parent)));
    }

    @Override
    public void method_25419() { this.field_22787.method_1507(parent); }
}
