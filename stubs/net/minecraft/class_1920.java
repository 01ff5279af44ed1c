package net.minecraft;

/**
 * Stand-in for Minecraft's BlockRenderView: the light the world answers. There is no light engine
 * here: full daylight everywhere (sky 15) and no block light.
 */
public interface class_1920 extends class_1922 {
    default int method_8314(class_1944 type, class_2338 pos) {
        return type == class_1944.field_9284 ? 15 : 0;
    }

    default int method_22335(class_2338 pos, int ambientDarkness) {
        return Math.max(15 - ambientDarkness, 0);
    }
}
