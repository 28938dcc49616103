// Stand-in of the game's ConfirmScreen: a question with Yes and No.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * In this stub Escape just closes the screen through Screen, whereas the game's confirm screen
 * answers the callback with false instead.
 */
public class ConfirmScreen extends Screen {

    private final Consumer<Boolean> callback;
    private final Component message;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Yes"), b -> callback.accept(true))
                .m_252794_(f_96543_ / 2 - 155, f_96544_ / 6 + 96).m_253046_(150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("No"), b -> callback.accept(false))
                .m_252794_(f_96543_ / 2 + 5, f_96544_ / 6 + 96).m_253046_(150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        guiGraphics.m_280653_(f_96547_, m_96636_(), f_96543_ / 2, 70, 0xFFFFFF);
        guiGraphics.m_280653_(f_96547_, message, f_96543_ / 2, 90, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
