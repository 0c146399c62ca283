/*
 * Base for all engine widgets: holds an absolute box and empty handlers for every input, so a
 * subclass overrides only what it uses, and Container forwards each call to its children.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

/**
 * A piece of an engine screen at absolute logical coordinates. A component may size itself by
 * setting height. Hover state comes from render, so render runs before input is handed in.
 */
public abstract class Component {

    protected float x;
    protected float y;
    protected float width;
    protected float height;

    public Component(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void render(Renderer r, int mouseX, int mouseY, float delta) {}

    /** Called every frame before render. */
    public void onUpdate(float delta, int mouseX, int mouseY) {}

    /**
     * Mouse positions are doubles here although Screen passes ints; BaseScreen widens them.
     */
    public void onMouseClick(double mouseX, double mouseY, int button) {}

    public void onMouseRelease(double mouseX, double mouseY, int button) {}

    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {}

    public void onKeyPress(int keyCode, int scanCode, int modifiers) {}

    public void onCharTyped(char chr) {}

    /** True while the component takes every key itself (typing, waiting for a key bind), Escape too. */
    public boolean isCapturingKeys() { return false; }

    /**
     * Moves only this box; a subclass with children overrides this to place them again, as
     * AutoCommandsUI does.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public boolean isHovered(double mouseX, double mouseY) {
        // Edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
