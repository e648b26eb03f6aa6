// Stand-in for Minecraft's BowItem: only its type matters here.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
