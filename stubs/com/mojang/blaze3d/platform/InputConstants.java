// Stand-in of the game's InputConstants: keys by type and value, and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {

    public static final Set<Integer> HELD_KEYS = new HashSet<>();

    public static Key m_84827_(int keysym, int scancode) {
        return keysym == -1 ? new Key(Type.SCANCODE, scancode) : new Key(Type.KEYSYM, keysym);
    }

    public static boolean m_84830_(long window, int key) {
        return HELD_KEYS.contains(key);
    }

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    public record Key(Type type, int value) {

        public Type m_84868_() {
            return type;
        }

        public int m_84873_() {
            return value;
        }
    }
}
