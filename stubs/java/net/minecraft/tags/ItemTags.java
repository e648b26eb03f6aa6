// Stand-in for Minecraft's ItemTags: the item tags that the mod reads, by their runtime names.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

/**
 * Holds only the tags listed here; the game's ItemTags declares many more, so any other tag has no
 * field in this stub.
 */
public final class ItemTags {
    public static final TagKey<Item> f_13167_ = TagKey.create("minecraft:wool");
    public static final TagKey<Item> f_13168_ = TagKey.create("minecraft:planks");
    public static final TagKey<Item> f_13170_ = TagKey.create("minecraft:wooden_buttons");
    public static final TagKey<Item> f_13171_ = TagKey.create("minecraft:buttons");
    public static final TagKey<Item> f_279629_ = TagKey.create("minecraft:stone_buttons");
    public static final TagKey<Item> f_215867_ = TagKey.create("minecraft:wool_carpets");
    public static final TagKey<Item> f_13173_ = TagKey.create("minecraft:wooden_doors");
    public static final TagKey<Item> f_13174_ = TagKey.create("minecraft:wooden_stairs");
    public static final TagKey<Item> f_13175_ = TagKey.create("minecraft:wooden_slabs");
    public static final TagKey<Item> f_13176_ = TagKey.create("minecraft:wooden_fences");
    public static final TagKey<Item> f_254662_ = TagKey.create("minecraft:fence_gates");
    public static final TagKey<Item> f_13178_ = TagKey.create("minecraft:wooden_trapdoors");
    public static final TagKey<Item> f_13179_ = TagKey.create("minecraft:doors");
    public static final TagKey<Item> f_13180_ = TagKey.create("minecraft:saplings");
    public static final TagKey<Item> f_13181_ = TagKey.create("minecraft:logs_that_burn");
    public static final TagKey<Item> f_13182_ = TagKey.create("minecraft:logs");
    public static final TagKey<Item> f_13137_ = TagKey.create("minecraft:sand");
    public static final TagKey<Item> f_13138_ = TagKey.create("minecraft:stairs");
    public static final TagKey<Item> f_13139_ = TagKey.create("minecraft:slabs");
    public static final TagKey<Item> f_13142_ = TagKey.create("minecraft:rails");
    public static final TagKey<Item> f_13143_ = TagKey.create("minecraft:leaves");
    public static final TagKey<Item> f_13144_ = TagKey.create("minecraft:trapdoors");
    public static final TagKey<Item> f_13145_ = TagKey.create("minecraft:small_flowers");
    public static final TagKey<Item> f_13146_ = TagKey.create("minecraft:beds");
    public static final TagKey<Item> f_13147_ = TagKey.create("minecraft:fences");
    public static final TagKey<Item> f_13148_ = TagKey.create("minecraft:tall_flowers");
    public static final TagKey<Item> f_13149_ = TagKey.create("minecraft:flowers");
    public static final TagKey<Item> f_13152_ = TagKey.create("minecraft:gold_ores");
    public static final TagKey<Item> f_144312_ = TagKey.create("minecraft:iron_ores");
    public static final TagKey<Item> f_144313_ = TagKey.create("minecraft:diamond_ores");
    public static final TagKey<Item> f_144314_ = TagKey.create("minecraft:copper_ores");
    public static final TagKey<Item> f_144315_ = TagKey.create("minecraft:redstone_ores");
    public static final TagKey<Item> f_144316_ = TagKey.create("minecraft:lapis_ores");
    public static final TagKey<Item> f_144317_ = TagKey.create("minecraft:coal_ores");
    public static final TagKey<Item> f_144318_ = TagKey.create("minecraft:emerald_ores");
    public static final TagKey<Item> f_13155_ = TagKey.create("minecraft:boats");
    public static final TagKey<Item> f_215864_ = TagKey.create("minecraft:chest_boats");
    public static final TagKey<Item> f_13156_ = TagKey.create("minecraft:fishes");
    public static final TagKey<Item> f_13157_ = TagKey.create("minecraft:signs");
    public static final TagKey<Item> f_244389_ = TagKey.create("minecraft:hanging_signs");
    public static final TagKey<Item> f_13160_ = TagKey.create("minecraft:coals");
    public static final TagKey<Item> f_13161_ = TagKey.create("minecraft:arrows");
    public static final TagKey<Item> f_13164_ = TagKey.create("minecraft:beacon_payment_items");
    public static final TagKey<Item> f_13191_ = TagKey.create("minecraft:banners");
    public static final TagKey<Item> f_144319_ = TagKey.create("minecraft:candles");
    public static final TagKey<Item> f_198160_ = TagKey.create("minecraft:dirt");
    public static final TagKey<Item> f_271388_ = TagKey.create("minecraft:swords");
    public static final TagKey<Item> f_271207_ = TagKey.create("minecraft:axes");
    public static final TagKey<Item> f_271298_ = TagKey.create("minecraft:hoes");
    public static final TagKey<Item> f_271360_ = TagKey.create("minecraft:pickaxes");
    public static final TagKey<Item> f_271138_ = TagKey.create("minecraft:shovels");
    public static final TagKey<Item> f_271540_ = TagKey.create("minecraft:tools");

    private ItemTags() {
    }
}
