/*
 * Builds the settings screen with Cloth Config. Each entry starts from the current value in the
 * ModConfig singleton and writes back into that same object through its save consumer, and the
 * saving runnable then calls config.save. A general category holds the scan radius and the rescan
 * interval. A visual category holds two intensities that are stored as floats but edited as whole
 * percentages.
 */
package com.quarobex.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ModConfigScreen {
    
    /**
     * Called through ModMenuIntegration with the screen to return to. A new builder is made on
     * every call, so reopening the screen shows the current config values.
     */
    public static class_437 create(class_437 parent) {
        ModConfig config = ModConfig.getInstance();
        
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43471("config.find-diamonds.title"));
        
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        
        // Основные настройки
        ConfigCategory general = builder.getOrCreateCategory(
            class_2561.method_43471("config.find-diamonds.category.general")
        );
        
        // The field enforces bounds from 8 to 64. DiamondFinder scans 2 × radius + 1 blocks along
        // each axis, so the default 32 covers 65 by 65 columns and up to 65 heights.
        general.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("config.find-diamonds.searchRadius"),
                config.searchRadius)
            .setDefaultValue(32)
            .setMin(8)
            .setMax(64)
            .setTooltip(class_2561.method_43471("config.find-diamonds.searchRadius.tooltip"))
            .setSaveConsumer(val -> config.searchRadius = val)
            .build());
        
        // DiamondFinder compares its tick counter against this value, so the default 40 means one
        // rescan every 40 ticks while the finder is enabled.
        general.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("config.find-diamonds.updateInterval"),
                config.updateIntervalTicks)
            .setDefaultValue(40)
            .setMin(10)
            .setMax(200)
            .setTooltip(class_2561.method_43471("config.find-diamonds.updateInterval.tooltip"))
            .setSaveConsumer(val -> config.updateIntervalTicks = val)
            .build());
        
        // Визуальные настройки
        ConfigCategory visual = builder.getOrCreateCategory(
            class_2561.method_43471("config.find-diamonds.category.visual")
        );
        
        // Uses the same percentage mapping as the glow slider below, over 0 to 100; the default 7
        // is saved as 0.07.
        visual.addEntry(entryBuilder.startIntSlider(
                class_2561.method_43471("config.find-diamonds.darkeningIntensity"),
                (int)(config.darkeningIntensity * 100), 0, 100)
            .setDefaultValue(7)
            .setTooltip(class_2561.method_43471("config.find-diamonds.darkeningIntensity.tooltip"))
            .setSaveConsumer(val -> config.darkeningIntensity = val / 100.0f)
            .build());
        
        // The stored float is multiplied by 100 and truncated for display, and the slider value is
        // divided by 100 on save. A stored 1.5 therefore shows as 150, and 150 saves back as 1.5.
        visual.addEntry(entryBuilder.startIntSlider(
                class_2561.method_43471("config.find-diamonds.glowIntensity"),
                (int)(config.glowIntensity * 100), 10, 200)
            .setDefaultValue(100)
            .setTooltip(class_2561.method_43471("config.find-diamonds.glowIntensity.tooltip"))
            .setSaveConsumer(val -> config.glowIntensity = val / 100.0f)
            .build());
        
        // Persists the config object that the save consumers above modify.
        builder.setSavingRunnable(config::save);
        
        return builder.build();
    }
}
