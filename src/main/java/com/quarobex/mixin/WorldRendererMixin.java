/*
 * Runs DynamicLightHandler.rebuildChunks at the start of every call to method_3252 on class_761,
 * so sections queued by updateLightSources or forceRebuildAllChunks are drained and re-rendered.
 */
package com.quarobex.mixin;

import com.quarobex.light.DynamicLightHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class WorldRendererMixin {

    @Inject(method = "method_3252", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        DynamicLightHandler.rebuildChunks();
    }
}
