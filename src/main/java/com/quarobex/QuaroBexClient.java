/*
 * Runs the client side of the mod from one end-of-tick callback. While field_1687 and field_1724
 * are both set, each tick handles the toggle key, lets DiamondFinder count toward its next scan,
 * refreshes DynamicLightHandler every tenth tick and spawns highlight particles. A toggle also
 * asks the renderer to redraw every section around the player and starts a countdown that repeats
 * that request on later ticks. The counters and wasInWorld are static state shared by the callback
 * and cleanup. Cleanup runs once when the world goes away and again when the client stops.
 */
package com.quarobex;

import com.quarobex.config.ModConfig;
import com.quarobex.diamond.DiamondFinder;
import com.quarobex.keybind.KeyBindings;
import com.quarobex.light.DynamicLightHandler;
import com.quarobex.mixin.WorldRendererAccessor;
import com.quarobex.render.DiamondHighlightRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4076;

@Environment(EnvType.CLIENT)
public class QuaroBexClient implements ClientModInitializer {
    
    /**
     * With a value of 10, updateLightSources and rebuildChunks run on every tenth in-world tick.
     */
    private static final int LIGHT_UPDATE_INTERVAL = 10;
    /**
     * Countdown set after a toggle. Counting down from 40, the step check fires at 30, 20, 10 and
     * 0, so four more full rebuilds follow the immediate one.
     */
    private static final int FULL_REBUILD_DURATION = 40;
    private static final int REBUILD_STEP_INTERVAL = 10;
    
    private static int tickCounter = 0;
    private static int rebuildCounter = 0;
    /**
     * Remembers whether the previous tick was in a world, so cleanup runs once on leaving rather
     * than on every tick spent outside one.
     */
    private static boolean wasInWorld = false;
    
    @Override
    public void onInitializeClient() {
        // Инициализация
        ModConfig.getInstance();
        // The tick callback reads KeyBindings.toggleDiamondFinder, so the binding must be
        // registered before any tick runs.
        KeyBindings.register();
        
        // Обработчик закрытия клиента
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> cleanup());
        
        // Обработчик тиков
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Проверяем, в мире ли мы
            boolean inWorld = client.field_1687 != null && client.field_1724 != null;
            
            // Outside a world, only the first tick after leaving triggers cleanup, and every tick
            // returns before any scanning or rendering work.
            if (!inWorld) {
                if (wasInWorld) {
                    cleanup();
                    wasInWorld = false;
                }
                return;
            }
            wasInWorld = true;
            
            // Обработка нажатия [G]
            while (KeyBindings.toggleDiamondFinder.method_1436()) {
                // The loop body runs once for each true result of method_1436. An even number of
                // iterations in one tick leaves enabled unchanged, yet each iteration still sends
                // a message and restarts the rebuild countdown.
                DiamondFinder.toggle();
                if (client.field_1724 != null) {
                    String key = DiamondFinder.isEnabled() ? 
                        "text.find-diamonds.enabled" : 
                        "text.find-diamonds.disabled";
                    client.field_1724.method_7353(
                        class_2561.method_43471(key),
                        true
                    );
                }
                // Light sources are refreshed immediately instead of waiting up to ten ticks for
                // the periodic update.
                DynamicLightHandler.updateLightSources();
                scheduleFullChunkRebuild(client);
                rebuildCounter = FULL_REBUILD_DURATION;
            }
            
            // Обновляем список алмазов
            DiamondFinder.tick();
            
            // Обновляем освещение
            tickCounter++;
            if (tickCounter >= LIGHT_UPDATE_INTERVAL) {
                tickCounter = 0;
                DynamicLightHandler.updateLightSources();
                DynamicLightHandler.rebuildChunks();
            }
            
            // Поддерживаем перестройку чанков
            if (rebuildCounter > 0) {
                rebuildCounter--;
                // The check runs on the already decremented value, so a rebuild happens only when
                // the countdown lands on a multiple of REBUILD_STEP_INTERVAL.
                if (rebuildCounter % REBUILD_STEP_INTERVAL == 0) {
                    scheduleFullChunkRebuild(client);
                }
            }
            
            // Спавним частицы
            DiamondHighlightRenderer.spawnParticles();
        });
        
        QuaroBexMod.LOGGER.info("Find Diamonds client loaded!");
    }
    
    /**
     * Очищает все данные и сбрасывает состояние при отключении от мира
     */
    private static void cleanup() {
        // Сбрасываем состояние мода
        DiamondFinder.clear();
        
        // Очищаем данные освещения
        DynamicLightHandler.clearAllLightData();
        
        // Сбрасываем счётчики
        tickCounter = 0;
        rebuildCounter = 0;
        
        // Сбрасываем флаг
        wasInWorld = false;
    }
    
    /**
     * Asks the renderer, through the WorldRendererAccessor invoker, to redraw a box of sections.
     * The box spans renderDistance chunks either way in x and z and eight sections above and below
     * the player. With renderDistance 12 that is 25 × 25 × 17 = 10625 calls.
     */
    private static void scheduleFullChunkRebuild(class_310 client) {
        // Returns early if any of the three fields is null, because field_1769 is cast and
        // field_1724 supplies the coordinates.
        if (client.field_1769 == null || client.field_1724 == null || client.field_1687 == null) return;
        
        WorldRendererAccessor renderer = (WorldRendererAccessor) client.field_1769;
        
        int playerChunkX = class_4076.method_18675(client.field_1724.method_31477());
        int playerChunkZ = class_4076.method_18675(client.field_1724.method_31479());
        int playerChunkY = class_4076.method_18675(client.field_1724.method_31478());
        
        int renderDistance = client.field_1690.method_42503().method_41753();
        
        for (int x = -renderDistance; x <= renderDistance; x++) {
            for (int z = -renderDistance; z <= renderDistance; z++) {
                int chunkX = playerChunkX + x;
                int chunkZ = playerChunkZ + z;
                
                // The vertical span is fixed at eight either side and does not depend on
                // renderDistance.
                for (int y = -8; y <= 8; y++) {
                    int chunkY = playerChunkY + y;
                    renderer.invokeScheduleChunkRender(chunkX, chunkY, chunkZ, true);
                }
            }
        }
    }
}
