/*
 * Lays the given names out as boxes on a ring around the centre and maps the mouse back to one of
 * them. Both methods put index 0 at the top, with indices rising clockwise and one equal slice per
 * name. So an index from getElementUnderMouse can be passed straight to render as the selected
 * box.
 */
package norrelix.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class RadialMenuRenderer {

    private static final int INNER_RADIUS = 30;
    private static final int OUTER_RADIUS = 90;
    private static final int BOX_WIDTH = 60;
    private static final int BOX_HEIGHT = 20;

    private final List<String> names;

    public RadialMenuRenderer(List<String> names) {
        this.names = names;
    }

    public int getElementUnderMouse(int width, int height, boolean strict) {
        if (names.isEmpty()) return -1;
        Minecraft mc = Minecraft.m_91087_();
        double mouseX = mc.f_91067_.m_91589_() * width / mc.m_91268_().m_85443_();
        double mouseY = mc.f_91067_.m_91594_() * height / mc.m_91268_().m_85444_();
        double dx = mouseX - width / 2.0;
        double dy = mouseY - height / 2.0;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Inside the inner radius nothing is picked, whatever strict is, while beyond the outer
        // radius only strict mode refuses.
        if (distance < INNER_RADIUS || (strict && distance > OUTER_RADIUS)) return -1;

        // 0 degrees at the top, growing clockwise
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        double slice = 360.0 / names.size();
        // Adding half a slice centres each slice on its item. With 4 names, pointing right gives
        // 90°, so (90+360+45)/90 = 5.5, floor 5, mod 4 = index 1.
        return (int) Math.floor((angle + 360 + slice / 2) / slice) % names.size();
    }

    public void render(GuiGraphics guiGraphics, int selected, boolean drawNames, int yOffset) {
        Font font = Minecraft.m_91087_().f_91062_;
        int centerX = guiGraphics.m_280182_() / 2;
        int centerY = guiGraphics.m_280206_() / 2 + yOffset;
        // The boxes sit midway between the two radii, 60 pixels from the centre.
        double radius = (INNER_RADIUS + OUTER_RADIUS) / 2.0;
        for (int i = 0; i < names.size(); i++) {
            double angle = Math.toRadians(360.0 * i / names.size());
            int x = centerX + (int) Math.round(Math.sin(angle) * radius);
            int y = centerY - (int) Math.round(Math.cos(angle) * radius);
            int color = i == selected ? 0xC0A0A0A0 : 0x80202020;
            guiGraphics.m_280509_(x - BOX_WIDTH / 2, y - BOX_HEIGHT / 2, x + BOX_WIDTH / 2, y + BOX_HEIGHT / 2, color);
            if (drawNames) {
                guiGraphics.m_280137_(font, names.get(i), x, y - 4, 0xFFFFFF);
            }
        }
    }
}
