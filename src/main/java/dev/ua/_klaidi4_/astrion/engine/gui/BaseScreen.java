/*
 * Gives engine screens a root container that receives every Screen call. init stores the size,
 * clears root and calls build, so a resize rebuilds the components from scratch. render draws root
 * and then flushes OverlayContext.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.api.Screen;

import org.lwjgl.glfw.GLFW;

/**
 * An engine screen made of components. init rebuilds them for the size; onUpdate runs before
 * each render; deferred overlays are drawn last; Escape closes it unless a component takes the keys.
 */
public abstract class BaseScreen implements Screen {

    protected final Container root = new Container(0, 0, 0, 0);
    protected int width;
    protected int height;

    @Override
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        // Clearing first keeps a repeated init from stacking a second copy of every component.
        root.clearChildren();
        build();
    }

    /** Adds the screen's components to root for the current size. */
    protected abstract void build();

    /**
     * Not declared by Screen, so it runs only when the caller calls it on this class.
     */
    public void onUpdate(float delta, int mouseX, int mouseY) {
        root.onUpdate(delta, mouseX, mouseY);
    }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        root.render(r, mouseX, mouseY, delta);
        OverlayContext.flush();
    }

    @Override
    public void onClose() {}

    @Override
    public void onMouseClick(int mouseX, int mouseY, int button) { root.onMouseClick(mouseX, mouseY, button); }

    @Override
    public void onMouseRelease(int mouseX, int mouseY, int button) { root.onMouseRelease(mouseX, mouseY, button); }

    @Override
    public void onMouseDrag(int mouseX, int mouseY, int button, double deltaX, double deltaY) {
        root.onMouseDrag(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public void onScroll(int mouseX, int mouseY, double amount) {}

    @Override
    public void onKeyPress(int keyCode, int scanCode, int modifiers) {
        // Checks the whole component tree first, so a focused field receives Escape instead of the
        // screen closing.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && !root.isCapturingKeys()) {
            AstrionEngine.getInstance().getPlatform().closeScreen();
            return;
        }
        root.onKeyPress(keyCode, scanCode, modifiers);
    }

    @Override
    public void onCharTyped(char chr) { root.onCharTyped(chr); }

    @Override
    public boolean shouldPauseGame() { return false; }
}
