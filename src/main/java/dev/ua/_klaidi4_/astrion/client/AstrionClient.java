/*
 * Starts the engine on the Fabric platform and registers a fixed set of modules. It then sets up
 * the cooldown store and the cosmetics, and loads the "global" profile so saved state replaces the
 * defaults. The order matters: loading walks the engine's module list, so modules must be added
 * before loadProfile or their saved state is never applied. After setup, every end of a client
 * tick runs tick. tick edge-detects Right Shift and each module's key, toggles and saves on a
 * fresh press, and calls onTick on enabled modules.
 */
package dev.ua._klaidi4_.astrion.client;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.client.gui.clickgui.AstrionClickGui;
import dev.ua._klaidi4_.astrion.client.gui.cosmetics.CosmeticsManager;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.armor.ArmorHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.arrowcounter.ArrowCounterModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.buffs.BuffsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.buffwarning.BuffWarningModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CooldownHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown.CustomCooldownManager;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.coords.CoordinatesModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hidehud.HideHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.hunger.HungerOverlayModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.inventory.InventoryHudModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.scoreboard.ScoreboardModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothchat.SmoothChatModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.smoothhotbar.SmoothHotbarModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tablist.TabListModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.tnttracker.TntTrackerModule;
import dev.ua._klaidi4_.astrion.client.module.impl.hud.totemcounter.TotemCounterModule;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.cameraroll.CameraRollModule;
import dev.ua._klaidi4_.astrion.client.module.impl.movement.togglesneak.ToggleSneakModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.ambience.AmbienceModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.blockoutline.BlockOutlineModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.chinahat.ChinaHatModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.damagetint.DamageTintModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.fullbright.FullbrightModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.healthindicator.HealthIndicatorModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.hitboxoutline.HitboxOutlineModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.hurtcamera.HurtCameraModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.itemphysics.ItemPhysicsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.motionblur.MotionBlurModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.shulkerviewer.ShulkerViewerModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.trajectories.TrajectoriesModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.viewmodel.ViewModelModule;
import dev.ua._klaidi4_.astrion.client.module.impl.render.weather.WeatherControlModule;
import dev.ua._klaidi4_.astrion.client.module.impl.settings.menu.CustomMenuModule;
import dev.ua._klaidi4_.astrion.client.module.impl.utilities.binds.BindsModule;
import dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker.SmartClickerModule;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.platform.FabricPlatform;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

/** The client entrypoint: starts the engine, creates every module, loads the profile and ticks. */
public class AstrionClient implements ClientModInitializer {

    /**
     * Modules whose key was down on the previous tick. Membership turns a key held over many ticks
     * into one toggle per press instead of one per tick.
     */
    private final Set<Module> keysHeld = new HashSet<>();
    /**
     * Right Shift's state on the previous tick, so holding it opens the click GUI once rather than
     * every tick.
     */
    private boolean clickGuiKeyHeld;

    @Override
    public void onInitializeClient() {
        AstrionEngine engine = AstrionEngine.getInstance();
        // The platform must be set before anything asks the engine for keys, screens or the game
        // directory.
        engine.init(new FabricPlatform());
        // This list order is the order modules tick in, the order the click GUI lays out their
        // cards, and the order save writes their entries.
        engine.getModules().addAll(List.of(new HideHudModule(), new TabListModule(),
                new CustomMenuModule(),
                new BindsModule(),
                new SmartClickerModule(),
                new CooldownHudModule(),
                new AmbienceModule(), new FullbrightModule(), new WeatherControlModule(),
                new BlockOutlineModule(), new HitboxOutlineModule(), new TrajectoriesModule(),
                new CameraRollModule(), new ToggleSneakModule(),
                new ChinaHatModule(),
                new HealthIndicatorModule(),
                new ItemPhysicsModule(),
                new DamageTintModule(),
                new HurtCameraModule(),
                new ViewModelModule(),
                new MotionBlurModule(),
                new ShulkerViewerModule(),
                new BuffsModule(),
                new BuffWarningModule(),
                new TntTrackerModule(),
                new SmoothHotbarModule(),
                new ScoreboardModule(),
                new TotemCounterModule(),
                new ArrowCounterModule(),
                new CoordinatesModule(),
                new InventoryHudModule(),
                new ArmorHudModule(),
                new HungerOverlayModule(),
                new SmoothChatModule()));


        // Rooted at <game dir>/astrion, the same folder ConfigManager builds its profile paths
        // under.
        CustomCooldownManager.getInstance().init(new File(FabricLoader.getInstance().getGameDir().toFile(), "astrion"));
        CosmeticsManager.init();
        // Runs only after every module is in the list, because loading applies entries only to
        // modules already present. It also fires the onProfileLoaded listeners, so a listener
        // registered after this line misses the first load.
        ConfigManager.loadProfile("global");
        // Registered last, so the first tick already sees the loaded enabled states and keys.
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick(engine));
    }

    /** Right Shift opens the click GUI and a module's key toggles it, on the press; enabled modules tick. */
    private void tick(AstrionEngine engine) {
        // The GUI opens only on the tick where the key goes from up to down.
        boolean clickGuiKey = engine.getPlatform().isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
        if (clickGuiKey && !clickGuiKeyHeld) engine.getPlatform().openScreen(new AstrionClickGui());
        clickGuiKeyHeld = clickGuiKey;
        for (Module module : engine.getModules()) {
            // Checked for every module each tick, whether or not it is enabled, so a disabled
            // module can be switched on by its key.
            if (engine.getPlatform().isKeyDown(module.getKeyCode())) {
                // add returns true only when the module was not already held. A key held for ten
                // ticks therefore toggles once, on the first.
                if (keysHeld.add(module)) {
                    module.toggle();
                    // The whole profile is written on every key toggle, not only when the click
                    // GUI closes.
                    ConfigManager.save();
                }
            } else {
                // Releasing the key clears the mark so the next press toggles again.
                keysHeld.remove(module);
            }
            // Runs after the toggle in the same pass: a module just switched on ticks at once, and
            // one just switched off does not.
            if (module.isEnabled()) module.onTick();
        }
    }
}
