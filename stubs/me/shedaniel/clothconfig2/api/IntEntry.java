package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

/**
 * Stand-in for Cloth Config's int field and int slider, builder and entry in one. A field takes
 * any number and the screen refuses to save one outside min..max; a slider keeps to its range.
 */
public class IntEntry {
    private final class_2561 label;
    private final boolean slider;
    private int value, min, max, defaultValue;
    private class_2561 tooltip;
    private Consumer<Integer> saveConsumer = v -> { };

    IntEntry(class_2561 label, int value, int min, int max, boolean slider) {
        this.label = label;
        this.value = value;
        this.min = min;
        this.max = max;
        this.slider = slider;
        this.defaultValue = value;
    }

    public IntEntry setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public IntEntry setMin(int min) {
        this.min = min;
        return this;
    }

    public IntEntry setMax(int max) {
        this.max = max;
        return this;
    }

    public IntEntry setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public IntEntry setSaveConsumer(Consumer<Integer> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public IntEntry build() { return this; }

    public void setValue(int value) { this.value = slider ? Math.max(min, Math.min(max, value)) : value; }

    public boolean isValid() { return value >= min && value <= max; }

    public void save() { saveConsumer.accept(value); }

    @Override
    public String toString() {
        return label + " = " + value + (slider ? " (slider " : " (field ") + min + ".." + max
            + ", default " + defaultValue + ")" + (tooltip == null ? "" : " - " + tooltip);
    }
}
