package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's ConfigEntryBuilder: int fields and int sliders. */
public class ConfigEntryBuilder {
    public IntEntry startIntField(class_2561 label, int value) {
        return new IntEntry(label, value, Integer.MIN_VALUE, Integer.MAX_VALUE, false);
    }

    public IntEntry startIntSlider(class_2561 label, int value, int min, int max) {
        return new IntEntry(label, value, min, max, true);
    }
}
