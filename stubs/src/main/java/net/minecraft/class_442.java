// Stand-in for Minecraft 1.16.5's class_442 (TitleScreen): Singleplayer, Multiplayer, Options
// and Quit, laid out as the game lays them out.
package net.minecraft;

public class class_442 extends class_437 {

    public class_442() {
        super(new class_2588("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        int y = this.field_22790 / 4 + 48;
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, y, 200, 20, new class_2588("menu.singleplayer"),
                b -> this.field_22787.method_1507(new class_526(this))));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, y + 24, 200, 20, new class_2588("menu.multiplayer"),
                b -> this.field_22787.method_1507(new class_500(this))));
        // The game's Realms button at y + 48 is left out.
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, y + 84, 98, 20, new class_2588("menu.options"),
                b -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690))));
        this.method_25411(new class_4185(this.field_22789 / 2 + 2, y + 84, 98, 20, new class_2588("menu.quit"),
                b -> this.field_22787.method_1592()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Unlike the game, no panorama, logo or splash text is drawn under the buttons.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25422() { return false; }
}
