// Stand-in for Minecraft's TridentItem: only its type matters here.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
