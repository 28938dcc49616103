// Stand-in of the game's start: loads one mod as Forge does and drives it from typed commands.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.lwjgl.glfw.GLFW;

public class Main {

    private static final Map<String, Integer> NAMED_KEYS = Map.of(
            "SPACE", GLFW.GLFW_KEY_SPACE, "ESCAPE", GLFW.GLFW_KEY_ESCAPE, "ENTER", GLFW.GLFW_KEY_ENTER,
            "TAB", GLFW.GLFW_KEY_TAB, "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE, "HOME", GLFW.GLFW_KEY_HOME,
            "LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT, "LEFT_CONTROL", GLFW.GLFW_KEY_LEFT_CONTROL);
    private static GuiGraphics lastFrame;

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        String gameDir = "run";
        String mod = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = args[i + 1];
            else if (args[i].equals("--mod")) mod = args[i + 1];
        }
        if (mod == null) throw new IllegalArgumentException("--mod CLASS names the mod to load");
        load(new File(gameDir), mod);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("quit")) {
            run(line);
        }
    }

    public static void load(File gameDir, String modClass) throws ReflectiveOperationException {
        gameDir.mkdirs();
        FMLPaths.loadAbsolutePaths(gameDir.toPath());
        Minecraft mc = new Minecraft(gameDir);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        Class.forName(modClass).getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        // Only these two mod events are posted here, whereas Forge also posts common setup and
        // other lifecycle events.
        context.getModEventBus().post(new RegisterKeyMappingsEvent(mc.f_91066_));
        context.getModEventBus().post(new FMLClientSetupEvent());
        render(mc);
    }

    public static void run(String line) {
        Minecraft mc = Minecraft.m_91087_();
        String[] parts = line.strip().split(" ", 2);
        String command = parts[0];
        String[] args = parts.length > 1 ? parts[1].strip().split("\\s+") : new String[0];
        int needed = switch (command) {
            case "key", "type" -> 1;
            case "click" -> 2;
            case "scroll" -> 3;
            default -> 0;
        };
        double[] numbers = new double[Math.max(1, args.length)];
        int key = 0;
        try {
            if (args.length < needed) throw new IllegalArgumentException(command);
            if (command.equals("key")) key = keyCode(args[0]);
            else if (!command.equals("type")) for (int i = 0; i < args.length; i++) numbers[i] = Double.parseDouble(args[i]);
        } catch (IllegalArgumentException e) {
            System.out.println("Bad arguments: " + line);
            return;
        }
        double x = numbers[0], y = numbers.length > 1 ? numbers[1] : 0;
        switch (command) {
            case "" -> { }
            case "key" -> {
                key(mc, key, GLFW.GLFW_PRESS);
                key(mc, key, GLFW.GLFW_RELEASE);
            }
            case "click", "scroll" -> {
                mc.f_91067_.moveTo(x * guiScale(mc), y * guiScale(mc));
                if (mc.f_91080_ == null) break;
                // Only a press is sent here, whereas the game also sends mouseReleased when the
                // button comes up.
                if (command.equals("click")) mc.f_91080_.m_6375_(x, y, 0);
                else mc.f_91080_.m_6050_(x, y, numbers[2]);
            }
            case "type" -> {
                for (char c : parts[1].toCharArray()) {
                    if (mc.f_91080_ != null) mc.f_91080_.m_5534_(c, 0);
                }
            }
            case "tick" -> {
                // Ticks only on command here, unlike the game's twenty ticks per second.
                for (int i = args.length > 0 ? (int) x : 1; i > 0; i--) mc.tick();
            }
            case "look" -> look(mc);
            default -> System.out.println("Unknown command: " + command);
        }
        render(mc);
    }

    // GLFW's own fields can't be read here: loading the class wants its native library
    private static int keyCode(String name) {
        String upper = name.toUpperCase();
        if (upper.matches("-?\\d\\d+")) return Integer.parseInt(upper);
        if (upper.matches("[A-Z0-9]")) return upper.charAt(0);
        if (upper.matches("F([1-9]|1[0-9]|2[0-5])")) return GLFW.GLFW_KEY_F1 - 1 + Integer.parseInt(upper.substring(1));
        Integer code = NAMED_KEYS.get(upper);
        if (code == null) throw new IllegalArgumentException(name);
        return code;
    }

    private static void key(Minecraft mc, int key, int action) {
        boolean press = action == GLFW.GLFW_PRESS;
        if (press) InputConstants.HELD_KEYS.add(key);
        else InputConstants.HELD_KEYS.remove(key);
        if (mc.f_91080_ != null) {
            // Releases never reach the screen here, whereas the game's keyboard handler passes
            // them to its keyReleased.
            if (press) mc.f_91080_.m_7933_(key, 0, 0);
        } else {
            InputConstants.Key input = InputConstants.m_84827_(key, 0);
            KeyMapping.m_90837_(input, press);
            if (press) KeyMapping.m_90835_(input);
        }
        ForgeHooksClient.onKeyInput(key, 0, action, 0);
    }

    private static void render(Minecraft mc) {
        lastFrame = new GuiGraphics(mc.m_91385_());
        lastFrame.m_280509_(0, 0, lastFrame.m_280182_(), lastFrame.m_280206_(), 0xFF3C6E3C);
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_88315_(lastFrame, (int) (mc.f_91067_.m_91589_() / guiScale(mc)), (int) (mc.f_91067_.m_91594_() / guiScale(mc)), 0);
        }
    }

    private static double guiScale(Minecraft mc) {
        return (double) mc.m_91268_().m_85443_() / mc.m_91268_().m_85445_();
    }

    private static void look(Minecraft mc) {
        Screen screen = mc.f_91080_;
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        System.out.println("screen: " + screen.getClass().getName() + " \"" + screen.m_96636_().getString() + "\"");
        for (AbstractWidget w : screen.m_6702_()) {
            if (!w.f_93624_) continue;
            System.out.println("  " + w.getClass().getSimpleName() + " \"" + w.m_6035_().getString() + "\" at "
                    + w.m_252754_() + "," + w.m_252907_() + " " + w.f_93618_ + "x" + w.f_93619_ + (w.f_93623_ ? "" : " (inactive)"));
        }
        for (String drawn : lastFrame.drawnStrings) {
            System.out.println("  text " + drawn);
        }
    }
}
