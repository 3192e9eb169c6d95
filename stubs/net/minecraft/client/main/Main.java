// Stand-in launcher for the client: loads the mods as a client, opens the title screen and ticks
// until the client stops; the run directory is run/.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = new Minecraft(ModLoader.gameDir.toFile());
        minecraft.m_91152_(new TitleScreen());
        minecraft.run();
    }
}
