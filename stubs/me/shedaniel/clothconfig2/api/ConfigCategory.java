package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Stand-in for Cloth Config's ConfigCategory: a named list of entries. */
public class ConfigCategory {
    public final class_2561 name;
    public final List<IntEntry> entries = new ArrayList<>();

    ConfigCategory(class_2561 name) { this.name = name; }

    public ConfigCategory addEntry(IntEntry entry) {
        entries.add(entry);
        return this;
    }
}
