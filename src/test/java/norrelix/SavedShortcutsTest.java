/*
 * Writes a one-entry config before start and checks that its name shows on the wheel once R opens
 * the menu.
 */
package norrelix;

import static norrelix.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SavedShortcutsTest {

    @Test
    void shortcutsSavedBeforeTheStartAreOnTheWheel() throws Exception {
        Files.writeString(CONFIG, "[{\"name\": \"存档\", \"keyMappingName\": \"key.jump\"}]");
        start();
        assertTrue(run("key R", "look").contains("text \"存档\""));
    }
}
