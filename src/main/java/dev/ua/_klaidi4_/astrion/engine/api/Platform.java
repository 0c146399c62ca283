/*
 * Gives the engine the game's window size, screens, input, clipboard, language, server details and
 * game folder without depending on the game's own classes. The game side supplies one
 * implementation and passes it to AstrionEngine.init.
 */
package dev.ua._klaidi4_.astrion.engine.api;

import java.io.File;

/** What the engine needs from the game it runs in. */
public interface Platform {

    int getWindowWidth();

    int getWindowHeight();

    /** Framebuffer pixels per engine logical unit. */
    float getScaleFactor();

    void openScreen(Screen screen);

    void closeScreen();

    long getTimeMs();

    String getMinecraftVersion();

    /** Path of the chosen image, or null when the dialog is cancelled. */
    String openImageFileDialog(String title, String defaultPath);

    String getPlayerName();

    String getCurrentServerIP();

    String getCurrentServerIconBase64();

    /** True while the key is held in the game world; false while any game screen is open. */
    boolean isKeyDown(int keyCode);

    String getLanguageCode();

    String getClipboard();

    void setClipboard(String text);

    /** The game's own translation of a key; the key itself when the game has none. */
    String translateVanilla(String key);

    File getGameDir();
}
