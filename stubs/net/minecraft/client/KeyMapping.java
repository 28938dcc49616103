// Stand-in of the game's KeyMapping, with Forge's constructor and getKey.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {

    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    public int f_90818_;
    public boolean f_90817_;
    private final String name;
    private InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Type type, int code, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, code, category);
    }

    /**
     * The context is ignored in this stub, whereas Forge stores it and checks it when keys
     * conflict.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int code, String category) {
        this.name = name;
        this.key = new InputConstants.Key(type, code);
        MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) mapping.f_90818_++;
    }

    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) mapping.m_7249_(down);
    }

    public String m_90860_() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public void m_7249_(boolean down) {
        this.f_90817_ = down;
    }

    public boolean m_90857_() {
        return f_90817_;
    }

    public boolean m_90832_(int keysym, int scancode) {
        return key.equals(InputConstants.m_84827_(keysym, scancode));
    }

    public boolean m_90859_() {
        if (f_90818_ == 0) return false;
        f_90818_--;
        return true;
    }
}
