/*
 * Checks how item stacks are sorted. It covers which category an item falls into, the group and
 * material keys read from an item, and how the CATEGORY comparator orders materials. Items from
 * the mymod namespace cover stacks that are not vanilla.
 */
package com.selrara.sortchest.inventory;

import static com.selrara.sortchest.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ItemStackHelperTest {
    @Test
    void categoriesFollowTheirPrecedence() {
        // Each item sits at a point where two categories could apply: a torch counts as REDSTONE,
        // an arrow as WEAPONS, raw zinc as NATURAL. The TreeMap keeps the ids in order, so a
        // failure lists them in a stable order.
        Map<String, SortCategory> expected = new TreeMap<>(Map.ofEntries(
                Map.entry("minecraft:torch", SortCategory.REDSTONE),
                Map.entry("minecraft:redstone", SortCategory.REDSTONE),
                Map.entry("minecraft:potion", SortCategory.POTIONS),
                Map.entry("minecraft:cod", SortCategory.FOOD),
                Map.entry("minecraft:iron_helmet", SortCategory.ARMOR),
                Map.entry("minecraft:arrow", SortCategory.WEAPONS),
                Map.entry("mymod:bronze_longbow", SortCategory.WEAPONS),
                Map.entry("minecraft:diamond_pickaxe", SortCategory.TOOLS),
                Map.entry("minecraft:oak_log", SortCategory.NATURAL),
                Map.entry("mymod:raw_zinc", SortCategory.NATURAL),
                Map.entry("minecraft:oak_planks", SortCategory.BLOCKS),
                Map.entry("minecraft:iron_ingot", SortCategory.MATERIALS),
                Map.entry("mymod:wooden_bowl", SortCategory.MISC)));
        Map<String, SortCategory> actual = new TreeMap<>();
        // Each id is made into a stack and passed through category, so the two maps compare in one
        // assertion.
        expected.keySet().forEach(id -> actual.put(id, ItemStackHelper.category(stack(id))));
        assertEquals(expected, actual);
    }

    @Test
    void groupAndMaterialComeFromTagsThenTypeThenRegistryPath() {
        Map<String, String> expected = new TreeMap<>(Map.of(
                "minecraft:iron_ingot", "ingot/iron",
                "minecraft:oak_log", "logs/oak",
                "minecraft:iron_sword", "sword/iron",
                "minecraft:iron_helmet", "helmet/iron",
                "mymod:bronze_pickaxe", "pickaxe/bronze",
                "mymod:zinc_ingot", "ingot/zinc",
                "mymod:maple_trapdoor", "trapdoor/maple",
                "mymod:raw_zinc", "raw_material/zinc"));
        Map<String, String> actual = new TreeMap<>();
        // Each value is the group key and the material key joined with "/". Modded items such as
        // maple_trapdoor need the type or registry path to fill both.
        expected.keySet().forEach(id -> actual.put(id, ItemStackHelper.groupKey(stack(id)) + "/" + ItemStackHelper.materialKey(stack(id))));
        assertEquals(expected, actual);
    }

    @Test
    void categoryOrderPutsListedMaterialsFirstInTheirOrder() {
        List<ItemStack> stacks = new ArrayList<>(List.of(
                stack("mymod:bronze_pickaxe"), stack("minecraft:diamond_pickaxe"), stack("mymod:stone_pickaxe")));
        stacks.sort(ItemStackHelper.comparatorFor(SortMode.CATEGORY));
        // Stone and diamond come first in that order; bronze comes last, after the listed
        // materials.
        assertEquals("[mymod:stone_pickaxe*1, minecraft:diamond_pickaxe*1, mymod:bronze_pickaxe*1]", stacks.toString());
    }
}
