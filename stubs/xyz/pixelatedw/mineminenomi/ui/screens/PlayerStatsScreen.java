// Stand-in for Mine Mine no Mi's character menu screen (its own drawing is not rebuilt).
package xyz.pixelatedw.mineminenomi.ui.screens;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PlayerStatsScreen extends Screen {
    public PlayerStatsScreen(double stat1, boolean flag1, int stat2, boolean flag2, int stat3,
            boolean flag3, boolean flag4, int stat4, boolean flag5) {
        super(Component.m_237113_("Character"));
    }
}
