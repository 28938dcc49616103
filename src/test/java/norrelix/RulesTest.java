/*
 * Checks two rules of the menu. The first is which wheel slice lies under the mouse for a given
 * point and strictness. The second is how the editor's mapping list pages with buttons, the scroll
 * wheel and search.
 */
package norrelix;

import static norrelix.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import norrelix.client.gui.RadialMenuRenderer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

class RulesTest {

    @BeforeEach
    void clean() throws Exception {
        reset();
    }

    /**
     * Window pixels are twice GUI units, hence the doubling. The 427 by 240 size puts the centre
     * at 213.5, 120, so (273.5, 120) lies 60 to the right and gives slice 1.
     */
    private static int under(RadialMenuRenderer renderer, double x, double y, boolean strict) {
        Minecraft.m_91087_().f_91067_.moveTo(x * 2, y * 2);
        return renderer.getElementUnderMouse(427, 240, strict);
    }

    @Test
    void slicesStartAtTheTopAndGoClockwisePastTheDeadZone() {
        RadialMenuRenderer four = new RadialMenuRenderer(List.of("a", "b", "c", "d"));
        assertEquals(0, under(four, 213.5, 60, true));
        assertEquals(1, under(four, 273.5, 120, true));
        assertEquals(2, under(four, 213.5, 180, true));
        assertEquals(3, under(four, 153.5, 120, true));
        // A point slightly left of straight up is still slice 0, so the top slice straddles the
        // vertical.
        assertEquals(0, under(four, 200, 60, true), "just left of the top");

        // At a distance of 20 from the centre, the point is in the dead zone even when not strict.
        assertEquals(-1, under(four, 213.5, 100, false), "dead zone");
        assertEquals(-1, under(four, 213.5, 10, true), "beyond the ring");
        // Beyond the ring, only strict mode gives -1.
        assertEquals(0, under(four, 213.5, 10, false));
        assertEquals(-1, under(new RadialMenuRenderer(List.of()), 213.5, 60, false));
    }

    @Test
    void editorPagesTurnWithButtonsAndWheelAndSearchGoesBackToTheFirst() {
        run("key R", NorreLixJobsTest.ADD);
        assertEquals("key.attack", listedMappings().get(0));
        assertFalse(widget("上一页").f_93623_);

        run("click 270 190");
        assertEquals("key.right", listedMappings().get(0));
        assertTrue(widget("上一页").f_93623_);
        // Scrolling by -1 turns forward a page and by 1 turns back. Three turns reach a last page
        // holding only key.fullscreen.
        run("scroll 200 120 -1", "scroll 200 120 -1", "scroll 200 120 -1");
        assertEquals(List.of("key.fullscreen"), listedMappings());
        assertFalse(widget("下一页").f_93623_);
        run("scroll 200 120 1");
        assertEquals("key.inventory", listedMappings().get(0));

        run(NorreLixJobsTest.SEARCH_BOX, "type key");
        assertEquals("key.attack", listedMappings().get(0));
    }
}
