/*
 * Sends each call to every child in insertion order, so later children draw over earlier ones, and
 * every child sees every click, not only the child under the mouse. Each child decides for itself
 * whether an input concerns it.
 */
package dev.ua._klaidi4_.astrion.engine.gui;

import dev.ua._klaidi4_.astrion.engine.api.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A component that holds others. Children keep their own absolute coordinates: setPosition moves
 * only the container, so subclasses rebuild their children after it. Every call is handed to all
 * children (on a copy, so a child's action may rebuild the list).
 */
public class Container extends Component {

    /**
     * getChildren returns this list directly, so changes made through it affect dispatch.
     */
    private final List<Component> children = new ArrayList<>();

    public Container(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void addChild(Component child) { children.add(child); }

    public void clearChildren() { children.clear(); }

    public List<Component> getChildren() { return children; }

    @Override
    public void render(Renderer r, int mouseX, int mouseY, float delta) {
        // Iterates a snapshot, so a child that clears and refills the list mid-loop causes no
        // ConcurrentModificationException, although children it removed still get this one call.
        for (Component c : List.copyOf(children)) c.render(r, mouseX, mouseY, delta);
    }

    @Override
    public void onUpdate(float delta, int mouseX, int mouseY) {
        for (Component c : List.copyOf(children)) c.onUpdate(delta, mouseX, mouseY);
    }

    @Override
    public void onMouseClick(double mouseX, double mouseY, int button) {
        for (Component c : List.copyOf(children)) c.onMouseClick(mouseX, mouseY, button);
    }

    @Override
    public void onMouseRelease(double mouseX, double mouseY, int button) {
        for (Component c : List.copyOf(children)) c.onMouseRelease(mouseX, mouseY, button);
    }

    @Override
    public void onMouseDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        for (Component c : List.copyOf(children)) c.onMouseDrag(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public void onKeyPress(int keyCode, int scanCode, int modifiers) {
        for (Component c : List.copyOf(children)) c.onKeyPress(keyCode, scanCode, modifiers);
    }

    @Override
    public void onCharTyped(char chr) {
        for (Component c : List.copyOf(children)) c.onCharTyped(chr);
    }

    @Override
    public boolean isCapturingKeys() {
        // True when any child is capturing keys, and through nested containers this reaches any
        // depth.
        return children.stream().anyMatch(Component::isCapturingKeys);
    }
}
