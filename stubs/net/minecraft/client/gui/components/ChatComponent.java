// Stand-in of the game's ChatComponent: prints each message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class ChatComponent {

    public void m_93785_(Component message) {
        System.out.println("[CHAT] " + message.getString());
    }
}
