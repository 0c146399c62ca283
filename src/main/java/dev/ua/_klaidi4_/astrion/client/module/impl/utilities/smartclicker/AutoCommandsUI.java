/*
 * Builds an editable view of the module's auto command list and rebuilds every child whenever a
 * command is added or removed or the container moves. Fields and cycling buttons write straight
 * into the AutoCommand through lambdas and then ask the module to save. The height is set from the
 * last row, so a parent can lay it out after construction.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.smartclicker;

import dev.ua._klaidi4_.astrion.client.gui.components.TextButton;
import dev.ua._klaidi4_.astrion.client.gui.components.TextField;
import dev.ua._klaidi4_.astrion.engine.gui.Container;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;

/**
 * The auto command list: per command its name, command, mode, interval, checked hand, durability
 * threshold and a remove button, then an add button. Every change is saved at once.
 */
class AutoCommandsUI extends Container {
    private static final List<String> MODES = List.of("None", "Interval", "Durability");
    private static final List<String> HANDS = List.of("MainHand", "OffHand", "Both");

    private final SmartClickerModule module;

    AutoCommandsUI(SmartClickerModule module, float width) {
        super(0, 0, width, 0);
        this.module = module;
        rebuild();
    }

    /**
     * Returns the entry after value, wrapping at the end, so next(MODES, "Durability") is "None";
     * a value not in the list has index -1 and so yields the first entry.
     */
    private static String next(List<String> values, String value) {
        return values.get((values.indexOf(value) + 1) % values.size());
    }

    private void rebuild() {
        clearChildren();
        // quarter leaves room for three 6-unit gaps between four equal columns; for example, width
        // 418 gives (418 - 18) / 4 = 100.
        float curY = y, quarter = (width - 18) / 4;
        for (AutoCommand c : module.getAutoCommands()) {
            addChild(new TextField(x, curY, quarter, 28, Translator.get("ui.smartclicker.cmd_name"), () -> c.name, s -> {
                c.name = s;
                module.saveAutoCommands();
            }, false));
            // Fills the space between the name field and the 90-wide remove button, with a 6-unit
            // gap on each side: width - quarter - 6 - 6 - 90.
            addChild(new TextField(x + quarter + 6, curY, width - quarter - 102, 28, Translator.get("ui.smartclicker.cmd_command"), () -> c.command, s -> {
                c.command = s;
                module.saveAutoCommands();
            }, false));
            addChild(new TextButton(x + width - 90, curY, 90, 28, () -> Translator.get("ui.clickgui.remove"), () -> {
                module.removeAutoCommand(c);
                rebuild();
            }));
            // Moves to the second row, 28 high plus a 6-unit gap.
            curY += 34;
            addChild(new TextButton(x, curY, quarter, 28, () -> Translator.get("ui.smartclicker.cmd_mode") + ": " + c.mode, () -> {
                c.mode = next(MODES, c.mode);
                module.saveAutoCommands();
            }));
            addChild(new TextField(x + quarter + 6, curY, quarter, 28, Translator.get("ui.smartclicker.cmd_interval"), () -> String.valueOf(c.intervalTicks), s -> {
                // An emptied field stores 0 instead of being handed to parseInt.
                c.intervalTicks = s.isEmpty() ? 0 : Integer.parseInt(s);
                module.saveAutoCommands();
            }, true));
            addChild(new TextButton(x + 2 * quarter + 12, curY, quarter, 28, () -> Translator.get("ui.smartclicker.cmd_hand") + ": " + c.checkHand, () -> {
                c.checkHand = next(HANDS, c.checkHand);
                module.saveAutoCommands();
            }));
            addChild(new TextField(x + 3 * quarter + 18, curY, quarter, 28, Translator.get("ui.smartclicker.cmd_threshold"), () -> String.valueOf(c.durabilityThreshold), s -> {
                c.durabilityThreshold = s.isEmpty() ? 0 : Integer.parseInt(s);
                module.saveAutoCommands();
            }, true));
            // Adds a 12-unit gap after each command's second row, so command blocks stand apart
            // from one another.
            curY += 40;
        }
        addChild(new TextButton(x, curY, width, 28, () -> Translator.get("ui.smartclicker.add_command"), () -> {
            module.addAutoCommand(new AutoCommand("None", "", 20, "MainHand", 5));
            rebuild();
        }));
        // Covers every row plus the add button; with no commands, the height is only the button's
        // 28.
        height = curY + 28 - y;
    }

    @Override
    public void setPosition(float x, float y) {
        // Children keep absolute coordinates, so they are rebuilt at the new position.
        super.setPosition(x, y);
        rebuild();
    }
}
