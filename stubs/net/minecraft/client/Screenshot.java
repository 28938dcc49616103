// Stand-in of the game's Screenshot: writes the frame's image as a PNG.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public class Screenshot {

    public static void m_92289_(File gameDirectory, RenderTarget target, Consumer<Component> messageConsumer) {
        File dir = new File(gameDirectory, "screenshots");
        // Shots taken in the same second overwrite each other here, whereas the game appends _1,
        // _2 and so on.
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".png");
        try {
            dir.mkdirs();
            ImageIO.write(target.image, "png", file);
            messageConsumer.accept(Component.m_237113_("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            messageConsumer.accept(Component.m_237113_("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
