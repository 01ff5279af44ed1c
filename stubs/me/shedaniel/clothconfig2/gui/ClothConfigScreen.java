package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.IntEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/** Stand-in for Cloth Config's settings screen: lists the entries, takes new values, saves. */
public class ClothConfigScreen extends class_437 {
    private final List<ConfigCategory> categories;
    private final List<IntEntry> entries = new ArrayList<>();
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = categories;
        this.savingRunnable = savingRunnable;
        categories.forEach(c -> entries.addAll(c.entries));
    }

    public List<IntEntry> entries() { return entries; }

    /** Runs every save consumer, then the saving runnable; returns why not where an entry is out of range. */
    public String save() {
        for (IntEntry entry : entries) {
            if (!entry.isValid()) return "Cannot save: " + entry;
        }
        entries.forEach(IntEntry::save);
        savingRunnable.run();
        return null;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(title));
        int i = 0;
        for (ConfigCategory category : categories) {
            text.append("\n").append(category.name);
            for (IntEntry entry : category.entries) text.append("\n  ").append(i++).append(": ").append(entry);
        }
        return text.toString();
    }
}
