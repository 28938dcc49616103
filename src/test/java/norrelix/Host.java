/*
 * Starts the game once per JVM in a fresh temporary directory by calling Main.load with the mod
 * class, then gives the tests helpers around it. run feeds text commands to Main.run while
 * capturing what they print, and reset returns the client to no open screen with only the given
 * shortcuts saved. The other helpers read the current screen's child widgets or the saved
 * norrelix.json. Every test class shares this static state.
 */
package norrelix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import norrelix.client.BindingConfig;
import norrelix.client.KeyBindingEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/** Loads NorreLix once per JVM through the start's own code, and types commands to it. */
final class Host {

    static final Path GAME_DIR;
    static final Path CONFIG;
    static {
        // Runs once when the class is first used. The checked IOException is wrapped because a
        // static initializer cannot throw it.
        try {
            GAME_DIR = Files.createTempDirectory("norrelix");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CONFIG = GAME_DIR.resolve("norrelix.json");
    }

    private static boolean started;

    static synchronized void start() throws ReflectiveOperationException {
        // If Main.load throws, started stays false, so the next call tries the load again.
        if (!started) Main.load(GAME_DIR.toFile(), "norrelix.NorreLixMod");
        started = true;
    }

    /** No screen, no run in progress, no shortcuts but these. */
    static void reset(KeyBindingEntry... entries) throws Exception {
        start();
        Minecraft.m_91087_().m_91152_(null);
        run("tick 4");
        BindingConfig.setEntries(List.of(entries));
        BindingConfig.save();
    }

    static String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush with UTF-8 puts every printed line in the buffer. If a command throws, finally
        // still restores System.out, but nothing is echoed or returned.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) Main.run(command);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        // Echoes the captured text so it still appears in the test log.
        out.print(printed);
        return printed;
    }

    static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }

    /** The editor's rows of key mappings that are shown. */
    static List<String> listedMappings() {
        // Rows are picked only as visible Buttons whose f_93618_ is 280, in the screen's child
        // order.
        return screen().m_6702_().stream()
                .filter(w -> w instanceof Button && w.f_93618_ == 280 && w.f_93624_)
                .map(w -> w.m_6035_().getString()).toList();
    }

    static AbstractWidget widget(String message) {
        // Throws NoSuchElementException when no child has exactly this text, which fails the
        // calling test.
        return screen().m_6702_().stream().filter(w -> w.m_6035_().getString().equals(message)).findFirst().orElseThrow();
    }

    static String config() throws IOException {
        return Files.readString(CONFIG);
    }
}
