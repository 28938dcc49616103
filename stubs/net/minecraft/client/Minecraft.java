// Stand-in of the game's Minecraft: one client with a window, options, a screen and ticks.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {

    private static Minecraft instance;

    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final File f_91069_;
    public final Gui f_91065_ = new Gui();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final Font f_91062_ = new Font();

    private final Window window = new Window();
    private final RenderTarget mainRenderTarget = new RenderTarget(window.m_85445_(), window.m_85446_());
    private final KeyMapping[] gameMappings = f_91066_.f_92059_.clone();

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public Window m_91268_() {
        return window;
    }

    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Unlike the game's tick, this one only posts the START and END client tick events. With no
     * screen open, it also prints a line per click consumed from the mappings copied at
     * construction.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ == null) {
            for (KeyMapping mapping : gameMappings) {
                while (mapping.m_90859_()) System.out.println(mapping.m_90860_() + " pressed");
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
