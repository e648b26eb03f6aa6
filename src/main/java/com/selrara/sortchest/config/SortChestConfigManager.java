/*
 * Keeps the single live config in memory and mirrors it to sortchest.json in the platform config
 * folder. load() reads and clamps the file, falls back to defaults when the file is missing, empty
 * or unreadable, and writes the result back each time. get() and set() hand out and take in
 * copies, so no caller shares the live instance. Every write goes through saveInternal, which is
 * called only from the synchronized methods.
 */
package com.selrara.sortchest.config;

import com.selrara.sortchest.SortChest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class SortChestConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Platform.getConfigFolder().resolve("sortchest.json");

    private static SortChestConfig config = SortChestConfig.defaults();

    private SortChestConfigManager() {
    }

    public static synchronized void load() {
        if (!Files.exists(CONFIG_PATH)) {
            config = SortChestConfig.defaults();
            saveInternal();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            SortChestConfig loaded = GSON.fromJson(reader, SortChestConfig.class);
            // fromJson returns null for an empty file, which is then treated like a missing one.
            config = loaded == null ? SortChestConfig.defaults() : loaded;
            config.clamp();
            // Rewriting after clamp leaves the file holding the corrected values.
            saveInternal();
        } catch (IOException | JsonParseException exception) {
            SortChest.LOGGER.warn("Failed to load Sort Chest config, using defaults.", exception);
            config = SortChestConfig.defaults();
            // After a read or parse failure, the file is overwritten with defaults.
            saveInternal();
        }
    }

    public static synchronized SortChestConfig get() {
        return config.copy();
    }

    public static synchronized void set(SortChestConfig newConfig) {
        config = newConfig.copy();
        config.clamp();
        saveInternal();
    }

    private static void saveInternal() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            SortChest.LOGGER.error("Failed to save Sort Chest config.", exception);
        }
    }

}
