// Stand-in for Minecraft's AxeItem: only its type and tier matter here.
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
