package com.selrara.sortchest;

import com.selrara.sortchest.config.SortChestConfig;
import com.selrara.sortchest.config.SortChestConfigManager;
import com.selrara.sortchest.inventory.InventorySnapshot;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.main.Main;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * The game as a player starts it: the host loads the mod once per test process (each test class
 * has its own), in the working directory under target/.
 */
public final class Game {
    static {
        try {
            Main.start(Path.of(""));
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private Game() {
    }

    /**
     * Runs host commands and returns what they printed (messages and host notes, not the log).
     */
    public static String run(String... commands) {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String command : commands) {
                Main.execute(command);
            }
        } finally {
            System.setOut(original);
        }
        return printed.toString();
    }

    /**
     * Saves a config of the defaults with the given changes, as the config file would hold it.
     */
    public static void config(Consumer<SortChestConfig> changes) {
        SortChestConfig config = SortChestConfig.defaults();
        changes.accept(config);
        SortChestConfigManager.set(config);
    }

    public static AbstractContainerMenu clientMenu() {
        return Minecraft.m_91087_().f_91074_.f_36096_;
    }

    public static AbstractContainerMenu serverMenu() {
        return Main.serverPlayer().f_36096_;
    }

    /**
     * The non-empty stacks of slots from..to-1 of a menu, e.g. "minecraft:dirt*5 minecraft:stone*1".
     */
    public static String slots(AbstractContainerMenu menu, int from, int to) {
        List<String> stacks = new ArrayList<>();
        for (int index = from; index < to; index++) {
            stacks.add(menu.m_38853_(index).m_7993_().toString());
        }
        return String.join(" ", stacks).replaceAll("( -)+$", "");
    }

    public static ItemStack stack(String item) {
        return Main.parseStack(item);
    }

    /**
     * A snapshot whose first chestSlots items are the chest and the rest the player's.
     */
    public static InventorySnapshot snapshot(int chestSlots, String... items) {
        return new InventorySnapshot(1, chestSlots, Arrays.stream(items).map(Game::stack).toList(), ItemStack.f_41583_);
    }

    public static List<String> widgetLabels() {
        return Minecraft.m_91087_().f_91080_.widgets().stream().map(widget -> widget.getMessage().getString()).toList();
    }

    public static Button widget(String label) {
        return Minecraft.m_91087_().f_91080_.widgets().stream()
                .filter(widget -> widget.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }
}
