/*
 * Scales down the integer returned by method_26213 on class_4970.class_4971 by the configured
 * darkeningIntensity while DynamicLightHandler is enabled; there is no dynamic light override here
 * because the handler receives no position to look up.
 */
package com.quarobex.mixin;

import com.quarobex.config.ModConfig;
import com.quarobex.light.DynamicLightHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4970.class_4971.class)
public class BlockStateMixin {
    
    @Inject(method = "method_26213", at = @At("RETURN"), cancellable = true)
    private void quarobex$onGetLuminance(CallbackInfoReturnable<Integer> cir) {
        // Quick check - if mod is disabled, just return
        if (!DynamicLightHandler.isEnabled()) return;
        
        float darkening = ModConfig.getInstance().darkeningIntensity;
        
        if (darkening > 0) {
            int currentLight = cir.getReturnValue();
            // At 1.0 or above every result becomes 0; below that, e.g. 15 at darkening 0.25 gives
            // 11.25, truncated to 11, and 0 stays 0.
            if (darkening >= 1.0f) {
                cir.setReturnValue(0);
            } else if (currentLight > 0) {
                int newLight = (int) (currentLight * (1.0f - darkening));
                cir.setReturnValue(Math.max(0, newLight));
            }
        }
    }
}
