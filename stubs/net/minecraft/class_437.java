package net.minecraft;

/** Stand-in for Minecraft's Screen: a titled screen. */
public class class_437 {
    protected final class_2561 title;

    protected class_437(class_2561 title) { this.title = title; }
}
