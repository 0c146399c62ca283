/*
 * The contract between the platform and each engine screen: the platform calls init with the
 * logical size, then calls render each frame and the input methods as input arrives.
 */
package dev.ua._klaidi4_.astrion.engine.api;

/**
 * An engine screen. Coordinates are logical units; the platform shows it inside the game and
 * forwards input. Escape reaches onKeyPress like any key, so a screen closes itself.
 */
public interface Screen {

    /** Called on open and on every resize with the logical size. */
    void init(int width, int height);

    void render(Renderer renderer, int mouseX, int mouseY, float delta);

    void onClose();

    void onMouseClick(int mouseX, int mouseY, int button);

    void onMouseRelease(int mouseX, int mouseY, int button);

    void onMouseDrag(int mouseX, int mouseY, int button, double deltaX, double deltaY);

    void onScroll(int mouseX, int mouseY, double amount);

    void onKeyPress(int keyCode, int scanCode, int modifiers);

    void onCharTyped(char chr);

    boolean shouldPauseGame();
}
