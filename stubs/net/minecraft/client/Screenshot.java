// Stand-in for Minecraft's Screenshot: writes the render target's image as a PNG under screenshots/.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public class Screenshot {
    public static void m_92295_(File gameDirectory, String name, RenderTarget target, Consumer<Component> result) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            // This writes on the calling thread, where the game writes on its I/O pool.
            ImageIO.write(target.image, "png", file);
            result.accept(Component.m_237113_("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            result.accept(Component.m_237113_("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
