// Stand-in for the game's own start (net.minecraft.client.main.Main). It does the game's and
// Forge's part and no more: loads the mod, joins a single-player world, then reads one command a
// line from standard input (see the README) and does it as a player would.
package net.minecraft.client.main;

import dev.architectury.platform.Platform;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Unlike the game's Main, which parses many launch options and runs its loop until the window
 * closes, this class reads only --gameDir. It runs no loop of its own and returns once standard
 * input ends.
 */
public final class Main {
    private static final String MOD_CLASS = "com.selrara.sortchest.forge.SortChestForge";
    private static final Pattern ITEM = Pattern.compile("([^{*]+)(\\{.*})?(?:\\*(\\d+))?");
    /**
     * The key mappings that mods registered, as the game's options keep them.
     */
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static int nextContainerId = 1;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        int at = Arrays.asList(args).indexOf("--gameDir");
        start(Path.of(at >= 0 && at + 1 < args.length ? args[at + 1] : ""));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                execute(line.trim());
            }
        }
    }

    /**
     * Loads the mod as Forge does, then joins a single-player world.
     */
    public static void start(Path gameDir) throws ReflectiveOperationException {
        Platform.setGameFolder(gameDir);
        registerItems();
        Language.load("minecraft");
        Class<?> modClass = Class.forName(MOD_CLASS);
        Language.load(modClass.getAnnotation(Mod.class).value());
        IEventBus modEventBus = new EventBus();
        FMLJavaModLoadingContext.begin(modEventBus);
        modClass.getConstructor().newInstance();
        modEventBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));

        Minecraft minecraft = Minecraft.m_91087_();
        UUID playerId = UUID.randomUUID();
        minecraft.f_91074_ = new LocalPlayer(playerId);
        minecraft.f_91072_ = new MultiPlayerGameMode(minecraft);
        minecraft.singleplayerServer = new IntegratedServer();
        minecraft.singleplayerServer.m_6846_().add(new ServerPlayer(playerId));
    }

    public static void execute(String line) {
        String[] words = line.split(" ");
        List<String> rest = Arrays.asList(words).subList(1, words.length);
        Minecraft minecraft = Minecraft.m_91087_();
        switch (words[0]) {
            case "inventory" -> {
                List<ItemStack> stacks = parseStacks(rest, 36);
                setAll(minecraft.f_91074_.inventory, stacks);
                if (serverPlayer() != null) {
                    setAll(serverPlayer().inventory, stacks);
                }
            }
            case "chest" -> openChest(Integer.parseInt(rest.get(0)), parseStacks(rest.subList(1, rest.size()), 9 * Integer.parseInt(rest.get(0))));
            case "hold" -> {
                ItemStack stack = parseStack(rest.get(0));
                minecraft.f_91074_.f_36096_.m_142503_(stack.m_41777_());
                if (serverPlayer() != null) {
                    serverPlayer().f_36096_.m_142503_(stack.m_41777_());
                }
            }
            case "click" -> click(rest);
            case "key" -> {
                KEY_MAPPINGS.stream().filter(mapping -> mapping.getName().equals(rest.get(0))).findFirst()
                        .ifPresentOrElse(KeyMapping::click, () -> System.out.println("no key mapping " + rest.get(0)));
                // The game's next tick consumes the press.
                tick(1);
            }
            case "tick" -> tick(rest.isEmpty() ? 1 : Integer.parseInt(rest.get(0)));
            case "show" -> show();
            case "config" -> ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).ifPresentOrElse(
                    factory -> minecraft.m_91152_(factory.screenFunction().apply(minecraft, minecraft.f_91080_)),
                    () -> System.out.println("the mod has no config screen"));
            case "close" -> {
                if (minecraft.f_91080_ != null) {
                    minecraft.f_91080_.m_7379_();
                }
            }
            default -> System.out.println("unknown command " + words[0]);
        }
    }

    public static ServerPlayer serverPlayer() {
        IntegratedServer server = Minecraft.m_91087_().m_91092_();
        return server == null ? null : server.m_6846_().m_11259_(Minecraft.m_91087_().f_91074_.m_20148_());
    }

    /**
     * The client's menu and, in single player, the server player's own copy with the same id.
     */
    private static void openChest(int rows, List<ItemStack> contents) {
        Minecraft minecraft = Minecraft.m_91087_();
        int containerId = nextContainerId++;
        ChestMenu menu = new ChestMenu(containerId, rows, copies(contents), minecraft.f_91074_.inventory);
        minecraft.f_91074_.f_36096_ = menu;
        ServerPlayer serverPlayer = serverPlayer();
        if (serverPlayer != null) {
            ChestMenu serverMenu = new ChestMenu(containerId, rows, copies(contents), serverPlayer.inventory);
            serverMenu.setRemote(menu);
            serverPlayer.f_36096_ = serverMenu;
        }
        minecraft.m_91152_(new ContainerScreen(menu, Component.m_237115_(rows == 6 ? "container.chestDouble" : "container.chest")));
    }

    /**
     * LABEL [N]: the Nth widget (the first by default) whose text is LABEL, clicked with the mouse.
     */
    private static void click(List<String> words) {
        int last = words.size() - 1;
        boolean numbered = last > 0 && words.get(last).matches("\\d+");
        String label = String.join(" ", numbered ? words.subList(0, last) : words);
        int wanted = numbered ? Integer.parseInt(words.get(last)) : 1;
        Screen screen = Minecraft.m_91087_().f_91080_;
        List<Button> matches = screen == null ? List.of()
                : screen.widgets().stream().filter(widget -> widget.getMessage().getString().equals(label)).toList();
        if (matches.size() < wanted) {
            System.out.println("no widget " + label);
        } else if (!matches.get(wanted - 1).click()) {
            System.out.println("widget " + label + " is inactive");
        }
    }

    /**
     * Each tick posts START and END on the game bus, then a frame is drawn.
     */
    private static void tick(int count) {
        for (int tick = 0; tick < count; tick++) {
            // The game runs its whole client tick between START and END. Here nothing runs between
            // them, so only the handlers on the bus act.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            render();
        }
    }

    private static GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen != null) {
            screen.m_88315_(graphics, -1, -1, 0);
        }
        return graphics;
    }

    private static void show() {
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = render();
        Screen screen = minecraft.f_91080_;
        if (screen == null) {
            System.out.println("no screen");
            return;
        }
        System.out.println("screen: " + screen.m_96636_().getString());
        for (Button widget : screen.widgets()) {
            System.out.printf("  widget [%s] at %d,%d size %dx%d %s%s%n", widget.getMessage().getString(), widget.x, widget.y,
                    widget.width, widget.height, widget.f_93623_ ? "active" : "inactive",
                    widget.getTooltip() == null ? "" : " tooltip \"" + widget.getTooltip().message().getString().replace("\n", "\\n") + "\"");
        }
        graphics.drawnText.forEach(text -> System.out.println("  text " + text));
        AbstractContainerMenu menu = minecraft.f_91074_.f_36096_;
        if (menu instanceof ChestMenu chest) {
            int chestSlots = chest.m_39265_() * 9;
            for (int row = 0; row < chest.f_38839_.size() / 9; row++) {
                List<String> stacks = new ArrayList<>();
                for (int index = row * 9; index < row * 9 + 9; index++) {
                    stacks.add(menu.m_38853_(index).m_7993_().toString());
                }
                System.out.println((row * 9 < chestSlots ? "  chest  " : "  player ") + String.join(" ", stacks));
            }
            System.out.println("  cursor " + menu.m_142621_());
        }
    }

    private static List<ItemStack> parseStacks(List<String> words, int size) {
        List<ItemStack> stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
        for (int index = 0; index < Math.min(size, words.size()); index++) {
            stacks.set(index, parseStack(words.get(index)));
        }
        return stacks;
    }

    /**
     * namespace:path, then {text} for the stack's tag, then *count (1 by default); "-" is empty.
     * An id the registry doesn't know becomes a plain item, as another mod's item would.
     */
    public static ItemStack parseStack(String word) {
        Matcher matcher = ITEM.matcher(word);
        if (word.equals("-") || !matcher.matches()) {
            return ItemStack.f_41583_;
        }
        ResourceLocation id = ResourceLocation.m_135820_(matcher.group(1));
        Item item = BuiltInRegistries.f_257033_.get(id);
        if (item == null) {
            item = BuiltInRegistries.f_257033_.register(id, new Item(new Item.Properties()));
        }
        CompoundTag tag = matcher.group(2) == null ? null : new CompoundTag(matcher.group(2));
        return new ItemStack(item, matcher.group(3) == null ? 1 : Integer.parseInt(matcher.group(3)), tag);
    }

    private static List<ItemStack> copies(List<ItemStack> stacks) {
        return new ArrayList<>(stacks.stream().map(ItemStack::m_41777_).toList());
    }

    private static void setAll(List<ItemStack> target, List<ItemStack> stacks) {
        for (int index = 0; index < target.size(); index++) {
            target.set(index, stacks.get(index).m_41777_());
        }
    }

    /**
     * A few vanilla items with their real classes, stack sizes and tags, one or more for each
     * sort category.
     */
    private static void registerItems() {
        // The game registers all of its items at bootstrap and reads their tags from data pack
        // files. Here only these ids exist at start, and their tags come from the names passed to
        // register below.
        Item.Properties one = new Item.Properties().stacksTo(1);
        register("stone", new BlockItem(new Item.Properties()));
        register("dirt", new BlockItem(new Item.Properties()), "dirt");
        register("sand", new BlockItem(new Item.Properties()), "sand");
        register("oak_log", new BlockItem(new Item.Properties()), "logs", "logs_that_burn", "oak_logs");
        register("oak_planks", new BlockItem(new Item.Properties()), "planks");
        register("iron_ingot", new Item(new Item.Properties()), "beacon_payment_items", "forge:ingots", "forge:ingots/iron");
        register("gold_ingot", new Item(new Item.Properties()), "beacon_payment_items", "forge:ingots", "forge:ingots/gold");
        register("diamond", new Item(new Item.Properties()), "beacon_payment_items", "forge:gems", "forge:gems/diamond");
        register("coal", new Item(new Item.Properties()), "coals");
        register("iron_sword", new SwordItem(Tiers.IRON, one), "swords", "tools");
        register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, one), "pickaxes", "tools");
        register("bow", new BowItem(one));
        register("arrow", new ArrowItem(new Item.Properties()), "arrows");
        register("iron_helmet", new ArmorItem(() -> "iron", ArmorItem.Type.HELMET, one));
        register("bread", new Item(new Item.Properties().food()));
        register("apple", new Item(new Item.Properties().food()));
        register("cod", new Item(new Item.Properties().food()), "fishes");
        register("potion", new PotionItem(one));
        register("redstone", new BlockItem(new Item.Properties()), "forge:dusts", "forge:dusts/redstone");
        register("torch", new BlockItem(new Item.Properties()));
        register("rail", new BlockItem(new Item.Properties()), "rails");
        register("bucket", new Item(new Item.Properties().stacksTo(16)));
    }

    @SuppressWarnings("unchecked")
    private static void register(String path, Item item, String... tags) {
        Registry<Item> items = BuiltInRegistries.f_257033_;
        items.register(new ResourceLocation("minecraft", path), item,
                Arrays.stream(tags).map(tag -> TagKey.<Item>create(tag)).toArray(TagKey[]::new));
    }
}
