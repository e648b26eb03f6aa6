/*
 * Checks loading config/sortchest.json. Out-of-range values are clamped, and the result is written
 * back. A missing, empty or malformed file gives the defaults and writes them out. Results are
 * checked both in memory and by reading the file back with Gson.
 */
package com.selrara.sortchest.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.selrara.sortchest.forge.SortChestForge;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

class SortChestConfigLoadTest {
    private static final Path FILE = Path.of("config", "sortchest.json");

    private static SortChestConfig saved() throws Exception {
        return new Gson().fromJson(Files.readString(FILE), SortChestConfig.class);
    }

    @Test
    void loadingTheModClampsOutOfRangeValuesAndSavesThem() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Every value is out of range. The sort mode is lowercase and has spaces around it.
        Files.writeString(FILE, "{\"clickDelayTicks\": 5, \"buttonOffsetX\": 500, \"buttonOffsetY\": -500, \"sortMode\": \" name \"}");

        FMLJavaModLoadingContext.begin(new EventBus());
        // Constructing the mod inside a loading context is what loads the config here.
        new SortChestForge();

        // Both the in-memory config and the rewritten file must hold the clamped values.
        for (SortChestConfig config : new SortChestConfig[] {SortChestConfigManager.get(), saved()}) {
            assertEquals(2, config.clickDelayTicks);
            assertEquals(80, config.buttonOffsetX);
            assertEquals(-80, config.buttonOffsetY);
            // " name " is trimmed and uppercased to a valid mode.
            assertEquals("NAME", config.sortMode);
        }
    }

    @Test
    void missingEmptyOrMalformedFileGivesDefaultsAndWritesThem() throws Exception {
        // The defaults serialized the same way, so whole configs compare as one string.
        String defaults = new Gson().toJson(SortChestConfig.defaults());
        Files.deleteIfExists(FILE);
        SortChestConfigManager.load();
        assertEquals(defaults, new Gson().toJson(saved()));

        Files.writeString(FILE, "");
        SortChestConfigManager.load();
        assertEquals(defaults, new Gson().toJson(saved()));
        assertEquals(defaults, new Gson().toJson(SortChestConfigManager.get()));

        // A JSON object cut off mid-way counts as malformed.
        Files.writeString(FILE, "{\"clickDelayTicks\": 2,");
        SortChestConfigManager.load();
        assertEquals(defaults, new Gson().toJson(saved()));
    }
}
