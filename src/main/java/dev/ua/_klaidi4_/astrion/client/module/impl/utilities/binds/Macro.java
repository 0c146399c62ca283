/*
 * Plain data for one key bind: the constructor sets the four saved settings, getters read them,
 * and all fields are package-private, so code in the binds package can change them directly.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.binds;

/**
 * A chat message or command sent when its key (-1: none) goes down; a cyclic one repeats every
 * intervalTicks. Saved with Gson; the transient fields are BindsModule's runtime state.
 */
public class Macro {
    String command;
    int keyCode;
    boolean cyclic;
    int intervalTicks;

    /**
     * Gson leaves transient fields out, so after loading a macro these always start as false and
     * 0.
     */
    transient boolean isHeld;
    transient boolean toggled;
    transient int currentTick;

    public Macro(String command, int keyCode, boolean cyclic, int intervalTicks) {
        this.command = command;
        this.keyCode = keyCode;
        this.cyclic = cyclic;
        this.intervalTicks = intervalTicks;
    }

    public String getCommand() { return command; }

    public int getKeyCode() { return keyCode; }

    public boolean isCyclic() { return cyclic; }

    public int getIntervalTicks() { return intervalTicks; }
}
