// Stand-in of the game's GuiGraphics: fills boxes on the target's image and remembers the strings drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {

    public final List<String> drawnStrings = new ArrayList<>();
    private final RenderTarget target;

    public GuiGraphics(RenderTarget target) {
        this.target = target;
    }

    public int m_280182_() {
        return target.image.getWidth();
    }

    public int m_280206_() {
        return target.image.getHeight();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = target.image.createGraphics();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.dispose();
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Records the string instead of drawing glyphs, so text never reaches the image in this
        // stub, unlike the game.
        drawnStrings.add("\"" + text.getString() + "\" at " + x + "," + y);
        return x + font.m_92852_(text);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280614_(font, Component.m_237113_(text.text()), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280653_(font, Component.m_237113_(text), x, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }
}
