/*
 * Turns an image file into the menu's background texture and keeps one copy of it. init restores
 * the kept copy at start-up, while selectCustomBackground asks for a file and passes it to use,
 * which loads it first and copies it only if loading worked.
 */
package dev.ua._klaidi4_.astrion.client.gui.menu;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * The custom menu's background image, made a game texture. A copy of the chosen image is kept in
 * <game dir>/astrion/, and init loads that copy; without one the menu draws its gradient.
 */
public final class BackgroundManager {

    /**
     * Pixel size of the last image loaded; both stay 0 until one loads.
     */
    public static int bgWidth;
    public static int bgHeight;
    /**
     * Null until an image loads, which is when the menu draws its gradient.
     */
    private static class_2960 background;

    private BackgroundManager() {}

    private static File kept() {
        // A single fixed file, overwritten by each new choice.
        return new File(AstrionEngine.getInstance().getPlatform().getGameDir(), "astrion/menu_background");
    }

    /** Loads the kept image, once. */
    public static void init() {
        // A background already loaded is kept, so repeated calls do nothing.
        if (background == null && kept().exists()) load(kept());
    }

    /** Asks for an image file; the chosen one becomes the background and is kept. */
    public static void selectCustomBackground() {
        String path = AstrionEngine.getInstance().getPlatform().openImageFileDialog(Translator.get("ui.menu.custom_bg"), null);
        // A null path means the dialog was cancelled.
        if (path != null) use(new File(path));
    }

    static void use(File image) {
        // Copying only after a successful load means an unreadable file never replaces the kept
        // image.
        if (!load(image)) return;
        try {
            // If copying fails, the new background still shows, but the old copy returns at the
            // next start.
            Files.copy(image.toPath(), kept().toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            AstrionLogger.engineError("Could not keep the menu background", e);
        }
    }

    private static boolean load(File file) {
        try (InputStream in = new FileInputStream(file)) {
            class_1011 image = class_1011.method_4309(in);
            // Each load registers a new dynamic texture under this name and replaces the stored
            // identifier.
            background = class_310.method_1551().method_1531().method_4617("astrion_background", new class_1043(image));
            bgWidth = image.method_4307();
            bgHeight = image.method_4323();
            return true;
        } catch (IOException e) {
            AstrionLogger.engineError("Could not load the menu background " + file, e);
            return false;
        }
    }

    public static class_2960 getBackgroundIdentifier() {
        return background;
    }
}
