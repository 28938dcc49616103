// Stand-in of the game's Component: a translatable's text is its key, as the stand-in has no language files.
package net.minecraft.network.chat;

public class Component {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public static Component m_237119_() {
        return new Component("");
    }

    public String getString() {
        return text;
    }
}
