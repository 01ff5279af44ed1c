/*
 * Exposes method_3295 of class_761 as invokeScheduleChunkRender so DynamicLightHandler can cast
 * the renderer to this interface and pass true for each queued section.
 */
package com.quarobex.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor mixin para acessar métodos privados/protected do WorldRenderer.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public interface WorldRendererAccessor {
    @Invoker("method_3295")
    void invokeScheduleChunkRender(int x, int y, int z, boolean immediate);
}
