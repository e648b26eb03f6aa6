// Stand-in for Minecraft's ShieldItem: only its type matters here.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
