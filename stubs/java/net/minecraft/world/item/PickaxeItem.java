// Stand-in for Minecraft's PickaxeItem: only its type and tier matter here.
package net.minecraft.world.item;

public class PickaxeItem extends TieredItem {
    public PickaxeItem(Tier tier, Properties properties) {
        super(tier, properties);
    }
}
