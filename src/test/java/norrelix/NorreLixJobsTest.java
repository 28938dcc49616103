/*
 * Drives the shortcut menu end to end through Host.run with text commands: R toggles the menu, and
 * clicks go to fixed GUI points named by the constants. Each test then checks the open screen's
 * type, the saved config text, the printed output or the live key mappings. Every test starts from
 * an empty shortcut list and no screen; tests that need entries call reset with them.
 */
package norrelix;

import static norrelix.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import norrelix.client.KeyBindingEntry;
import norrelix.client.gui.EditBindingScreen;
import norrelix.client.gui.RadialMenuScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

class NorreLixJobsTest {

    /**
     * Fixed GUI coordinates, so they hold only while the menu and editor keep their current
     * layout.
     */
    static final String ADD = "click 140 225", REEDIT = "click 210 225", DELETE = "click 280 225";
    static final String NAME_BOX = "click 150 40", SEARCH_BOX = "click 150 85", FIRST_ROW = "click 150 105";
    static final String SAVE = "click 150 215", CANCEL = "click 270 215";
    /**
     * With two entries the top slice is the first one and the bottom slice the second, so after
     * reset(JUMP, DROP) BOTTOM_SLICE picks DROP.
     */
    static final String TOP_SLICE = "click 213 60", BOTTOM_SLICE = "click 213 180";

    static final KeyBindingEntry JUMP = new KeyBindingEntry("跳", "key.jump");
    /**
     * The key that jump is expected to be bound to once a shortcut's press is over.
     */
    static final InputConstants.Key SPACE = InputConstants.m_84827_(GLFW.GLFW_KEY_SPACE, -1);
    static final KeyBindingEntry DROP = new KeyBindingEntry("丢", "key.drop");

    @BeforeEach
    void clean() throws Exception {
        reset();
    }

    private static KeyMapping jump() {
        // Looks the mapping up by name on every call, so it reads the key currently bound.
        return Stream.of(Minecraft.m_91087_().f_91066_.f_92059_).filter(k -> k.m_90860_().equals("key.jump")).findFirst().orElseThrow();
    }

    @Test
    void rOpensAndClosesTheMenuButLeavesOtherScreensAlone() {
        run("key R");
        assertInstanceOf(RadialMenuScreen.class, screen());
        run("key R");
        assertNull(screen());

        // R pressed while the editor is open must leave the editor open.
        run("key R", ADD, "key R");
        assertInstanceOf(EditBindingScreen.class, screen());
    }

    @Test
    void addSavesANamedShortcutAndRefusesHarmlessMistakes() throws Exception {
        run("key R", ADD, NAME_BOX, "type 跳跃", SAVE);
        assertInstanceOf(EditBindingScreen.class, screen(), "no mapping picked");
        run(CANCEL);
        assertInstanceOf(RadialMenuScreen.class, screen());

        run(ADD, SEARCH_BOX, "type jump");
        assertEquals(List.of("key.jump"), listedMappings());
        // getRGB on an RGB image returns alpha 0xFF, so a pixel equal to 0xFF222222 would mean the
        // list background shows through where the first row should be.
        assertNotEquals(0xFF222222, Minecraft.m_91087_().m_91385_().image.getRGB(150, 105), "the row is drawn over the list");
        run(FIRST_ROW, SAVE);
        assertInstanceOf(EditBindingScreen.class, screen(), "empty name");
        run(NAME_BOX, "type 跳跃", SAVE);
        assertInstanceOf(RadialMenuScreen.class, screen());
        assertTrue(config().contains("\"name\": \"跳跃\"") && config().contains("\"keyMappingName\": \"key.jump\""));
        assertTrue(run("look").contains("text \"跳跃\""), "on the wheel");

        // A second entry named 跳跃 is refused even though it has a different mapping. Escape then
        // drops it unsaved.
        run(ADD, NAME_BOX, "type 跳跃", SEARCH_BOX, "type drop", FIRST_ROW, SAVE);
        assertInstanceOf(EditBindingScreen.class, screen(), "name already used");
        run("key ESCAPE");
        assertInstanceOf(RadialMenuScreen.class, screen());
        assertFalse(config().contains("key.drop"));
    }

    @Test
    void reeditOpensTheEntryFilledInAndReplacesItInPlace() throws Exception {
        reset(JUMP, DROP);
        run("key R", REEDIT, BOTTOM_SLICE);
        assertEquals("编辑快捷按键", screen().m_96636_().getString());
        // The name box is the screen's first child.
        assertEquals("丢", ((EditBox) screen().m_6702_().get(0)).m_94155_());
        assertTrue(widget("key.drop").f_93624_, "the picked mapping is shown");

        run(SEARCH_BOX, "type sneak", FIRST_ROW, SAVE);
        assertInstanceOf(RadialMenuScreen.class, screen());
        String config = config();
        // 跳 still comes before 丢's slot, and key.sneak has replaced key.drop there, so the edit
        // kept the entry's position.
        assertTrue(config.indexOf("跳") < config.indexOf("丢") && config.contains("key.sneak") && !config.contains("key.drop"));
    }

    @Test
    void deleteAsksAndRemovesOnlyOnYes() throws Exception {
        reset(JUMP, DROP);
        run("key R", DELETE, BOTTOM_SLICE);
        assertInstanceOf(ConfirmScreen.class, screen());
        // In the test's dialog layout, the point at x 300 keeps the entry and the point at x 100
        // deletes it.
        run("click 300 140");
        assertInstanceOf(RadialMenuScreen.class, screen());
        assertTrue(config().contains("丢"));

        run(BOTTOM_SLICE, "click 100 140");
        assertInstanceOf(RadialMenuScreen.class, screen());
        assertTrue(config().contains("跳") && !config().contains("丢"));
    }

    @Test
    void clickingAShortcutClosesTheMenuAndPressesItsKeyOnce() throws Exception {
        reset(JUMP);
        List<String> keys = new ArrayList<>();
        // The listener is never removed, so it stays on the shared bus for the rest of the JVM.
        MinecraftForge.EVENT_BUS.addListener((InputEvent.Key event) -> keys.add(event.getKey() + ":" + event.getAction()));

        run("key R", TOP_SLICE);
        assertNull(screen());
        String printed = run("tick 6");
        // A limit of -1 keeps trailing empty pieces, so pieces minus one is the number of matches.
        // For example, "key.jump pressed\n" splits into 2 pieces, giving 1.
        assertEquals(1, printed.split("key.jump pressed", -1).length - 1);
        assertTrue(keys.contains(GLFW.GLFW_KEY_HOME + ":" + GLFW.GLFW_PRESS));
        // After the ticks, jump is bound to space again.
        assertEquals(SPACE, jump().getKey());

        // The second click comes one tick after the first, before that press has ended. Jump must
        // still end on space.
        run("key R", TOP_SLICE, "tick 1", "key R", TOP_SLICE, "tick 6");
        assertEquals(SPACE, jump().getKey(), "clicked again before the first press ended");
    }

    @Test
    void screenshotShortcutSavesAPngAndSaysSo() throws Exception {
        reset(new KeyBindingEntry("截图", "key.screenshot"));
        String printed = run("key R", TOP_SLICE);
        assertTrue(printed.contains("[CHAT] Saved screenshot as "));
        try (Stream<Path> files = Files.list(GAME_DIR.resolve("screenshots"))) {
            assertTrue(files.anyMatch(f -> f.toString().endsWith(".png")));
        }
    }

    @Test
    void fullscreenShortcutTogglesTheWindowAndTheOption() throws Exception {
        reset(new KeyBindingEntry("全屏", "key.fullscreen"));
        Minecraft mc = Minecraft.m_91087_();
        boolean before = mc.m_91268_().m_85440_();
        run("key R", TOP_SLICE);
        assertEquals(!before, mc.m_91268_().m_85440_());
        assertEquals(!before, mc.f_91066_.m_231829_().m_231551_());
    }

    @Test
    void escapeOnTheMenuCancelsARunningShortcut() throws Exception {
        reset(JUMP);
        // Reopening the menu mid-run and pressing Escape cancels the press: no press is printed
        // and the key stays space.
        run("key R", TOP_SLICE, "key R", "key ESCAPE");
        assertNull(screen());
        assertEquals(SPACE, jump().getKey());
        assertFalse(run("tick 6").contains("key.jump pressed"));
    }
}
