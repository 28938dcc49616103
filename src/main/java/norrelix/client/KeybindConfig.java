/*
 * Holds the keybind grid as a static list of rows and stores it as pretty-printed JSON in
 * config/norrelix.json under Minecraft's f_91069_ directory. load replaces grid from the file, and
 * save writes it back in the same shape, {"rows": [[{name, keyMappingName, virtualKey}, ...],
 * ...]}. nextVirtualKey and hasName scan whatever grid holds at the time.
 */
package norrelix.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class KeybindConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File configFile;

    /**
     * Public and mutable, so save writes whatever it contains when called.
     */
    public static List<List<KeybindData>> grid = new ArrayList<>();

    /**
     * Built on first use and reused afterwards.
     */
    private static File getConfigFile() {
        if (configFile == null) {
            configFile = new File(Minecraft.m_91087_().f_91069_, "config/norrelix.json");
        }
        return configFile;
    }

    public static void load() {
        File file = getConfigFile();
        // A missing file gives an empty grid rather than keeping earlier entries.
        if (!file.exists()) {
            grid.clear();
            return;
        }
        try (Reader reader = new FileReader(file)) {
            JsonObject obj = GSON.fromJson(reader, JsonObject.class);
            // Cleared only after a successful parse; a parse failure, or any entry lacking a field
            // or holding the wrong type, throws into the catch, which clears it too, so a bad file
            // never leaves a partly filled grid.
            grid.clear();
            if (obj == null || !obj.has("rows")) return;
            JsonArray rows = obj.getAsJsonArray("rows");
            for (JsonElement rowElem : rows) {
                JsonArray row = rowElem.getAsJsonArray();
                List<KeybindData> rowList = new ArrayList<>();
                for (JsonElement elem : row) {
                    JsonObject o = elem.getAsJsonObject();
                    String name = o.get("name").getAsString();
                    String keyMappingName = o.get("keyMappingName").getAsString();
                    int virtualKey = o.get("virtualKey").getAsInt();
                    rowList.add(new KeybindData(name, keyMappingName, virtualKey));
                }
                grid.add(rowList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            grid.clear();
        }
    }

    public static void save() {
        try {
            File file = getConfigFile();
            // Creates config/ if absent; a failure here or while writing is printed and swallowed,
            // and grid is left as it was.
            file.getParentFile().mkdirs();
            JsonObject obj = new JsonObject();
            JsonArray rows = new JsonArray();
            for (List<KeybindData> row : grid) {
                JsonArray rowArr = new JsonArray();
                for (KeybindData data : row) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", data.name);
                    o.addProperty("keyMappingName", data.keyMappingName);
                    o.addProperty("virtualKey", data.virtualKey);
                    rowArr.add(o);
                }
                rows.add(rowArr);
            }
            obj.add("rows", rows);
            try (Writer writer = new FileWriter(file)) {
                GSON.toJson(obj, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one more than the largest virtualKey, counting from 0: an empty grid gives 1, and
     * keys 3 and 7 give 8; negative keys never lower the result.
     */
    public static int nextVirtualKey() {
        int max = 0;
        for (List<KeybindData> row : grid) {
            for (KeybindData data : row) {
                if (data.virtualKey > max) max = data.virtualKey;
            }
        }
        return max + 1;
    }

    /**
     * Exact, case-sensitive match, checked against every cell.
     */
    public static boolean hasName(String name) {
        for (List<KeybindData> row : grid) {
            for (KeybindData data : row) {
                if (data.name.equals(name)) return true;
            }
        }
        return false;
    }
}
