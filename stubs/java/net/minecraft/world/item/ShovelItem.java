// Stand-in for Minecraft's ShovelItem: only its type and tier matter here.
package net.minecraft.world.item;

public class ShovelItem extends TieredItem {
    public ShovelItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
