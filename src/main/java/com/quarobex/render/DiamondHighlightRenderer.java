package com.quarobex.render;

import com.quarobex.diamond.DiamondFinder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Marks each exposed diamond with end rod particles, once per client tick while the finder is on.
 */
@Environment(EnvType.CLIENT)
public class DiamondHighlightRenderer {
    
    public static void spawnParticles() {
        class_638 world = class_310.method_1551().field_1687;
        if (!DiamondFinder.isEnabled() || world == null) return;
        
        for (class_2338 pos : DiamondFinder.getExposedDiamonds()) {
            // One particle in the middle of the block, drifting slowly upwards.
            world.method_8406(class_2398.field_11207,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                0.0, 0.02, 0.0);
        }
    }
}
