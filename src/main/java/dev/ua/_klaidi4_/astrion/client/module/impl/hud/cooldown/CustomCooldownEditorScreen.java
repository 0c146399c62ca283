/*
 * An editor over the list that CustomCooldownManager.getConfigEntries() returns. Setup builds one
 * button per entry in a 300-pixel column centred on screen, positions them for the current scroll,
 * then adds three text fields and four action buttons. Selecting an entry or applying a change
 * rebuilds the whole screen, so the row labels, the filled fields and whether Save and Remove are
 * active always follow selected.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.List;

import net.minecraft.class_2585;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Lists CustomCooldownManager's entries. Add makes a new entry from the fields (item id, name
 * filter, seconds); a click on an entry fills the fields with it for Save or Remove. Each change
 * is written to custom_cooldowns.json at once.
 */
public class CustomCooldownEditorScreen extends class_437 {
    private final List<CustomCooldownConfigEntry> entries = CustomCooldownManager.getInstance().getConfigEntries();
    /**
     * An index into entries, or -1 for none; Save and Remove are active only while it is 0 or
     * more.
     */
    private int selected = -1;
    /**
     * The index of the first visible entry; it survives rebuilds, so the list stays where it was.
     */
    private int scroll;
    private class_342 itemField;
    private class_342 nameField;
    private class_342 secondsField;

    public CustomCooldownEditorScreen() {
        super(new class_2585(Translator.get("name.cooldown.editor")));
    }

    @Override
    protected void method_25426() {
        // x centres the column, giving 50 on a 400-wide screen. The fields sit 54 pixels above the
        // bottom edge and the action buttons 26 pixels below the fields.
        int x = field_22789 / 2 - 150, y = field_22790 - 54;
        for (int i = 0; i < entries.size(); i++) {
            CustomCooldownConfigEntry e = entries.get(i);
            // Copied into a final local so each click lambda keeps its own row's index.
            int index = i;
            // A non-empty filter is shown in quotes, for example minecraft:golden_apple "Gold"
            // 30.0s.
            String name = e.getNameFilter() == null || e.getNameFilter().isEmpty() ? "" : " \"" + e.getNameFilter() + "\"";
            method_25411(new class_4185(x, 24 + i * 22, 300, 20, new class_2585((i == selected ? "> " : "") + e.getItemId() + name + " " + e.getCooldownSeconds() + "s"), b -> {
                selected = index;
                method_25423(field_22787, field_22789, field_22790);
            }));
        }
        // This must run before the fields and buttons are added, because it reaches the entry
        // buttons by their position in the widget list.
        scrollTo(scroll);
        itemField = method_25411(new class_342(field_22787.field_1772, x, y, 140, 20, text("ui.cooldown.item")));
        nameField = method_25411(new class_342(field_22787.field_1772, x + 146, y, 90, 20, text("ui.cooldown.name")));
        secondsField = method_25411(new class_342(field_22787.field_1772, x + 242, y, 58, 20, text("ui.cooldown.seconds")));
        method_25411(new class_4185(x, y + 26, 72, 20, text("ui.cooldown.add"), b -> change(() -> entries.add(fromFields("")))));
        // Save keeps the old entry's note, since there is no field for it; Add starts with an
        // empty note.
        method_25411(new class_4185(x + 76, y + 26, 72, 20, text("ui.cooldown.save"), b -> change(() -> entries.set(selected, fromFields(entries.get(selected).getNote()))))).field_22763 = selected >= 0;
        method_25411(new class_4185(x + 152, y + 26, 72, 20, text("ui.cooldown.remove"), b -> change(() -> entries.remove(selected)))).field_22763 = selected >= 0;
        method_25411(new class_4185(x + 228, y + 26, 72, 20, text("ui.cooldown.done"), b -> method_25419()));
        if (selected < 0) return;
        CustomCooldownConfigEntry e = entries.get(selected);
        itemField.method_1852(e.getItemId());
        nameField.method_1852(e.getNameFilter() == null ? "" : e.getNameFilter());
        secondsField.method_1852(String.valueOf(e.getCooldownSeconds()));
    }

    /**
     * The entry buttons come first in field_22791; only the rows above the field labels show.
     */
    private void scrollTo(int first) {
        // The list starts at 24 and each row takes 22 pixels, and the rows must end above the
        // labels at height - 64. So a 240-pixel-high screen gives (240 - 86) / 22 = 7 rows.
        int rows = (field_22790 - 86) / 22;
        // Clamped to the range 0 to size - rows. With 10 entries and 7 rows the first visible
        // entry can be 0 to 3; with fewer entries than rows it is always 0.
        scroll = Math.max(0, Math.min(first, entries.size() - rows));
        for (int i = 0; i < entries.size(); i++) {
            field_22791.get(i).field_22761 = 24 + (i - scroll) * 22;
            field_22791.get(i).field_22764 = i >= scroll && i < scroll + rows;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Moves one row per wheel event, whatever the amount; a positive amount moves toward the
        // start of the list.
        scrollTo(scroll - (int) Math.signum(amount));
        return true;
    }

    private static class_2585 text(String key) {
        return new class_2585(Translator.get(key));
    }

    /**
     * Seconds that are not a number leave the list as it is.
     */
    private void change(Runnable edit) {
        try {
            edit.run();
        } catch (NumberFormatException e) {
            // The number is parsed inside fromFields before add or set runs, so a bad value leaves
            // the list and the selection as they were.
            return;
        }
        // Indices shift after an add or a remove, so the selection is dropped before saving and
        // rebuilding.
        selected = -1;
        CustomCooldownManager.getInstance().saveConfig();
        method_25423(field_22787, field_22789, field_22790);
    }

    private CustomCooldownConfigEntry fromFields(String note) {
        // The item id and the seconds are trimmed, but the name filter is kept exactly as typed.
        return new CustomCooldownConfigEntry(itemField.method_1882().trim(), nameField.method_1882(), note, Float.parseFloat(secondsField.method_1882().trim()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // The labels are drawn 10 pixels above the fields, and the title is centred at y 8.
        int x = field_22789 / 2 - 150, y = field_22790 - 64;
        field_22787.field_1772.method_30881(matrices, field_22785, (field_22789 - field_22787.field_1772.method_27525(field_22785)) / 2f, 8, 0xFFFFFF);
        field_22787.field_1772.method_1729(matrices, itemField.method_25369().getString(), x, y, 0xA0A0A0);
        field_22787.field_1772.method_1729(matrices, nameField.method_25369().getString(), x + 146, y, 0xA0A0A0);
        field_22787.field_1772.method_1729(matrices, secondsField.method_25369().getString(), x + 242, y, 0xA0A0A0);
        // Called last, so the widgets are drawn over the labels.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
