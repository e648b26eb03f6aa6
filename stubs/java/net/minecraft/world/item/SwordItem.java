// Stand-in for Minecraft's SwordItem: only its type and tier matter here.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
