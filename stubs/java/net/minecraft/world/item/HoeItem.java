// Stand-in for Minecraft's HoeItem: only its type and tier matter here.
package net.minecraft.world.item;

public class HoeItem extends TieredItem {
    public HoeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
