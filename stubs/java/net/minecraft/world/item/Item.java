// Stand-in for Minecraft's Item: its stack size, whether it is food, and its name key.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final int maxStackSize;
    private final boolean edible;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.edible = properties.edible;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public boolean isEdible() {
        return edible;
    }

    /**
     * "item.minecraft.iron_ingot", or "block.…" for a block's item, as the lang files name it.
     */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return (this instanceof BlockItem ? "block." : "item.") + id.m_135827_() + "." + id.m_135815_();
    }

    public static class Properties {
        private int maxStackSize = 64;
        private boolean edible;

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties food() {
            this.edible = true;
            return this;
        }
    }
}
