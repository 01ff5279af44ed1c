package net.minecraft;

/** Stand-in for Minecraft's Block: a name, its light properties and its one state. */
public class class_2248 extends class_4970 {
    public final String name;
    final boolean air, opaque;
    final int luminance;
    private final class_2680 state = new class_2680(this);

    class_2248(String name, boolean air, boolean opaque, int luminance) {
        this.name = name;
        this.air = air;
        this.opaque = opaque;
        this.luminance = luminance;
    }

    public class_2680 method_9564() { return state; }
}
