// Stand-in of the game's Font: lines 9 high, every character 6 wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    private static final int ADVANCE = 6;
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.length() * ADVANCE;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence line) {
        return m_92895_(line.text());
    }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        String rest = text.getString();
        // Breaks every perLine characters in this stub, whereas the game's splitter prefers to
        // break at spaces.
        int perLine = Math.max(1, maxWidth / ADVANCE);
        List<FormattedCharSequence> lines = new ArrayList<>();
        while (rest.length() > perLine) {
            lines.add(new FormattedCharSequence(rest.substring(0, perLine)));
            rest = rest.substring(perLine);
        }
        lines.add(new FormattedCharSequence(rest));
        return lines;
    }
}
