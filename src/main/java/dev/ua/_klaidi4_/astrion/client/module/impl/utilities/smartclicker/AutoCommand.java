/*
 * Plain data for one automatic command: the constructor fills the saved settings and getters read
 * them, while name starts empty. All fields are package-private, so the list UI in this package
 * edits them in place.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

/**
 * A command SmartClickerModule sends by itself: in mode "Interval" every intervalTicks, in mode
 * "Durability" when the checked hand's tool has durabilityThreshold points or fewer left, in mode
 * "None" never. Saved with Gson; the transient fields are the module's runtime state.
 */
public class AutoCommand {
    String name = "";
    String mode;
    String command;
    int intervalTicks;
    String checkHand;
    int durabilityThreshold;

    /**
     * Gson leaves transient fields out, so a loaded command always starts with both at 0.
     */
    transient int currentTick;
    transient long lastCommandTime;

    public AutoCommand(String mode, String command, int intervalTicks, String checkHand, int durabilityThreshold) {
        this.mode = mode;
        this.command = command;
        this.intervalTicks = intervalTicks;
        this.checkHand = checkHand;
        this.durabilityThreshold = durabilityThreshold;
    }

    public String getMode() { return mode; }

    public String getCommand() { return command; }

    public int getIntervalTicks() { return intervalTicks; }

    public String getCheckHand() { return checkHand; }

    public int getDurabilityThreshold() { return durabilityThreshold; }
}
