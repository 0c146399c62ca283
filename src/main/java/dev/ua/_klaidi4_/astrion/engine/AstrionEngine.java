/*
 * Holds the client's shared services in one instance that is created eagerly and reached through
 * getInstance. Services that need no game exist from construction, so handlers and modules can be
 * set up before init. The platform and the renderer stay null, and isInitialized stays false,
 * until init runs, so callers check isInitialized before drawing or reaching the platform.
 */
package dev.ua._klaidi4_.astrion.engine;

import dev.ua._klaidi4_.astrion.engine.api.Platform;
import dev.ua._klaidi4_.astrion.engine.api.RenderAPI;
import dev.ua._klaidi4_.astrion.engine.api.Renderer;
import dev.ua._klaidi4_.astrion.engine.event.EventBus;
import dev.ua._klaidi4_.astrion.engine.gui.NotificationManager;
import dev.ua._klaidi4_.astrion.engine.gui.theme.ThemePalette;
import dev.ua._klaidi4_.astrion.engine.gui.theme.UIConstants;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.render.NanoVGRenderer;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine: one per process. The event bus, notifications, theme and module list exist from the
 * start; init(platform) binds the game and, with the game's GL context current, creates the
 * NanoVG renderer.
 */
public final class AstrionEngine {

    private static final AstrionEngine INSTANCE = new AstrionEngine();

    private final EventBus eventBus = new EventBus();
    private final NotificationManager notificationManager = new NotificationManager();
    private final ThemePalette theme = new ThemePalette();
    private final UIConstants uiConstants = new UIConstants();
    /**
     * getModules returns this same list, so callers add to it and read it directly; the engine
     * itself never adds to it.
     */
    private final List<Module> modules = new ArrayList<>();
    private Platform platform;
    private Renderer renderer;
    private boolean initialized;

    private AstrionEngine() {}

    public static AstrionEngine getInstance() { return INSTANCE; }

    /** Must run on the render thread once the game's window (and its GL context) exists. */
    public void init(Platform platform) {
        this.platform = platform;
        // Sets up GL capabilities on this thread before the renderer is constructed, so the
        // renderer is created against a ready context.
        RenderAPI.initContext();
        this.renderer = new NanoVGRenderer();
        // Set last, so isInitialized turns true only after the platform and the renderer are both
        // assigned.
        this.initialized = true;
        AstrionLogger.modInfo("Engine started on Minecraft " + platform.getMinecraftVersion());
    }

    public boolean isInitialized() { return initialized; }

    public Platform getPlatform() { return platform; }

    public Renderer getRenderer() { return renderer; }

    public EventBus getEventBus() { return eventBus; }

    public NotificationManager getNotificationManager() { return notificationManager; }

    public ThemePalette getTheme() { return theme; }

    public UIConstants getUIConstants() { return uiConstants; }

    /** Every module the client created, in creation order. */
    public List<Module> getModules() { return modules; }
}
