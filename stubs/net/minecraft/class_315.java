package net.minecraft;

/** Stand-in for Minecraft's GameOptions: only the view distance, 12 chunks. */
public class class_315 {
    private final class_7172<Integer> viewDistance = new class_7172<>(12);

    public class_7172<Integer> method_42503() { return viewDistance; }
}
