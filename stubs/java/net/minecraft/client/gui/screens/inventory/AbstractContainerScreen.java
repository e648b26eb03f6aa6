// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen, centred in the window.
// In the game the mod's AbstractContainerScreenAccessor mixin is applied to this class when it
// loads; here the stand-in implements that interface itself, returning its own fields.
package net.minecraft.client.gui.screens.inventory;

import com.selrara.sortchest.mixin.AbstractContainerScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements AbstractContainerScreenAccessor {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    public void init(Minecraft minecraft, int width, int height) {
        this.leftPos = (width - imageWidth) / 2;
        this.topPos = (height - imageHeight) / 2;
        super.init(minecraft, width, height);
    }

    public T m_6262_() {
        return menu;
    }

    /**
     * Escape closes the menu on both sides, then the screen.
     */
    @Override
    public void m_7379_() {
        f_96541_.f_91074_.f_36096_ = null;
        if (f_96541_.m_91092_() != null) {
            f_96541_.m_91092_().m_6846_().m_11259_(f_96541_.f_91074_.m_20148_()).f_36096_ = null;
        }
        super.m_7379_();
    }

    @Override
    public int sortChest$getLeftPos() {
        return leftPos;
    }

    @Override
    public int sortChest$getTopPos() {
        return topPos;
    }

    @Override
    public int sortChest$getImageWidth() {
        return imageWidth;
    }
}
