package net.minecraft;

/** Stand-in for Minecraft's ParticleEffect: a particle type by name. */
public class class_2394 {
    private final String name;

    class_2394(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
