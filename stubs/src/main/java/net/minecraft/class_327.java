// Stand-in for Minecraft 1.16.5's class_327 (TextRenderer): 9 units high; every character is 6
// units wide except a space (4), and a colour code (the section sign and its letter) takes none.
// Drawing writes one line to the frame log: the text, where it lands after the matrices and the
// legacy matrix stack (standin.GlState), and its colour.
package net.minecraft;

import standin.FrameLog;
import standin.GlState;

public class class_327 {

    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth */
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') i++;
            else width += c == ' ' ? 4 : 6;
        }
        return width;
    }

    /** getWidth (a text) */
    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    /** drawWithShadow */
    public int method_1720(class_4587 matrices, String text, float x, float y, int color) {
        // Only one log line is written; Minecraft also draws a darkened copy one unit down and
        // right as the shadow.
        return draw(text, x, y, color, matrices.method_23760().method_23761()) + 1;
    }

    /** draw */
    public int method_1729(class_4587 matrices, String text, float x, float y, int color) {
        return draw(text, x, y, color, matrices.method_23760().method_23761());
    }

    /** drawWithShadow (a text) */
    public int method_30881(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return draw(text.getString(), x, y, colorOf(text, color), matrices.method_23760().method_23761()) + 1;
    }

    /** draw (a text) */
    public int method_30883(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return draw(text.getString(), x, y, colorOf(text, color), matrices.method_23760().method_23761());
    }

    /** drawWithShadow (a laid-out line) */
    public int method_27517(class_4587 matrices, class_5481 text, float x, float y, int color) {
        return draw(text.toString(), x, y, color, matrices.method_23760().method_23761()) + 1;
    }

    /** draw into a vertex consumer provider, as world text is drawn */
    public int method_27521(String text, float x, float y, int color, boolean shadow, class_1159 matrix,
                            class_4597 vertexConsumers, boolean seeThrough, int backgroundColor, int light) {
        // vertexConsumers, seeThrough, backgroundColor and light are ignored; Minecraft's draws
        // through the consumers and fills a background quad when backgroundColor is nonzero.
        return draw(text, x, y, color, matrix) + (shadow ? 1 : 0);
    }

    /** draw (a text) into a vertex consumer provider */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, class_1159 matrix,
                            class_4597 vertexConsumers, boolean seeThrough, int backgroundColor, int light) {
        return draw(text.getString(), x, y, colorOf(text, color), matrix) + (shadow ? 1 : 0);
    }

    private static int colorOf(class_2561 text, int color) {
        class_5251 styled = text.method_10866().method_10973();
        return styled == null ? color : color & 0xFF000000 | styled.method_27716();
    }

    /** Logs the text; returns the x where the next text would start. */
    private int draw(String text, float x, float y, int color, class_1159 matrix) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        float[] p = matrix.transformPoint(x, y, 0);
        p = GlState.transform(p[0], p[1]);
        FrameLog.add(String.format("text \"%s\" at (%.1f,%.1f) color=%s", text, p[0], p[1], FrameLog.color(color)));
        return (int) x + method_1727(text);
    }
}
