/*
 * Keeps the set of ore positions, as tested by isDiamondOre, that have at least one face neighbour
 * accepted by isAirOrFluid. The positions are found by scanning a cube around the player. While
 * the finder is enabled, each call to tick counts toward updateIntervalTicks and then triggers a
 * rescan. The new set is built separately and swapped in under the set's lock, so
 * getExposedDiamonds returns a consistent copy. Disabling through toggle, and any call to clear,
 * empty the set.
 */
package com.quarobex.diamond;

import com.quarobex.config.ModConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public class DiamondFinder {
    
    // Синхронизированное множество для потокобезопасности
    private static final Set<class_2338> exposedDiamonds = 
        Collections.synchronizedSet(new HashSet<>());
    
    /**
     * Written by toggle and clear and read by tick and isEnabled; volatile makes each change
     * visible to other threads that read it.
     */
    private static volatile boolean enabled = false;
    /**
     * Counts ticks since the last scan. Toggle does not reset it, so re-enabling resumes the count
     * from where it stopped.
     */
    private static int tickCounter = 0;
    
    // Переиспользуемый BlockPos для уменьшения аллокаций
    private static final class_2338.class_2339 mutablePos = new class_2338.class_2339();
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    public static void toggle() {
        enabled = !enabled;
        if (!enabled) {
            exposedDiamonds.clear();
        }
    }
    
    /**
     * Returns a copy taken under the lock, so callers can iterate it while a rescan replaces the
     * contents.
     */
    public static Set<class_2338> getExposedDiamonds() {
        synchronized (exposedDiamonds) {
            return new HashSet<>(exposedDiamonds);
        }
    }
    
    /**
     * Очищает все данные и сбрасывает состояние мода.
     * Вызывается при отключении от сервера/закрытии мира.
     */
    public static void clear() {
        exposedDiamonds.clear();
        enabled = false;
        tickCounter = 0;
    }
    
    public static void tick() {
        if (!enabled) return;
        
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;
        
        tickCounter++;
        // With updateIntervalTicks at 40, the 40th enabled tick that has a world passes this check
        // and scans, and the count then restarts from zero.
        if (tickCounter < ModConfig.getInstance().updateIntervalTicks) return;
        tickCounter = 0;
        
        updateDiamondPositions(client.field_1687, client.field_1724.method_24515());
    }
    
    /**
     * Visits every x and z within radius of the player and every y clamped between method_31607
     * and method_31600. With radius 32 that is 65 × 65 × up to 65 = 274625 block reads before any
     * neighbour checks.
     */
    private static void updateDiamondPositions(class_638 world, class_2338 playerPos) {
        if (world == null || playerPos == null) return;
        
        Set<class_2338> newDiamonds = new HashSet<>();
        int radius = ModConfig.getInstance().searchRadius;
        
        int playerX = playerPos.method_10263();
        int playerY = playerPos.method_10264();
        int playerZ = playerPos.method_10260();
        
        int minY = Math.max(world.method_31607(), playerY - radius);
        int maxY = Math.min(world.method_31600(), playerY + radius);
        
        for (int x = playerX - radius; x <= playerX + radius; x++) {
            for (int z = playerZ - radius; z <= playerZ + radius; z++) {
                for (int y = minY; y <= maxY; y++) {
                    mutablePos.method_10103(x, y, z);
                    class_2680 state = world.method_8320(mutablePos);
                    class_2248 block = state.method_26204();
                    
                    if (isDiamondOre(block) && isExposed(world, x, y, z)) {
                        newDiamonds.add(new class_2338(x, y, z));
                    }
                }
            }
        }
        
        // Clearing and refilling inside one synchronized block stops a concurrent
        // getExposedDiamonds from copying a half-filled set.
        synchronized (exposedDiamonds) {
            exposedDiamonds.clear();
            exposedDiamonds.addAll(newDiamonds);
        }
    }
    
    private static boolean isDiamondOre(class_2248 block) {
        return block == class_2246.field_10442 || block == class_2246.field_29029;
    }
    
    /**
     * Checks the six face neighbours in order and stops at the first one that isAirOrFluid
     * accepts; diagonal neighbours are not considered.
     */
    private static boolean isExposed(class_638 world, int x, int y, int z) {
        if (isAirOrFluid(world, x, y + 1, z)) return true;
        if (isAirOrFluid(world, x, y - 1, z)) return true;
        if (isAirOrFluid(world, x + 1, y, z)) return true;
        if (isAirOrFluid(world, x - 1, y, z)) return true;
        if (isAirOrFluid(world, x, y, z + 1)) return true;
        if (isAirOrFluid(world, x, y, z - 1)) return true;
        return false;
    }
    
    /**
     * Accepts any state for which method_26215 is true, plus the two blocks field_10382 and
     * field_10164.
     */
    private static boolean isAirOrFluid(class_638 world, int x, int y, int z) {
        class_2680 state = world.method_8320(mutablePos.method_10103(x, y, z));
        return state.method_26215() || state.method_26204() == class_2246.field_10382 || state.method_26204() == class_2246.field_10164;
    }
}
