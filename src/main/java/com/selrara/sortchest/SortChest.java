/*
 * Holds the mod id, one shared logger and one-time startup: init loads the configuration at most
 * once, and the three log helpers prefix every message with "SortChest: " while passing
 * placeholder arguments through unchanged.
 */
package com.selrara.sortchest;

import com.selrara.sortchest.config.SortChestConfigManager;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public final class SortChest {
    public static final String MOD_ID = "sortchest";
    public static final Logger LOGGER = LogUtils.getLogger();

    private static boolean initialized;

    private SortChest() {
    }

    /**
     * Synchronized so two callers cannot both see the flag unset and load the configuration twice;
     * the flag is set only after load returns.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }

        SortChestConfigManager.load();
        initialized = true;
    }

    public static void logInfo(String message, Object... arguments) {
        LOGGER.info("SortChest: " + message, arguments);
    }

    public static void logWarn(String message, Object... arguments) {
        LOGGER.warn("SortChest: " + message, arguments);
    }

    public static void logError(String message, Object... arguments) {
        LOGGER.error("SortChest: " + message, arguments);
    }
}
