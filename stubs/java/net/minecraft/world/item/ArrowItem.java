// Stand-in for Minecraft's ArrowItem: only its type matters here.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) {
        super(properties);
    }
}
