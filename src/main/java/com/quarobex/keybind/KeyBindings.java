/*
 * Registers the single toggle binding through KeyBindingHelper and keeps it in a public static
 * field that the client tick callback polls. Call register before anything reads that field.
 */
package com.quarobex.keybind;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

@Environment(EnvType.CLIENT)
public class KeyBindings {
    
    public static class_304 toggleDiamondFinder;
    
    public static void register() {
        // Регистрируем только клавишу [G] (код 71) для включения/выключения
        // Настройки доступны через ModMenu
        toggleDiamondFinder = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.find-diamonds.toggle",
            71,
            class_304.class_11900.field_62556
        ));
        
    }
}
