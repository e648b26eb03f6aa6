// Stand-in for Minecraft's BlockItem: only its type matters here.
package net.minecraft.world.item;

public class BlockItem extends Item {
    public BlockItem(Properties properties) {
        super(properties);
    }
}
