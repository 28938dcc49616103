/*
 * Holds the shared static list of key binding entries and persists it as pretty-printed JSON in
 * norrelix.json under the game directory. load replaces the list from disk, falling back to an
 * empty list when the file is missing, empty or fails to read. save writes whatever the list
 * currently holds.
 */
package norrelix.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public class BindingConfig {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Path CONFIG_PATH = FMLPaths.GAMEDIR.get().resolve("norrelix.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static List<KeyBindingEntry> entries = new ArrayList<>();

    /**
     * Returns the live list, so edits made by callers are what the next save writes.
     */
    public static List<KeyBindingEntry> getEntries() {
        return entries;
    }

    public static void setEntries(List<KeyBindingEntry> newEntries) {
        // Copies the argument, so later changes to the caller's list do not leak in.
        entries = new ArrayList<>(newEntries);
    }

    public static void load() {
        try (BufferedReader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Gson yields null for an empty file, hence the check below.
            entries = GSON.fromJson(reader, new TypeToken<List<KeyBindingEntry>>() {}.getType());
            if (entries == null) {
                entries = new ArrayList<>();
            }
            LOGGER.info("Loaded {} norrelix entries", entries.size());
        } catch (NoSuchFileException e) {
            entries = new ArrayList<>();
        } catch (IOException e) {
            LOGGER.error("Error reading norrelix config: ", e);
            entries = new ArrayList<>();
        }
    }

    public static void save() {
        try {
            // Creates or overwrites the file; failures are only logged, so callers are not told.
            Files.writeString(CONFIG_PATH, GSON.toJson(entries));
        } catch (IOException e) {
            LOGGER.error("Error writing norrelix config: ", e);
        }
    }
}
