/*
 * Hooks the return of method_8317 on class_1922 and, while DynamicLightHandler is enabled, returns
 * the stored dynamic level for positions that have one and a darkened value for the rest.
 */
package com.quarobex.mixin;

import com.quarobex.config.ModConfig;
import com.quarobex.light.DynamicLightHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1922;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1922.class)
public interface BlockViewMixin {
    
    @Inject(method = "method_8317", at = @At("RETURN"), cancellable = true)
    default void quarobex$onGetLuminance(class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // Quick check - if mod is disabled, just return
        if (!DynamicLightHandler.isEnabled()) return;
        
        int dynamicLight = DynamicLightHandler.getDynamicLightLevel(pos);
        float darkening = ModConfig.getInstance().darkeningIntensity;
        
        // A positive dynamic level replaces the result outright and skips darkening.
        if (dynamicLight > 0) {
            cir.setReturnValue(dynamicLight);
            return;
        }
        
        if (darkening > 0) {
            int currentLight = cir.getReturnValue();
            // Darkening of 1.0 or more yields 0; otherwise a positive result is scaled and
            // truncated, e.g. 7 at 0.3 gives 4.9, then 4.
            if (darkening >= 1.0f) {
                cir.setReturnValue(0);
            } else if (currentLight > 0) {
                int newLight = (int) (currentLight * (1.0f - darkening));
                cir.setReturnValue(Math.max(0, newLight));
            }
        }
    }
}
