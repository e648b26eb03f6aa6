/*
 * Checks where the chest screen places its button column and when it shows no buttons at all. Each
 * test saves a config first, then either opens a chest through the host or builds a screen by
 * hand. It then reads the widgets' labels and coordinates. The expected numbers assume a 427-wide
 * window.
 */
package com.selrara.sortchest.client;

import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.run;
import static com.selrara.sortchest.Game.widget;
import static com.selrara.sortchest.Game.widgetLabels;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ChestButtonsTest {
    private static void open(AbstractContainerScreen<?> screen) {
        Minecraft.m_91087_().m_91152_(screen);
    }

    @Test
    void chestScreenGetsTheColumnRightOfTheChest() {
        // An empty change saves the plain defaults, so each test starts from the same config
        // whatever an earlier test saved.
        config(c -> { });
        run("chest 3");
        assertEquals(List.of("Sort", "C", "Refill", "Fill", "Dump"), widgetLabels());
        // The chest is 176 wide, centred in 427: leftPos 125, so 125 + 176 + 4 + offset 4.
        assertEquals(309, widget("Sort").x);
        assertEquals(309 + 48, widget("C").x);
        // The four action buttons stand 20 apart in one column; the mode button "C" shares Sort's
        // row, 48 to its right.
        assertEquals(List.of(40, 60, 80, 100), List.of(widget("Sort").y, widget("Refill").y, widget("Fill").y, widget("Dump").y));
    }

    @Test
    void columnGoesLeftWithoutRoomOnTheRightAndIsClampedWithoutEither() {
        // A large X offset pushes the column past the window's right edge, so the column moves to
        // the left of the chest.
        config(c -> c.buttonOffsetX = 80);
        run("chest 3");
        // On the right it would start at 125 + 176 + 4 + 80 = 385, which leaves no room before
        // 427. On the left it starts at leftPos − 68 − 4 plus the offset: 125 − 72 + 80 = 133.
        assertEquals(125 - 68 - 4 + 80, widget("Sort").x);

        config(c -> { });
        // A plain 27-slot chest menu, which the screen below widens instead of going through the
        // host's chest command.
        ChestMenu menu = new ChestMenu(50, 3, new ArrayList<>(Collections.nCopies(27, ItemStack.f_41583_)),
                Minecraft.m_91087_().f_91074_.inventory);
        open(new AbstractContainerScreen<>(menu, Component.m_237113_("Wide")) {
            {
                imageWidth = 400;
            }
        });
        // With width 400, leftPos is (427 − 400) / 2 = 13. The right side has no room (13 + 400 +
        // 8 = 421), and the left side would start below zero (13 − 72 + 4 = −55), so the column is
        // clamped to 427 − 68 − 4 = 355.
        assertEquals(427 - 68 - 4, widget("Sort").x);
    }

    @Test
    void noButtonsOnOtherMenusOrWhenTurnedOff() {
        config(c -> { });
        // A bare container menu that is not a chest menu gets no buttons.
        open(new AbstractContainerScreen<>(new AbstractContainerMenu(60) { }, Component.m_237113_("Furnace")) { });
        assertEquals(List.of(), widgetLabels());

        // With buttons turned off, even a real chest screen gets none.
        config(c -> c.enableButtons = false);
        run("chest 3");
        assertEquals(List.of(), widgetLabels());
    }
}
