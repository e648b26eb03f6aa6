// Stand-in for Minecraft's Tiers: the vanilla tool materials.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD,
    STONE,
    IRON,
    GOLD,
    DIAMOND,
    NETHERITE
}
