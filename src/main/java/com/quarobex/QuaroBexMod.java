/*
 * Holds the mod id and the shared logger, which the client initializer also uses; common startup
 * only logs a message.
 */
package com.quarobex;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuaroBexMod implements ModInitializer {
    public static final String MOD_ID = "find-diamonds";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Find Diamonds mod загружен!");
    }
}
