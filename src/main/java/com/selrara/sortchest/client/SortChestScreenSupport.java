/*
 * Adds sort action buttons beside a supported chest screen when buttons are enabled in the config.
 * For each action type, addButtons stacks one button down a column, and next to the SORT button it
 * also adds a small button that cycles the sort mode stored in the config. resolveLayout picks the
 * column position: right of the chest if it fits, else left, else clamped onto the screen.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.config.SortChestConfig;
import com.selrara.sortchest.config.SortChestConfigManager;
import com.selrara.sortchest.inventory.SortMode;
import com.selrara.sortchest.plan.ChestActionType;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class SortChestScreenSupport {
    private static final int EDGE_PADDING = 4;
    private static final int BUTTON_WIDTH = 46;
    private static final int BUTTON_HEIGHT = 18;
    private static final int BUTTON_GAP = 2;
    private static final int MODE_BUTTON_WIDTH = 20;
    /**
     * Width of the widest row, the sort button plus gap plus mode button, so that row always fits
     * wherever the column is placed.
     */
    private static final int SORT_ROW_WIDTH = BUTTON_WIDTH + BUTTON_GAP + MODE_BUTTON_WIDTH;

    private SortChestScreenSupport() {
    }

    public static void addButtons(AbstractContainerScreen<?> screen, Consumer<Button> buttonConsumer) {
        if (!SortChestConfigManager.get().enableButtons) {
            return;
        }
        SupportedChestScreen supportedScreen = SupportedChestScreen.find(screen);
        if (supportedScreen == null) {
            return;
        }
        SortChestConfig config = SortChestConfigManager.get();
        ChestActionType[] actions = ChestActionType.values();
        ButtonColumnLayout layout = resolveLayout(supportedScreen, config, actions.length);

        SortChest.logInfo(
                "Screen detected: {} title=\"{}\" rows={}",
                supportedScreen.screen().getClass().getSimpleName(),
                supportedScreen.screen().m_96636_().getString(),
                supportedScreen.chestSlotCount() / 9
        );

        for (int index = 0; index < actions.length; index++) {
            ChestActionType action = actions[index];
            // Each button sits one height plus gap below the previous, 20 pixels apart.
            int buttonY = layout.startY() + index * (BUTTON_HEIGHT + BUTTON_GAP);
            Button button = new SortChestActionButton(layout.x(), buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, action);
            buttonConsumer.accept(button);
            if (action == ChestActionType.SORT) {
                SortMode mode = SortMode.fromName(config.sortMode);
                Button modeButton = Button.m_253074_(
                                Component.m_237113_(mode.label()),
                                clicked -> {
                                    // Reads the config again at click time rather than using the
                                    // captured config, so the cycle starts from the currently
                                    // saved mode.
                                    SortChestConfig liveConfig = SortChestConfigManager.get();
                                    SortMode currentMode = SortMode.fromName(liveConfig.sortMode);
                                    SortMode nextMode = currentMode.next();
                                    liveConfig.sortMode = nextMode.name();
                                    SortChestConfigManager.set(liveConfig);
                                    // Updates this button's own label and tooltip so it shows the
                                    // new mode without reopening the screen.
                                    clicked.m_93666_(Component.m_237113_(nextMode.label()));
                                    clicked.m_257544_(modeTooltip(nextMode));
                                    SortChest.logInfo("Mode button clicked: old mode={} new mode={}", currentMode.name(), nextMode.name());
                                }
                        )
                        .m_257505_(modeTooltip(mode))
                        .m_252987_(layout.x() + BUTTON_WIDTH + BUTTON_GAP, buttonY, MODE_BUTTON_WIDTH, BUTTON_HEIGHT)
                        .m_253136_();
                buttonConsumer.accept(modeButton);
            }
        }
        SortChest.logInfo(
                "Buttons injected: {} total buttons at x={}, y={} anchor={}",
                actions.length + 1,
                layout.x(),
                layout.startY(),
                layout.anchor()
        );
    }

    private static ButtonColumnLayout resolveLayout(SupportedChestScreen supportedScreen, SortChestConfig config, int buttonCount) {
        Minecraft minecraft = Minecraft.m_91087_();
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();
        // For example three buttons give 3*18 + 2*2 = 58 pixels; zero buttons give 0.
        int totalHeight = buttonCount * BUTTON_HEIGHT + Math.max(0, buttonCount - 1) * BUTTON_GAP;
        // The requested top is clamped to keep the whole column at least 4 pixels inside the
        // screen; on a 270-high screen with 58 pixels of buttons, startY lies between 4 and 208.
        int startY = Mth.m_14045_(supportedScreen.topPos() + config.buttonOffsetY, EDGE_PADDING, Math.max(EDGE_PADDING, screenHeight - totalHeight - EDGE_PADDING));

        // For example leftPos 152, imageWidth 176 and offset 0 give rightX 332; on a 480-wide
        // screen 332 + 68 = 400 fits within 476, so the column goes right.
        int rightX = supportedScreen.leftPos() + supportedScreen.imageWidth() + EDGE_PADDING + config.buttonOffsetX;
        if (rightX + SORT_ROW_WIDTH <= screenWidth - EDGE_PADDING) {
            return new ButtonColumnLayout(rightX, startY, "right");
        }

        // On a 400-wide screen the same chest overflows on the right, and leftX is 152 - 68 - 4 =
        // 80, which fits.
        int leftX = supportedScreen.leftPos() - SORT_ROW_WIDTH - EDGE_PADDING + config.buttonOffsetX;
        if (leftX >= EDGE_PADDING) {
            return new ButtonColumnLayout(leftX, startY, "left");
        }

        // Neither side fits, so the right-hand position is pushed back onto the screen, possibly
        // overlapping the chest.
        return new ButtonColumnLayout(Mth.m_14045_(rightX, EDGE_PADDING, Math.max(EDGE_PADDING, screenWidth - SORT_ROW_WIDTH - EDGE_PADDING)), startY, "clamped");
    }

    private record ButtonColumnLayout(int x, int startY, String anchor) {
    }

    private static Tooltip modeTooltip(SortMode mode) {
        return Tooltip.m_257550_(Component.m_237113_(
                "Sort Mode: " + mode.displayName() + "\nClick to change sorting mode."));
    }
}
