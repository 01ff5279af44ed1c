package net.minecraft;

/** Stand-in for Minecraft's BlockView: block states and the luminance the mixin darkens. */
public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    default int method_8317(class_2338 pos) {
        return method_8320(pos).method_26213();
    }
}
