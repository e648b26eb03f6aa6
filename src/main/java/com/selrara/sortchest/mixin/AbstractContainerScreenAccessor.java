/*
 * Mixin accessor that reads the leftPos, topPos and imageWidth fields of any
 * AbstractContainerScreen cast to this interface.
 */
package com.selrara.sortchest.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("leftPos")
    int sortChest$getLeftPos();

    @Accessor("topPos")
    int sortChest$getTopPos();

    @Accessor("imageWidth")
    int sortChest$getImageWidth();
}
