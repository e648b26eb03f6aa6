/*
 * Wires the client side of the mod into Forge. Four unbound key mappings are built once in static
 * fields, registered on the mod event bus, and polled at the end of each client tick, where every
 * queued press starts a chest action through SortChestClientController. Container screens get the
 * mod's buttons when they finish initialising, and the Mods list gets a factory for the config
 * screen.
 */
package com.selrara.sortchest.forge;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.client.SortChestClientController;
import com.selrara.sortchest.client.SortChestScreenSupport;
import com.selrara.sortchest.client.screen.SortChestConfigScreen;
import com.selrara.sortchest.config.SortChestConfigManager;
import com.selrara.sortchest.plan.ChestActionType;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public final class SortChestForgeClient {
    private static final String CATEGORY = "key.categories.sortchest";

    private static final KeyMapping SORT = createKey(ChestActionType.SORT);
    private static final KeyMapping REFILL = createKey(ChestActionType.REFILL);
    private static final KeyMapping FILL = createKey(ChestActionType.FILL);
    private static final KeyMapping DUMP = createKey(ChestActionType.DUMP);

    private SortChestForgeClient() {
    }

    public static void init(IEventBus modEventBus) {
        // Key registration is a mod-bus event, while screen and tick events fire on the game-wide
        // bus.
        modEventBus.addListener(SortChestForgeClient::onRegisterKeyMappings);
        MinecraftForge.EVENT_BUS.addListener(SortChestForgeClient::onScreenInit);
        MinecraftForge.EVENT_BUS.addListener(SortChestForgeClient::onClientTick);
        // The Mods list's Config button opens the config screen over the screen it was pressed on.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new SortChestConfigScreen(parent)));
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SORT);
        event.register(REFILL);
        event.register(FILL);
        event.register(DUMP);
    }

    private static void onScreenInit(ScreenEvent.Init.Post event) {
        // Only container screens get buttons, and each button that SortChestScreenSupport creates
        // is registered through the event's addListener.
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> containerScreen)) {
            return;
        }

        SortChestScreenSupport.addButtons(containerScreen, button -> event.addListener(button));
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire at both the start and the end of a tick; acting only on END runs this
        // logic once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // The controller ticks even when keybinds are off, so actions already started keep
        // progressing. The enable flag is read from a fresh copy every tick, so a change saved in
        // the config screen applies on the next tick.
        SortChestClientController.tick(minecraft);
        if (!SortChestConfigManager.get().enableKeybinds) {
            return;
        }

        consume(SORT, ChestActionType.SORT);
        consume(REFILL, ChestActionType.REFILL);
        consume(FILL, ChestActionType.FILL);
        consume(DUMP, ChestActionType.DUMP);
    }

    private static void consume(KeyMapping mapping, ChestActionType actionType) {
        // Looping handles several presses queued in one tick, and each press starts its own
        // action.
        while (mapping.m_90859_()) {
            SortChest.logInfo("Keybind pressed: {}", actionType.id());
            SortChestClientController.beginAction(actionType);
        }
    }

    private static KeyMapping createKey(ChestActionType actionType) {
        // Key code -1 leaves the mapping unbound by default
        return new KeyMapping(actionType.keyTranslationKey(), InputConstants.Type.KEYSYM, -1, CATEGORY);
    }
}
