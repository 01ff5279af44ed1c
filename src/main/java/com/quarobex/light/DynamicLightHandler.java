package com.quarobex.light;

import com.quarobex.config.ModConfig;
import com.quarobex.diamond.DiamondFinder;
import com.quarobex.mixin.WorldRendererAccessor;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4076;
import net.minecraft.class_638;

/**
 * Client-side map of extra light around exposed diamonds. lightLevels, affectedChunks and
 * spreadPos are only touched under lightLock. chunksToRebuild queues the sections whose rendering
 * must be redone.
 */
@Environment(EnvType.CLIENT)
public class DynamicLightHandler {
    private static final Long2IntOpenHashMap lightLevels = new Long2IntOpenHashMap();
    private static final Object lightLock = new Object();
    private static final Set<Long> chunksToRebuild = Collections.synchronizedSet(new HashSet<>());
    private static final Set<Long> affectedChunks = Collections.synchronizedSet(new HashSet<>());
    
    private static volatile boolean enabled = false;
    private static volatile int lastDiamondCount = 0;
    private static volatile long lastUpdateTime = 0;
    private static volatile boolean needsFullRebuild = false;
    /**
     * Two different sets with the same size and hash look unchanged. The 500 ms limit in
     * updateLightSources bounds how long such a change goes unseen.
     */
    private static volatile int lastDiamondsHash = 0; // Detect when diamonds are rearranged
    
    /**
     * Reused by canLightPassThrough to avoid allocating per lookup. Every caller runs inside
     * lightLock, so two threads never write it at once.
     */
    private static final class_2338.class_2339 spreadPos = new class_2338.class_2339();
    
    static {
        // Missing keys read as 0, which means no dynamic light at that position.
        lightLevels.defaultReturnValue(0);
    }
    
    /**
     * Rebuilds the whole light map from the current diamond set. Old and new sections are both
     * queued, so sections that lose light are redrawn too.
     */
    public static void updateLightSources() {
        boolean wasEnabled = enabled;
        enabled = DiamondFinder.isEnabled();
        
        // If enabled state changed, force full update
        if (wasEnabled != enabled) {
            needsFullRebuild = true;
        }
        
        Set<class_2338> diamonds = DiamondFinder.getExposedDiamonds();
        int currentCount = diamonds.size();
        int currentDiamondsHash = diamonds.hashCode(); // Hash that changes when diamonds move
        long now = System.currentTimeMillis();
        
        // Forçar reset a cada 500ms para garantir limpeza
        if (!needsFullRebuild && currentCount == lastDiamondCount && currentDiamondsHash == lastDiamondsHash && 
            now - lastUpdateTime < 500) {
            // Same count and hash within 500 ms keeps the current map. A hash collision is picked
            // up at most 500 ms later.
            return;
        }
        
        // Recorded before the world check, so a null world also starts a new 500 ms window.
        lastDiamondCount = currentCount;
        lastDiamondsHash = currentDiamondsHash;
        lastUpdateTime = now;
        
        class_638 world = class_310.method_1551().field_1687;
        // clearAllLightData also sets enabled to false. The next call with a world then sees a
        // state change and forces a full rebuild.
        if (world == null) {
            clearAllLightData();
            return;
        }
        
        synchronized (lightLock) {
            // Copied before clearing, so sections lit last time are still queued even if no light
            // reaches them now.
            Set<Long> oldChunks = new HashSet<>(affectedChunks);
            
            // Sempre limpar completamente para garantir que não há resíduos
            lightLevels.clear();
            affectedChunks.clear();
            
            if (!enabled) {
                // Sempre adicionar chunks antigos para reconstruir (remover luz residual)
                chunksToRebuild.addAll(oldChunks);
                needsFullRebuild = false;
                return;
            }
            
            // Start with level 14 (one less than full light)
            int baseLightLevel = (int)(14.0f * ModConfig.getInstance().glowIntensity);
            // glowIntensity 0.5 gives 7. A value of 2.0 gives 28, clamped to 15. Zero or negative
            // clamps to 1, so a diamond always gets at least level 1.
            baseLightLevel = Math.min(15, Math.max(1, baseLightLevel));
            
            // addLightAt keeps the highest level per position, so overlapping glows never add up.
            for (class_2338 diamond : diamonds) {
                addLightAt(diamond.method_10063(), baseLightLevel);
                spreadLightWithOcclusion(world, diamond, baseLightLevel);
            }
            
            // Sempre adicionar chunks antigos para reconstruir (remover luz residual que já não existe)
            chunksToRebuild.addAll(affectedChunks);
            chunksToRebuild.addAll(oldChunks);
            
            needsFullRebuild = false;
        }
    }
    
    /**
     * Força a reconstrução de todos os chunks afetados imediatamente.
     * Útil quando o mod é desativado ou quando é necessário garantir que tudo seja limpo.
     */
    public static void forceRebuildAllChunks() {
        // Without a renderer nothing is queued here.
        class_310 client = class_310.method_1551();
        if (client.field_1769 == null) {
            return;
        }
        
        synchronized (lightLock) {
            // Adicionar todos os chunks afetados para reconstrução
            chunksToRebuild.addAll(affectedChunks);
        }
        
        // Reconstruir imediatamente
        rebuildChunksImmediate();
    }
    
    /**
     * Spreads light from the source in all 6 directions, losing one level per step.
     * Light only enters positions that let it pass (see canLightPassThrough).
     */
    private static void spreadLightWithOcclusion(class_638 world, class_2338 source, int initialLevel) {
        // Breadth-first with positions marked on enqueue, so each is reached first at its shortest
        // step count through passable blocks. From level 14, a block d steps away gets 14 - d,
        // down to 1 at 13 steps.
        if (world == null) return;
        
        // We use a BFS approach with a queue storing (pos, lightValue)
        java.util.ArrayDeque<long[]> queue = new java.util.ArrayDeque<>();
        Set<Long> visited = new HashSet<>();
        
        // Source coordinates
        int srcX = source.method_10263();
        int srcY = source.method_10264();
        int srcZ = source.method_10260();
        
        // Keeps neighbours from queueing the source again.
        visited.add(source.method_10063());
        
        // Add the 6 neighbors with decreased light level
        addNeighborIfPassable(world, queue, visited, srcX, srcY + 1, srcZ, initialLevel - 1);
        addNeighborIfPassable(world, queue, visited, srcX, srcY - 1, srcZ, initialLevel - 1);
        addNeighborIfPassable(world, queue, visited, srcX + 1, srcY, srcZ, initialLevel - 1);
        addNeighborIfPassable(world, queue, visited, srcX - 1, srcY, srcZ, initialLevel - 1);
        addNeighborIfPassable(world, queue, visited, srcX, srcY, srcZ + 1, initialLevel - 1);
        addNeighborIfPassable(world, queue, visited, srcX, srcY, srcZ - 1, initialLevel - 1);
        
        // BFS spread
        while (!queue.isEmpty()) {
            long[] node = queue.poll();
            long posLong = node[0];
            int lightValue = (int) node[1];
            
            // A source at level 1 queues its neighbours with 0; they are dropped here without
            // light.
            if (lightValue <= 0) continue;
            
            // Add light at this position
            addLightAt(posLong, lightValue);
            
            // Get position coordinates
            int x = class_2338.method_10061(posLong);
            int y = class_2338.method_10071(posLong);
            int z = class_2338.method_10083(posLong);
            
            int nextLight = lightValue - 1;
            // Level-1 positions are lit but don't queue neighbours that would arrive with 0.
            if (nextLight <= 0) continue;
            
            // Add the 6 neighbors
            addNeighborIfPassable(world, queue, visited, x, y + 1, z, nextLight);
            addNeighborIfPassable(world, queue, visited, x, y - 1, z, nextLight);
            addNeighborIfPassable(world, queue, visited, x + 1, y, z, nextLight);
            addNeighborIfPassable(world, queue, visited, x - 1, y, z, nextLight);
            addNeighborIfPassable(world, queue, visited, x, y, z + 1, nextLight);
            addNeighborIfPassable(world, queue, visited, x, y, z - 1, nextLight);
        }
    }
    
    private static void addNeighborIfPassable(class_638 world, java.util.ArrayDeque<long[]> queue, 
            Set<Long> visited, int x, int y, int z, int light) {
        long posLong = class_2338.method_10064(x, y, z);
        // Only passable positions are marked visited, so a blocked one is tested again from each
        // neighbour but never lit.
        if (visited.contains(posLong)) return;
        
        if (canLightPassThrough(world, x, y, z)) {
            visited.add(posLong);
            queue.add(new long[]{posLong, light});
        }
    }
    
    /**
     * Check if light can pass through the given position.
     * Light passes through air, non-opaque blocks and blocks that don't fully block light.
     */
    private static boolean canLightPassThrough(class_638 world, int x, int y, int z) {
        class_2680 state = world.method_8320(spreadPos.method_10103(x, y, z));
        return state.method_26215() || !state.method_26225() || state.method_26193() < 15;
    }
    
    /**
     * Only a raised level marks the section. Section coordinates are block coordinates shifted
     * right by 4: x = -1 gives -1, x = 17 gives 1.
     */
    private static void addLightAt(long posLong, int level) {
        int current = lightLevels.get(posLong);
        if (level > current) {
            lightLevels.put(posLong, level);
            int x = class_2338.method_10061(posLong);
            int y = class_2338.method_10071(posLong);
            int z = class_2338.method_10083(posLong);
            affectedChunks.add(class_4076.method_18685(x >> 4, y >> 4, z >> 4));
        }
    }
    
    /**
     * Returns 0 without taking the lock when disabled. enabled is volatile, so a change is seen on
     * the next call.
     */
    public static int getDynamicLightLevel(class_2338 pos) {
        if (!enabled) return 0;
        synchronized (lightLock) {
            return lightLevels.get(pos.method_10063());
        }
    }
    
    public static int getDynamicLightLevel(int x, int y, int z) {
        if (!enabled) return 0;
        synchronized (lightLock) {
            return lightLevels.get(class_2338.method_10064(x, y, z));
        }
    }
    
    public static void rebuildChunks() {
        // Sempre reconstruir imediatamente quando há chunks na lista
        // Isso garante que a luz seja removida mesmo quando desativado
        rebuildChunksImmediate();
    }
    
    /**
     * Reconstrói os chunks marcados como necessários imediatamente.
     * Remove luz residual e atualiza a renderização.
     */
    private static void rebuildChunksImmediate() {
        // Unlocked fast path for the usual empty case. The check is repeated under the set's own
        // monitor, which must be held while copying a synchronized set.
        if (chunksToRebuild.isEmpty()) return;
        
        Set<Long> toRebuild;
        synchronized (chunksToRebuild) {
            if (chunksToRebuild.isEmpty()) return;
            toRebuild = new HashSet<>(chunksToRebuild);
            // Cleared before the renderer and world check, so when either is null the queued
            // sections are dropped, not retried.
            chunksToRebuild.clear();
        }
        
        class_310 client = class_310.method_1551();
        if (client.field_1769 == null || client.field_1687 == null) return;
        
        // An exception ends the loop. The rest of this batch is neither redrawn nor queued again.
        try {
            WorldRendererAccessor accessor = (WorldRendererAccessor) client.field_1769;
            // Reconstruir TODOS os chunks imediatamente (true = immediate) para remover luz residual
            // Mesmo que o mod esteja desativado, é importante limpar a luz antiga
            for (long chunkPos : toRebuild) {
                int x = class_4076.method_18686(chunkPos);
                int y = class_4076.method_18689(chunkPos);
                int z = class_4076.method_18690(chunkPos);
                accessor.invokeScheduleChunkRender(x, y, z, true); // true = immediate rebuild
            }
        } catch (Exception e) {
            // Ignorar erros
        }
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    public static boolean hasLightSources() {
        synchronized (lightLock) {
            return !lightLevels.isEmpty();
        }
    }
    
    /**
     * With everything zeroed, an empty diamond set (size 0, hash 0) still gets past the skip
     * check, because now - 0 exceeds 500 ms.
     */
    public static void clearAllLightData() {
        synchronized (lightLock) {
            lightLevels.clear();
            affectedChunks.clear();
            chunksToRebuild.clear();
        }
        enabled = false;
        lastDiamondCount = 0;
        lastDiamondsHash = 0;
        lastUpdateTime = 0;
        needsFullRebuild = false;
    }
}
