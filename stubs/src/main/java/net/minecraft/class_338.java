// Stand-in for Minecraft 1.16.5's class_338 (ChatHud): the last 100 messages, laid out into lines
// as wide as the chat; a line shows for 200 ticks after it arrives, fading over the last 20.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 extends class_332 {

    private final class_310 field_2062;
    /** messages */
    private final List<class_303<class_2561>> field_2061 = new ArrayList<>();
    /** visibleMessages: laid-out lines, newest first */
    private final List<class_303<class_5481>> field_2064 = new ArrayList<>();
    /** scrolledLines */
    private int field_2066;

    public class_338(class_310 client) { this.field_2062 = client; }

    /** render: the visible lines upwards from the bottom-left corner of the matrices */
    public void method_1805(class_4587 matrices, int ticks) {
        double scale = method_1814();
        int lineHeight = (int) (9 * (field_2062.field_1690.field_23932 + 1.0));
        matrices.method_22903();
        matrices.method_22904(2.0, 8.0, 0.0);
        matrices.method_22905((float) scale, (float) scale, 1.0F);
        int shown = 0;
        for (int i = field_2066; i < field_2064.size() && shown < method_1813(); i++, shown++) {
            class_303<class_5481> line = field_2064.get(i);
            int age = ticks - line.method_1414();
            if (age >= 200) continue;
            // The fade is linear in this stub; the game squares this factor and scales it by the
            // chat opacity setting, and by the background opacity setting for the backdrop.
            double opacity = Math.min(1.0, (200 - age) / 20.0);
            int y = -shown * lineHeight;
            method_25294(matrices, -2, y - lineHeight, method_1811() + 4, y, (int) (opacity * 255 * 0.5) << 24);
            field_2062.field_1772.method_27517(matrices, line.method_1412(), 0.0F, y - 8, 0xFFFFFF | (int) (opacity * 255) << 24);
        }
        matrices.method_22909();
    }

    /** addMessage */
    public void method_1812(class_2561 message) { method_1815(message, 0, field_2062.field_1705.method_1738(), false); }

    /** addMessage: lays the message out into lines; refresh only lays out again, keeping the history */
    public void method_1815(class_2561 message, int messageId, int timestamp, boolean refresh) {
        // In the game, an earlier message with the same nonzero id is removed first and the styled
        // text is split. This stub does neither: it wraps the plain string, so styles are lost.
        for (String line : wrap(message.getString(), (int) (method_1811() / method_1814()))) {
            field_2064.add(0, new class_303<>(timestamp, new class_5481(line), messageId));
        }
        while (field_2064.size() > 100) field_2064.remove(field_2064.size() - 1);
        if (!refresh) {
            field_2061.add(0, new class_303<>(timestamp, message, messageId));
            while (field_2061.size() > 100) field_2061.remove(field_2061.size() - 1);
        }
    }

    /** Splits text into lines no wider than width, at spaces where it can. */
    private List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        class_327 font = field_2062.field_1772;
        while (font.method_1727(text) > width) {
            int end = text.length();
            while (end > 1 && font.method_1727(text.substring(0, end)) > width) end--;
            int space = text.lastIndexOf(' ', end);
            if (space > 0) end = space;
            lines.add(text.substring(0, end));
            text = text.substring(end).stripLeading();
        }
        lines.add(text);
        return lines;
    }

    /** The messages received, newest first. */
    public List<class_303<class_2561>> getMessages() { return field_2061; }

    /** getWidth */
    public int method_1811() { return (int) Math.floor(field_2062.field_1690.chatWidth * 280.0 + 40.0); }

    /** getChatScale */
    public double method_1814() { return field_2062.field_1690.chatScale; }

    /** getVisibleLineCount: as many 9-unit lines as the chat height holds */
    public int method_1813() { return (int) Math.floor(field_2062.field_1690.chatHeight * 160.0 + 20.0) / 9; }

    /** scroll */
    public void method_1802(double amount) {
        field_2066 = (int) Math.max(0, Math.min(field_2064.size() - method_1813(), field_2066 + amount));
    }
}
