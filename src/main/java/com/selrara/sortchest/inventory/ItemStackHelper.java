/*
 * Classifies item stacks and builds the orderings a chest sort uses, along with equality, merge
 * and copy helpers. comparatorFor picks a Comparator per SortMode. The category ordering keys each
 * stack by category(), groupKey() and materialKey(). Each of those walks a fixed chain of tests
 * over tags, the item's Java class and tokens of its cleaned registry path, and stops at the first
 * source that answers. Every chain relies on cleanKey or normalizeTagPath running before
 * containsToken or a prefix test. All members are static and the lookup tables are filled once
 * during class initialization, so nothing changes between calls.
 */
package com.selrara.sortchest.inventory;

import com.selrara.sortchest.SortChest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TridentItem;

/**
 * Holds no instance state: the constructor is private and every other member is static. The
 * List.of and Map.of tables are immutable, and MATERIAL_ORDER is only written while
 * buildMaterialOrder fills it, so the comparators can be shared across any number of sorts.
 */
public final class ItemStackHelper {
    /**
     * This is the final tie-breaker for every mode: item id, then damage, then the tag string,
     * then the larger count first.
     */
    private static final Comparator<ItemStack> DETAIL_COMPARATOR = Comparator
            .comparing(ItemStackHelper::itemId)
            .thenComparingInt(ItemStack::m_41773_)
            .thenComparing(ItemStackHelper::tagKey)
            .thenComparing(Comparator.comparingInt(ItemStack::m_41613_).reversed());

    /**
     * Orders by SortCategory priority, then by the groupKey string, then by the material's index
     * in MATERIAL_ORDER, then by the material string itself, so one group clusters together with
     * its listed materials on a fixed ladder. Example: iron (index 13) sorts before diamond (15)
     * inside the same group. Unlisted materials such as tin all get Integer.MAX_VALUE and fall
     * back to alphabetical materialKey.
     */
    public static final Comparator<ItemStack> CATEGORY_COMPARATOR = Comparator
            .comparingInt(ItemStackHelper::categoryPriority)
            .thenComparing(ItemStackHelper::groupKey)
            .thenComparingInt(ItemStackHelper::materialPriority)
            .thenComparing(ItemStackHelper::materialKey)
            .thenComparing(DETAIL_COMPARATOR);

    /**
     * Same instance as CATEGORY_COMPARATOR, so either name yields identical ordering.
     */
    public static final Comparator<ItemStack> SORT_COMPARATOR = CATEGORY_COMPARATOR;

    /**
     * A null mode falls back to CATEGORY, and the resolved name is logged on every call. The
     * switch expression has no default, so each new SortMode constant needs its own case here or
     * the class stops compiling.
     */
    public static Comparator<ItemStack> comparatorFor(SortMode mode) {
        SortMode resolvedMode = mode == null ? SortMode.CATEGORY : mode;
        SortChest.logInfo("ItemStackHelper comparator mode: {}", resolvedMode.name());
        return switch (resolvedMode) {
            case CATEGORY -> CATEGORY_COMPARATOR;
            // displayName is lowercased with Locale.ROOT, so NAME ignores letter case; equal names
            // fall through to DETAIL_COMPARATOR.
            case NAME -> Comparator
                    .comparing(ItemStackHelper::displayName)
                    .thenComparing(DETAIL_COMPARATOR);
            // Clusters stacks by the m_135827_ part of the item's registry key, then by name
            // inside each cluster.
            case MOD -> Comparator
                    .comparing(ItemStackHelper::modId)
                    .thenComparing(ItemStackHelper::displayName)
                    .thenComparing(DETAIL_COMPARATOR);
            // reversed() is applied before thenComparing, so only the count key is descending.
            // The CATEGORY_COMPARATOR tie-break keeps its own ascending order.
            case COUNT -> Comparator
                    .<ItemStack>comparingInt(ItemStack::m_41613_)
                    .reversed()
                    .thenComparing(CATEGORY_COMPARATOR);
            // Keys each stack by its lexicographically smallest tag string; stacks with no tags
            // get "" and so come first.
            case TAGS -> Comparator
                    .comparing(ItemStackHelper::primaryTagKey)
                    .thenComparing(ItemStackHelper::displayName)
                    .thenComparing(DETAIL_COMPARATOR);
        };
    }

    /**
     * Static fields initialize in textual order, so this map is built after the comparators above.
     * That is fine because they only reach it through materialPriority once compare actually runs.
     */
    private static final Map<String, Integer> MATERIAL_ORDER = buildMaterialOrder();

    /**
     * Maps a convention tag prefix to the singular group name used by groupKey; the keys also
     * drive materialFromConventionTagPath. Map.of iteration order is unspecified, which does not
     * change results because no key starts another key followed by / or _, so at most one key
     * matches any tag string.
     */
    private static final Map<String, String> CONVENTION_GROUPS = Map.of(
            "ingots", "ingot",
            "nuggets", "nugget",
            "gems", "gem",
            "dusts", "dust",
            "plates", "plate",
            "rods", "rod",
            "ores", "ore",
            "raw_materials", "raw_material",
            "storage_blocks", "storage_block",
            "seeds", "seed");

    /**
     * Matched as whole underscore-separated tokens of the cleaned path by isRedstone. So "torch"
     * puts any path with a torch token, such as soul_torch, in REDSTONE, while "rail" does not
     * match "trail".
     */
    private static final List<String> REDSTONE_HINTS = List.of(
            "redstone", "repeater", "comparator", "observer", "lever", "piston", "daylight_detector",
            "tripwire", "target", "dispenser", "dropper", "hopper", "note_block", "jukebox", "lightning_rod",
            "calibrated_sculk_sensor", "sculk_sensor", "rail", "torch");

    /**
     * Hints ending in an underscore are prefix tests in isNatural (raw_iron matches raw_). The
     * rest are token tests, so "ore" matches iron_ore but not "core".
     */
    private static final List<String> NATURAL_HINTS = List.of(
            "log", "wood", "stem", "hyphae", "sapling", "leaves", "flower", "grass", "fern",
            "bush", "vine", "mushroom", "fungus", "roots", "cactus", "kelp", "seagrass",
            "coral", "dirt", "mud", "sand", "gravel", "clay", "snow", "ice", "moss", "ore", "raw_");

    /**
     * Token hints for isMaterial. For example, "book" makes a path like enchanted_book a material
     * when no earlier category test claims it.
     */
    private static final List<String> MATERIAL_HINTS = List.of(
            "ingot", "nugget", "gem", "dust", "plate", "rod", "shard", "crystal", "chunk",
            "scrap", "cloth", "hide", "leather", "string", "feather", "bone", "pearl",
            "powder", "resin", "essence", "coal", "charcoal", "slime_ball", "honeycomb",
            "paper", "book");

    /**
     * Scanned in list order by materialFromRegistryPath, and the first token hit wins. For that
     * reason "dark_oak" must precede "oak": dark_oak_planks contains the token oak and would
     * otherwise yield oak.
     */
    private static final List<String> MATERIAL_NAMES = List.of(
            "dark_oak", "netherite", "chainmail", "mangrove", "crimson", "warped",
            "spruce", "jungle", "acacia", "cherry", "bamboo", "birch", "stone", "wood",
            "oak", "iron", "gold", "diamond", "copper", "emerald", "lapis", "redstone",
            "quartz", "amethyst", "coal", "leather", "turtle", "bronze", "steel", "tin",
            "silver", "lead", "nickel", "uranium", "osmium");

    private ItemStackHelper() {
    }

    /**
     * Tests run in a fixed order and the first hit decides, so an item matching several tests
     * lands in the earliest one. Example: redstone_ore becomes REDSTONE, not NATURAL, because
     * isRedstone runs first. A stack for which m_41619_ holds goes straight to MISC without
     * touching the registry.
     */
    public static SortCategory category(ItemStack stack) {
        if (stack.m_41619_()) {
            return SortCategory.MISC;
        }
        if (isRedstone(stack)) {
            return SortCategory.REDSTONE;
        }
        if (isPotion(stack)) {
            return SortCategory.POTIONS;
        }
        if (isFood(stack)) {
            return SortCategory.FOOD;
        }
        if (isArmor(stack)) {
            return SortCategory.ARMOR;
        }
        if (isWeapon(stack)) {
            return SortCategory.WEAPONS;
        }
        if (isTool(stack)) {
            return SortCategory.TOOLS;
        }
        if (isNatural(stack)) {
            return SortCategory.NATURAL;
        }
        // Items that isNatural accepts never reach this test. Any other BlockItem stops here
        // before isMaterial runs, so a block whose path carries a MATERIAL_HINTS token still ends
        // up in BLOCKS.
        if (stack.m_41720_() instanceof BlockItem) {
            return SortCategory.BLOCKS;
        }
        if (isMaterial(stack)) {
            return SortCategory.MATERIALS;
        }
        return SortCategory.MISC;
    }

    /**
     * Returns the first non-empty answer from these sources in order: listed tags, convention
     * tags, the item's class, the food test, then tokens in the registry path. If all of them
     * fail, the cleaned registry path itself becomes the group, so such an item forms a group of
     * its own.
     */
    public static String groupKey(ItemStack stack) {
        // The m_41619_ case yields "", which sorts ahead of every real group string.
        if (stack.m_41619_()) {
            return "";
        }

        String group = groupFromKnownTags(stack);
        if (!group.isEmpty()) {
            return group;
        }

        group = groupFromConventionTags(stack);
        if (!group.isEmpty()) {
            return group;
        }

        group = groupFromItemType(stack);
        if (!group.isEmpty()) {
            return group;
        }

        // Runs after the class test and before the path scan. A food item therefore lands in
        // "food" even when its path also holds a token that groupFromRegistryPath would map
        // elsewhere.
        if (isFood(stack)) {
            return "food";
        }

        group = groupFromRegistryPath(registryPath(stack));
        if (!group.isEmpty()) {
            return group;
        }

        return cleanKey(registryPath(stack));
    }

    /**
     * Supplies the third and fourth sort keys, trying tool tier, armor material, convention tags,
     * then the registry path. An empty result gets Integer.MAX_VALUE in materialPriority and sorts
     * among the unlisted materials.
     */
    public static String materialKey(ItemStack stack) {
        if (stack.m_41619_()) {
            return "";
        }

        String material = materialFromTier(stack);
        if (!material.isEmpty()) {
            return material;
        }

        material = materialFromArmor(stack);
        if (!material.isEmpty()) {
            return material;
        }

        material = materialFromConventionTags(stack);
        if (!material.isEmpty()) {
            return material;
        }

        return materialFromRegistryPath(registryPath(stack));
    }

    /**
     * Full string of the key BuiltInRegistries.f_257033_ gives the stack's item. It is the first
     * detail tie-breaker and the basis of sameItemId.
     */
    public static String itemId(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    public static String modId(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135827_();
    }

    public static String displayName(ItemStack stack) {
        return stack.m_41786_().getString().toLowerCase(Locale.ROOT);
    }

    /**
     * Turns every tag into its location string and sorts them, so the result does not depend on
     * the order m_204131_ streams them. A stack without tags gives "".
     */
    public static String primaryTagKey(ItemStack stack) {
        return stack.m_204131_()
                .map(tag -> tag.f_203868_().toString())
                .sorted()
                .findFirst()
                .orElse("");
    }

    public static String tagKey(ItemStack stack) {
        // A null tag maps to "", which sorts before any non-empty string.
        return stack.m_41783_() == null ? "" : stack.m_41783_().toString();
    }

    /**
     * Two empty stacks count as equal, but an empty stack never matches one that is not empty.
     */
    public static boolean exactMatch(ItemStack left, ItemStack right) {
        if (left.m_41619_() || right.m_41619_()) {
            return left.m_41619_() && right.m_41619_();
        }

        // Beyond sameMergeGroup, the m_41613_ values must be identical: 32 against 32 matches, 32
        // against 31 does not.
        return sameMergeGroup(left, right) && left.m_41613_() == right.m_41613_();
    }

    /**
     * Shared test behind exactMatch and canCombineInto.
     */
    public static boolean sameMergeGroup(ItemStack left, ItemStack right) {
        if (left.m_41619_() || right.m_41619_()) {
            return left.m_41619_() && right.m_41619_();
        }

        // Equal damage is required in addition to ItemStack.m_150942_.
        return ItemStack.m_150942_(left, right) && left.m_41773_() == right.m_41773_();
    }

    public static boolean sameItemId(ItemStack left, ItemStack right) {
        // Unlike exactMatch and sameMergeGroup, two empty stacks are not treated as the same id
        // here.
        if (left.m_41619_() || right.m_41619_()) {
            return false;
        }

        // Compares only the full key strings, so damage, counts and tags play no part here.
        return itemId(left).equals(itemId(right));
    }

    /**
     * This is false for empty stacks and once the target's count has reached its max stack
     * size. It does not check how much of moving would fit.
     */
    public static boolean canCombineInto(ItemStack target, ItemStack moving) {
        if (target.m_41619_() || moving.m_41619_() || !sameMergeGroup(target, moving)) {
            return false;
        }

        // Example: a target at 63 with an m_41741_ of 64 accepts, while one at 64 refuses,
        // whatever the count of moving.
        return target.m_41613_() < target.m_41741_();
    }

    /**
     * For an empty stack this returns the shared ItemStack.f_41583_ instance rather than a new
     * object, so callers must not mutate the result in that case.
     */
    public static ItemStack copy(ItemStack stack) {
        return stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_();
    }

    /**
     * Keeps size and order. stacks must not be null because size() is read first. Every m_41619_
     * entry becomes the shared ItemStack.f_41583_, so the new list can hold that one object
     * several times.
     */
    public static List<ItemStack> copyStacks(List<ItemStack> stacks) {
        List<ItemStack> copies = new ArrayList<>(stacks.size());
        for (ItemStack stack : stacks) {
            copies.add(copy(stack));
        }
        return copies;
    }

    /**
     * Lower priority values sort first, because CATEGORY_COMPARATOR compares these ints ascending.
     */
    private static int categoryPriority(ItemStack stack) {
        return category(stack).priority();
    }

    /**
     * Listed materials map to their MATERIAL_ORDER index. Anything else, including "", gets
     * Integer.MAX_VALUE so it follows every listed material.
     */
    private static int materialPriority(ItemStack stack) {
        String material = materialKey(stack);
        return MATERIAL_ORDER.getOrDefault(material, Integer.MAX_VALUE);
    }

    /**
     * Only the cleaned path is inspected here; tags and item classes are not consulted.
     */
    private static boolean isRedstone(ItemStack stack) {
        String path = cleanKey(registryPath(stack));
        for (String hint : REDSTONE_HINTS) {
            if (containsToken(path, hint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike most tests, this uses plain substring checks on the uncleaned path. Any path
     * containing potion or brew anywhere, such as brewing_stand, counts.
     */
    private static boolean isPotion(ItemStack stack) {
        String path = registryPath(stack);
        return stack.m_41720_() instanceof PotionItem
                || path.contains("potion")
                || path.contains("brew");
    }

    /**
     * "stew" is also a substring test, not a token test, so it matches inside longer path
     * segments.
     */
    private static boolean isFood(ItemStack stack) {
        return stack.m_41614_()
                || stack.m_204117_(ItemTags.f_13156_)
                || registryPath(stack).contains("stew");
    }

    private static boolean isArmor(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem) {
            return true;
        }

        String path = cleanKey(registryPath(stack));
        return containsToken(path, "helmet")
                || containsToken(path, "chestplate")
                || containsToken(path, "leggings")
                || containsToken(path, "boots");
    }

    /**
     * Tag and class checks catch matching items whatever their path; the token fallback catches
     * the rest by name. Token matching keeps bowl out, because bowl is not the token bow.
     */
    private static boolean isWeapon(ItemStack stack) {
        if (stack.m_204117_(ItemTags.f_271388_)
                || stack.m_204117_(ItemTags.f_13161_)
                || stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof TridentItem
                || stack.m_41720_() instanceof ArrowItem) {
            return true;
        }

        String path = cleanKey(registryPath(stack));
        return containsToken(path, "sword")
                || containsToken(path, "crossbow")
                || containsToken(path, "longbow")
                || containsToken(path, "bow")
                || containsToken(path, "trident")
                || containsToken(path, "arrow")
                || containsToken(path, "bolt");
    }

    /**
     * Each tool name needs its own token because matching is by whole segment: iron_pickaxe holds
     * the token pickaxe but not axe.
     */
    private static boolean isTool(ItemStack stack) {
        if (stack.m_204117_(ItemTags.f_271360_)
                || stack.m_204117_(ItemTags.f_271207_)
                || stack.m_204117_(ItemTags.f_271138_)
                || stack.m_204117_(ItemTags.f_271298_)
                || stack.m_204117_(ItemTags.f_271540_)
                || stack.m_41720_() instanceof PickaxeItem
                || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof ShovelItem
                || stack.m_41720_() instanceof HoeItem
                || stack.m_41720_() instanceof FishingRodItem
                || stack.m_41720_() instanceof ShearsItem
                || stack.m_41720_() instanceof FlintAndSteelItem
                || stack.m_41720_() instanceof ShieldItem) {
            return true;
        }

        String path = cleanKey(registryPath(stack));
        return containsToken(path, "pickaxe")
                || containsToken(path, "axe")
                || containsToken(path, "shovel")
                || containsToken(path, "spade")
                || containsToken(path, "hoe")
                || containsToken(path, "hammer")
                || containsToken(path, "wrench")
                || containsToken(path, "shears")
                || containsToken(path, "shield");
    }

    /**
     * Checks listed tags first, then convention tags under ores or raw_materials, then the
     * NATURAL_HINTS list.
     */
    private static boolean isNatural(ItemStack stack) {
        if (isAnyTag(
                stack,
                ItemTags.f_13182_,
                ItemTags.f_13181_,
                ItemTags.f_13143_,
                ItemTags.f_13180_,
                ItemTags.f_13145_,
                ItemTags.f_13148_,
                ItemTags.f_13149_,
                ItemTags.f_13137_,
                ItemTags.f_198160_,
                ItemTags.f_13152_,
                ItemTags.f_144312_,
                ItemTags.f_144313_,
                ItemTags.f_144315_,
                ItemTags.f_144316_,
                ItemTags.f_144317_,
                ItemTags.f_144318_,
                ItemTags.f_144314_)) {
            return true;
        }

        if (hasConventionTagPrefix(stack, "ores", "raw_materials")) {
            return true;
        }

        String path = cleanKey(registryPath(stack));
        for (String hint : NATURAL_HINTS) {
            // A trailing underscore marks a prefix hint. containsToken could never match such a
            // hint, because cleaned paths have no doubled or trailing underscores.
            if (hint.endsWith("_")) {
                if (path.startsWith(hint)) {
                    return true;
                }
            } else if (containsToken(path, hint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isMaterial(ItemStack stack) {
        // Convention prefixes are matched the same way as in isNatural: exact, or followed by / or
        // _.
        if (hasConventionTagPrefix(stack, "ingots", "nuggets", "gems", "dusts", "plates", "rods", "raw_materials")) {
            return true;
        }

        if (stack.m_204117_(ItemTags.f_13160_) || stack.m_204117_(ItemTags.f_13164_)) {
            return true;
        }

        String path = cleanKey(registryPath(stack));
        for (String hint : MATERIAL_HINTS) {
            if (containsToken(path, hint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic varargs of TagKey<Item> would otherwise warn about heap pollution. The annotation is
     * permitted because the method is static.
     */
    @SafeVarargs
    private static boolean isAnyTag(ItemStack stack, TagKey<Item>... tags) {
        for (TagKey<Item> tag : tags) {
            if (stack.m_204117_(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches a normalized tag string that equals a prefix or continues it with / or _. Example:
     * ores, ores/iron and ores_in_ground all match "ores", while oresand does not.
     */
    private static boolean hasConventionTagPrefix(ItemStack stack, String... prefixes) {
        for (var tag : stack.m_204131_().toList()) {
            String path = normalizeTagPath(tag.f_203868_().m_135815_());
            for (String prefix : prefixes) {
                if (path.equals(prefix)
                        || path.startsWith(prefix + "/")
                        || path.startsWith(prefix + "_")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checked in order and the first tag hit wins, so an item carrying several listed tags takes
     * the earliest group in this chain.
     */
    private static String groupFromKnownTags(ItemStack stack) {
        if (stack.m_204117_(ItemTags.f_13168_)) {
            return "planks";
        }
        if (stack.m_204117_(ItemTags.f_13182_) || stack.m_204117_(ItemTags.f_13181_)) {
            return "logs";
        }
        if (stack.m_204117_(ItemTags.f_271360_)) {
            return "pickaxe";
        }
        if (stack.m_204117_(ItemTags.f_271207_)) {
            return "axe";
        }
        if (stack.m_204117_(ItemTags.f_271138_)) {
            return "shovel";
        }
        if (stack.m_204117_(ItemTags.f_271298_)) {
            return "hoe";
        }
        if (stack.m_204117_(ItemTags.f_271388_)) {
            return "sword";
        }
        if (stack.m_204117_(ItemTags.f_13167_)) {
            return "wool";
        }
        if (stack.m_204117_(ItemTags.f_215867_)) {
            return "carpet";
        }
        if (stack.m_204117_(ItemTags.f_13139_) || stack.m_204117_(ItemTags.f_13175_)) {
            return "slab";
        }
        if (stack.m_204117_(ItemTags.f_13138_) || stack.m_204117_(ItemTags.f_13174_)) {
            return "stairs";
        }
        if (stack.m_204117_(ItemTags.f_13147_) || stack.m_204117_(ItemTags.f_13176_)) {
            return "fence";
        }
        if (stack.m_204117_(ItemTags.f_254662_)) {
            return "fence_gate";
        }
        if (stack.m_204117_(ItemTags.f_13179_) || stack.m_204117_(ItemTags.f_13173_)) {
            return "door";
        }
        if (stack.m_204117_(ItemTags.f_13144_) || stack.m_204117_(ItemTags.f_13178_)) {
            return "trapdoor";
        }
        if (stack.m_204117_(ItemTags.f_13171_)
                || stack.m_204117_(ItemTags.f_13170_)
                || stack.m_204117_(ItemTags.f_279629_)) {
            return "button";
        }
        if (stack.m_204117_(ItemTags.f_13180_)) {
            return "sapling";
        }
        if (stack.m_204117_(ItemTags.f_13143_)) {
            return "leaves";
        }
        if (stack.m_204117_(ItemTags.f_13149_)
                || stack.m_204117_(ItemTags.f_13145_)
                || stack.m_204117_(ItemTags.f_13148_)) {
            return "flower";
        }
        if (stack.m_204117_(ItemTags.f_13137_)) {
            return "sand";
        }
        if (stack.m_204117_(ItemTags.f_198160_)) {
            return "dirt";
        }
        if (stack.m_204117_(ItemTags.f_13160_)) {
            return "coal";
        }
        if (stack.m_204117_(ItemTags.f_13161_)) {
            return "arrow";
        }
        if (stack.m_204117_(ItemTags.f_13155_) || stack.m_204117_(ItemTags.f_215864_)) {
            return "boat";
        }
        if (stack.m_204117_(ItemTags.f_13157_) || stack.m_204117_(ItemTags.f_244389_)) {
            return "sign";
        }
        if (stack.m_204117_(ItemTags.f_13142_)) {
            return "rail";
        }
        if (stack.m_204117_(ItemTags.f_13146_)) {
            return "bed";
        }
        if (stack.m_204117_(ItemTags.f_13191_)) {
            return "banner";
        }
        if (stack.m_204117_(ItemTags.f_144319_)) {
            return "candle";
        }
        if (stack.m_204117_(ItemTags.f_13156_)) {
            return "food";
        }
        if (stack.m_204117_(ItemTags.f_13152_)
                || stack.m_204117_(ItemTags.f_144312_)
                || stack.m_204117_(ItemTags.f_144313_)
                || stack.m_204117_(ItemTags.f_144315_)
                || stack.m_204117_(ItemTags.f_144316_)
                || stack.m_204117_(ItemTags.f_144317_)
                || stack.m_204117_(ItemTags.f_144318_)
                || stack.m_204117_(ItemTags.f_144314_)) {
            return "ore";
        }
        return "";
    }

    /**
     * Picks the shortest group name among all matching tags and keeps the first one seen on a tie,
     * because the test is strict <. Example: tags ingots/iron and storage_blocks/iron give ingot
     * (5 characters) over storage_block (13).
     */
    private static String groupFromConventionTags(ItemStack stack) {
        String bestGroup = "";
        // Starts at Integer.MAX_VALUE so the first match always passes the length test.
        int bestLength = Integer.MAX_VALUE;

        for (var tag : stack.m_204131_().toList()) {
            String group = groupFromConventionTagPath(normalizeTagPath(tag.f_203868_().m_135815_()));
            if (!group.isEmpty() && group.length() < bestLength) {
                bestGroup = group;
                bestLength = group.length();
            }
        }
        return bestGroup;
    }

    /**
     * Example: ingots/copper and a bare ingots both give ingot. Only the string after
     * normalizeTagPath is seen here.
     */
    private static String groupFromConventionTagPath(String path) {
        for (var entry : CONVENTION_GROUPS.entrySet()) {
            String prefix = entry.getKey();
            if (path.equals(prefix) || path.startsWith(prefix + "/") || path.startsWith(prefix + "_")) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * Class-based fallback for items whose tags gave nothing, with armor split by its m_266204_
     * value. That inner switch has no default, so it compiles only because its four cases cover
     * every value m_266204_ can return.
     */
    private static String groupFromItemType(ItemStack stack) {
        if (stack.m_41720_() instanceof PickaxeItem) {
            return "pickaxe";
        }
        if (stack.m_41720_() instanceof AxeItem) {
            return "axe";
        }
        if (stack.m_41720_() instanceof ShovelItem) {
            return "shovel";
        }
        if (stack.m_41720_() instanceof HoeItem) {
            return "hoe";
        }
        if (stack.m_41720_() instanceof SwordItem) {
            return "sword";
        }
        if (stack.m_41720_() instanceof ArmorItem armorItem) {
            return switch (armorItem.m_266204_()) {
                case HELMET -> "helmet";
                case CHESTPLATE -> "chestplate";
                case LEGGINGS -> "leggings";
                case BOOTS -> "boots";
            };
        }
        if (stack.m_41720_() instanceof BowItem) {
            return "bow";
        }
        if (stack.m_41720_() instanceof CrossbowItem) {
            return "crossbow";
        }
        if (stack.m_41720_() instanceof TridentItem) {
            return "trident";
        }
        if (stack.m_41720_() instanceof ShieldItem) {
            return "shield";
        }
        if (stack.m_41720_() instanceof FishingRodItem) {
            return "fishing_rod";
        }
        if (stack.m_41720_() instanceof ShearsItem) {
            return "shears";
        }
        if (stack.m_41720_() instanceof FlintAndSteelItem) {
            return "flint_and_steel";
        }
        if (stack.m_41720_() instanceof PotionItem) {
            return "potion";
        }
        return "";
    }

    /**
     * Token scan of the cleaned path where the first hit wins. fence_gate must come before fence,
     * because oak_fence_gate also holds the token fence. Compound names resolve to the earlier
     * token: raw_iron_ore gives ore before the raw_ rule is reached.
     */
    private static String groupFromRegistryPath(String path) {
        String cleaned = cleanKey(path);

        if (containsToken(cleaned, "pickaxe")) {
            return "pickaxe";
        }
        if (containsToken(cleaned, "shovel") || containsToken(cleaned, "spade")) {
            return "shovel";
        }
        if (containsToken(cleaned, "sword")) {
            return "sword";
        }
        if (containsToken(cleaned, "crossbow")) {
            return "crossbow";
        }
        if (containsToken(cleaned, "bow")) {
            return "bow";
        }
        if (containsToken(cleaned, "helmet")) {
            return "helmet";
        }
        if (containsToken(cleaned, "chestplate")) {
            return "chestplate";
        }
        if (containsToken(cleaned, "leggings")) {
            return "leggings";
        }
        if (containsToken(cleaned, "boots")) {
            return "boots";
        }
        if (containsToken(cleaned, "axe")) {
            return "axe";
        }
        if (containsToken(cleaned, "hoe")) {
            return "hoe";
        }
        if (containsToken(cleaned, "ingot")) {
            return "ingot";
        }
        if (containsToken(cleaned, "nugget")) {
            return "nugget";
        }
        if (containsToken(cleaned, "gem")) {
            return "gem";
        }
        if (containsToken(cleaned, "dust")) {
            return "dust";
        }
        if (containsToken(cleaned, "plate")) {
            return "plate";
        }
        if (containsToken(cleaned, "rod")) {
            return "rod";
        }
        if (containsToken(cleaned, "ore")) {
            return "ore";
        }
        if (containsToken(cleaned, "planks")) {
            return "planks";
        }
        if (containsToken(cleaned, "log") || containsToken(cleaned, "wood") || containsToken(cleaned, "stem")
                || containsToken(cleaned, "hyphae")) {
            return "logs";
        }
        if (containsToken(cleaned, "slab")) {
            return "slab";
        }
        if (containsToken(cleaned, "stairs")) {
            return "stairs";
        }
        if (containsToken(cleaned, "wall")) {
            return "wall";
        }
        if (containsToken(cleaned, "fence_gate")) {
            return "fence_gate";
        }
        if (containsToken(cleaned, "fence")) {
            return "fence";
        }
        if (containsToken(cleaned, "trapdoor")) {
            return "trapdoor";
        }
        if (containsToken(cleaned, "door")) {
            return "door";
        }
        if (containsToken(cleaned, "button")) {
            return "button";
        }
        if (containsToken(cleaned, "sapling")) {
            return "sapling";
        }
        if (containsToken(cleaned, "leaves")) {
            return "leaves";
        }
        if (containsToken(cleaned, "flower")) {
            return "flower";
        }
        if (containsToken(cleaned, "boat")) {
            return "boat";
        }
        if (containsToken(cleaned, "sign")) {
            return "sign";
        }
        if (containsToken(cleaned, "banner")) {
            return "banner";
        }
        if (containsToken(cleaned, "bed")) {
            return "bed";
        }
        if (containsToken(cleaned, "rail")) {
            return "rail";
        }
        if (containsToken(cleaned, "potion")) {
            return "potion";
        }
        // This is a prefix test, not a token test, so a path like raw_zinc gives raw_material.
        if (cleaned.startsWith("raw_")) {
            return "raw_material";
        }
        return "";
    }

    /**
     * Vanilla tiers are matched by identity against the Tiers constants.
     */
    private static String materialFromTier(ItemStack stack) {
        if (stack.m_41720_() instanceof TieredItem tieredItem) {
            Tier tier = tieredItem.m_43314_();
            if (tier == Tiers.WOOD) {
                return "wood";
            }
            if (tier == Tiers.STONE) {
                return "stone";
            }
            if (tier == Tiers.IRON) {
                return "iron";
            }
            if (tier == Tiers.GOLD) {
                return "gold";
            }
            if (tier == Tiers.DIAMOND) {
                return "diamond";
            }
            if (tier == Tiers.NETHERITE) {
                return "netherite";
            }
            // Other enum tiers use their constant name after cleanKey, so a constant named BRONZE
            // gives bronze. A non-enum tier yields "", and materialKey moves on to armor and then
            // tags.
            if (tier instanceof Enum<?> tierEnum) {
                return cleanKey(tierEnum.name());
            }
        }
        return "";
    }

    private static String materialFromArmor(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem armorItem) {
            return extractMaterialName(armorItem.m_40401_().m_6082_());
        }
        return "";
    }

    /**
     * The first tag that yields a material wins, in the order m_204131_ lists the tags.
     */
    private static String materialFromConventionTags(ItemStack stack) {
        for (var tag : stack.m_204131_().toList()) {
            String material = materialFromConventionTagPath(normalizeTagPath(tag.f_203868_().m_135815_()));
            if (!material.isEmpty()) {
                return material;
            }
        }
        return "";
    }

    /**
     * Takes the text after a convention prefix and slash, or the text before a _logs, _stems or
     * _ores suffix. Example: ingots/iron gives iron and oak_logs gives oak. A bare prefix such as
     * ingots has no slash and gives "".
     */
    private static String materialFromConventionTagPath(String path) {
        for (String prefix : CONVENTION_GROUPS.keySet()) {
            if (path.startsWith(prefix + "/")) {
                return cleanKey(path.substring(prefix.length() + 1));
            }
        }
        if (path.endsWith("_logs")) {
            return cleanKey(path.substring(0, path.length() - "_logs".length()));
        }
        if (path.endsWith("_stems")) {
            return cleanKey(path.substring(0, path.length() - "_stems".length()));
        }
        if (path.endsWith("_ores")) {
            return cleanKey(path.substring(0, path.length() - "_ores".length()));
        }
        return "";
    }

    /**
     * Order is known material names, then the raw_ prefix, then the text before a known suffix.
     * Example: iron_ingot stops at iron in MATERIAL_NAMES, raw_zinc gives zinc, and zinc_ingot
     * gives zinc through the suffix rule.
     */
    private static String materialFromRegistryPath(String path) {
        String cleaned = cleanKey(path);
        for (String material : MATERIAL_NAMES) {
            if (containsToken(cleaned, material)) {
                return material;
            }
        }

        if (cleaned.startsWith("raw_")) {
            return cleanKey(cleaned.substring("raw_".length()));
        }

        String suffixMaterial = extractPrefixBeforeKnownSuffix(cleaned);
        if (!suffixMaterial.isEmpty()) {
            return suffixMaterial;
        }

        return "";
    }

    /**
     * The first suffix in array order that the path ends with wins, and the length test guarantees
     * a non-empty prefix remains. Example: zinc_pickaxe gives zinc, while a path that is just
     * pickaxe gives "" because it lacks the leading underscore.
     */
    private static String extractPrefixBeforeKnownSuffix(String cleaned) {
        String[] suffixes = {
                "_pickaxe", "_axe", "_shovel", "_spade", "_hoe", "_sword",
                "_helmet", "_chestplate", "_leggings", "_boots",
                "_ingot", "_nugget", "_gem", "_dust", "_plate", "_rod", "_ore",
                "_planks", "_log", "_wood", "_stem", "_hyphae",
                "_slab", "_stairs", "_wall", "_fence", "_door", "_trapdoor"
        };

        for (String suffix : suffixes) {
            if (cleaned.endsWith(suffix) && cleaned.length() > suffix.length()) {
                return cleanKey(cleaned.substring(0, cleaned.length() - suffix.length()));
            }
        }
        return "";
    }

    /**
     * When m_135820_ gives null, the raw name goes straight to cleanKey. Otherwise only the
     * location's m_135815_ part is cleaned.
     */
    private static String extractMaterialName(String rawName) {
        ResourceLocation location = ResourceLocation.m_135820_(rawName);
        if (location != null) {
            return cleanKey(location.m_135815_());
        }
        return cleanKey(rawName);
    }

    /**
     * The m_135815_ part of the item's registry key; every path-based test starts from this.
     */
    private static String registryPath(ItemStack stack) {
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
    }

    /**
     * Lowercases, turns :, / and - into underscores, collapses runs and trims underscores at both
     * ends. Example: Dark-Oak//Planks becomes dark_oak_planks. Every token test assumes its input
     * went through this.
     */
    private static String cleanKey(String value) {
        return value.toLowerCase(Locale.ROOT)
                .replace(':', '_')
                .replace('/', '_')
                .replace('-', '_')
                .replaceAll("_+", "_")
                .replaceAll("^_|_$", "");
    }

    /**
     * Works like cleanKey but keeps slashes and only collapses repeats, because convention
     * prefixes are recognized by the / after them. Example: Ingots//Iron-Alloy becomes
     * ingots/iron_alloy.
     */
    private static String normalizeTagPath(String value) {
        return value.toLowerCase(Locale.ROOT)
                .replace('-', '_')
                .replaceAll("/+", "/")
                .replaceAll("_+", "_")
                .replaceAll("^_|_$", "");
    }

    /**
     * True when token is a whole run of underscore-separated segments. Example: iron_pickaxe holds
     * pickaxe and iron but not axe, and dark_oak_log holds both dark_oak and oak.
     */
    private static boolean containsToken(String cleaned, String token) {
        return cleaned.equals(token)
                || cleaned.startsWith(token + "_")
                || cleaned.endsWith("_" + token)
                || cleaned.contains("_" + token + "_");
    }

    /**
     * A material's position in this list is its priority, so oak gets 0, stone 12, iron 13,
     * diamond 15 and turtle 26.
     */
    private static Map<String, Integer> buildMaterialOrder() {
        List<String> order = List.of(
                "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "crimson", "warped", "bamboo", "wood",
                "stone",
                "iron",
                "gold",
                "diamond",
                "netherite",
                "copper",
                "emerald", "lapis", "redstone", "quartz", "amethyst", "coal",
                "leather",
                "chainmail",
                "turtle");

        Map<String, Integer> index = new HashMap<>();
        for (int i = 0; i < order.size(); i++) {
            index.put(order.get(i), i);
        }
        return index;
    }
}
