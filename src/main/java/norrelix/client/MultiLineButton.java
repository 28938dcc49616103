/*
 * Draws a button label as at most two centred lines: pFont.m_92923_ turns the m_6035_() message
 * into a list of lines, which is cut to two and drawn one under another, with the block centred
 * vertically.
 */
package norrelix.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class MultiLineButton extends Button {
    public MultiLineButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress pOnPress) {
        super(pX, pY, pWidth, pHeight, pMessage, pOnPress, f_252438_);
    }

    @Override
    public void m_280139_(GuiGraphics guiGraphics, Font pFont, int pColor) {
        // 计算文本行（最多两行）
        List<FormattedCharSequence> lines = pFont.m_92923_(m_6035_(), this.f_93618_ - 4);
        if (lines.size() > 2) {
            // Lines past the first two are dropped without any marker.
            lines = lines.subList(0, 2);
        }

        // 垂直居中计算
        int lineHeight = pFont.f_92710_;
        int totalHeight = lines.size() * lineHeight;
        // Example: with f_93619_ of 20, two 9-high lines total 18, so the first line starts 1
        // below m_252907_().
        int currentY = this.m_252907_() + (this.f_93619_ - totalHeight) / 2;

        // 逐行绘制
        for (var line : lines) {
            int textWidth = pFont.m_92724_(line);
            // Each line is centred on its own measured width.
            int centerX = this.m_252754_() + (this.f_93618_ - textWidth) / 2;
            guiGraphics.m_280649_(pFont, line, centerX, currentY, pColor, false);
            currentY += lineHeight;
        }
    }
}
