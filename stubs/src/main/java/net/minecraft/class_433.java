// Stand-in for Minecraft 1.16.5's class_433 (GameMenuScreen): the pause menu.
package net.minecraft;

public class class_433 extends class_437 {

    /**
     * showMenu is ignored; in the game, false shows no buttons.
     */
    public class_433(boolean showMenu) {
        super(new class_2588("menu.game"));
    }

    @Override
    protected void method_25426() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 4 + 8, 204, 20, new class_2588("menu.returnToGame"),
                b -> this.field_22787.method_1507(null)));
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 4 + 120, 204, 20, new class_2588("menu.disconnect"),
                b -> this.field_22787.leaveWorld()));
    }
}
