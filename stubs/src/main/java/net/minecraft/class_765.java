// Stand-in for Minecraft 1.16.5's class_765 (LightmapTextureManager): a 16x16 image of the
// brightness for each block and sky light level, brightened by the gamma option, uploaded to its
// texture every frame.
package net.minecraft;

public class class_765 {

    private final class_310 client;
    /** image */
    private final class_1011 field_4133 = new class_1011(16, 16, false);
    /** texture */
    private final class_1043 field_4138 = new class_1043(field_4133);

    public class_765(class_310 client) { this.client = client; }

    /** update: each pixel is grey at max(block, sky) / 15, raised toward white by gamma; stored as ABGR */
    public void method_3313(float delta) {
        double gamma = client.field_1690.field_1840;
        for (int block = 0; block < 16; block++) {
            for (int sky = 0; sky < 16; sky++) {
                // Plain grey here; the real update tints block light warm, dims sky light by the
                // time of day, flickers, applies night vision, and redraws only when marked dirty.
                float light = Math.max(block, sky) / 15.0F;
                float inverse = 1.0F - light;
                float bright = (float) (light + (1.0F - inverse * inverse * inverse * inverse - light) * gamma);
                int v = (int) (Math.max(0.0F, Math.min(1.0F, bright)) * 255.0F);
                field_4133.method_4305(block, sky, 0xFF000000 | v << 16 | v << 8 | v);
            }
        }
        field_4138.method_4524();
    }

    /** The lightmap image. */
    public class_1011 getImage() { return field_4133; }
}
