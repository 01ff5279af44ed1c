/*
 * Rewrites the integer returned by two default methods of class_1920 while DynamicLightHandler is
 * enabled: a position with a positive dynamic light level gets that level, and any other position
 * has its value scaled down by the configured darkeningIntensity. Both handlers share the same
 * logic and differ only in the hooked method and its arguments.
 */
package com.quarobex.mixin;

import com.quarobex.config.ModConfig;
import com.quarobex.light.DynamicLightHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1920;
import net.minecraft.class_1944;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1920.class)
public interface BlockRenderViewMixin {
    
    @Inject(method = "method_8314(Lnet/minecraft/class_1944;Lnet/minecraft/class_2338;)I", 
            at = @At("RETURN"), cancellable = true)
    default void quarobex$onGetLightLevel(class_1944 type, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // Quick check - if mod is disabled, just return
        if (!DynamicLightHandler.isEnabled()) return;
        
        int dynamicLight = DynamicLightHandler.getDynamicLightLevel(pos);
        float darkening = ModConfig.getInstance().darkeningIntensity;
        
        // Dynamic light wins over darkening, so a lit position keeps its full level, e.g. 13,
        // whatever darkeningIntensity is.
        if (dynamicLight > 0) {
            cir.setReturnValue(dynamicLight);
            return;
        }
        
        if (darkening > 0) {
            int currentLight = cir.getReturnValue();
            // A darkening of 1.0 or more forces 0; between 0 and 1 the value is scaled and
            // truncated, e.g. 13 at 0.5 gives 6.5 then 6, while a value of 0 or a darkening of 0
            // or less is left as returned.
            if (darkening >= 1.0f) {
                cir.setReturnValue(0);
            } else if (currentLight > 0) {
                int newLight = (int) (currentLight * (1.0f - darkening));
                cir.setReturnValue(Math.max(0, newLight));
            }
        }
    }
    
    @Inject(method = "method_22335(Lnet/minecraft/class_2338;I)I", 
            at = @At("RETURN"), cancellable = true)
    default void quarobex$onGetBaseLightLevel(class_2338 pos, int ambientDarkness, CallbackInfoReturnable<Integer> cir) {
        // Quick check - if mod is disabled, just return
        if (!DynamicLightHandler.isEnabled()) return;
        
        int dynamicLight = DynamicLightHandler.getDynamicLightLevel(pos);
        float darkening = ModConfig.getInstance().darkeningIntensity;
        
        // ambientDarkness is not consulted, so the outcome depends only on pos and the config.
        if (dynamicLight > 0) {
            cir.setReturnValue(dynamicLight);
            return;
        }
        
        if (darkening > 0) {
            int currentLight = cir.getReturnValue();
            if (darkening >= 1.0f) {
                cir.setReturnValue(0);
            } else if (currentLight > 0) {
                int newLight = (int) (currentLight * (1.0f - darkening));
                cir.setReturnValue(Math.max(0, newLight));
            }
        }
    }
}
