package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.gui.BaseScreen;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** The cosmetics screen: its title for now. Escape returns to the screen it was opened from. */
public class CosmeticsScreen extends BaseScreen {

    private final class_437 parent;

    public CosmeticsScreen(class_437 parent) {
        this.parent = parent;
    }

    @Override
    protected void build() {}

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        ThemePalette t = AstrionEngine.getInstance().getTheme();
        r.drawTextAligned(Translator.get("ui.menu.cosmetics"), 0, 20, width, 40, 22f, t.textTitle, t.fontBold,
                Renderer.TextAlign.CENTER, Renderer.TextAlign.MIDDLE);
        super.render(r, mouseX, mouseY, delta);
    }

    @Override
    public void onKeyPress(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) class_310.method_1551().method_1507(parent);
    }
}
