/*
 * A subclass of EditBox that passes its constructor arguments to EditBox and adds no behaviour of
 * its own.
 */
package norrelix.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChineseEditBox extends EditBox {

    public ChineseEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
    }
}
