// Stand-in of the game's Options: the usual key mappings and the fullscreen option.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {

    public final KeyMapping f_92102_ = key("key.screenshot", 291, "key.categories.misc");
    public final KeyMapping f_92105_ = key("key.fullscreen", 300, "key.categories.misc");
    /**
     * Only part of the game's list, whose array also holds the hotbar slot, pick block, command
     * and other keys.
     */
    public KeyMapping[] f_92059_ = {
            new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay"),
            new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay"),
            key("key.forward", 87, "key.categories.movement"),
            key("key.left", 65, "key.categories.movement"),
            key("key.back", 83, "key.categories.movement"),
            key("key.right", 68, "key.categories.movement"),
            key("key.jump", 32, "key.categories.movement"),
            key("key.sneak", 340, "key.categories.movement"),
            key("key.sprint", 341, "key.categories.movement"),
            key("key.drop", 81, "key.categories.inventory"),
            key("key.inventory", 69, "key.categories.inventory"),
            key("key.chat", 84, "key.categories.multiplayer"),
            key("key.playerlist", 258, "key.categories.multiplayer"),
            f_92102_,
            key("key.togglePerspective", 294, "key.categories.misc"),
            f_92105_
    };
    private final OptionInstance<Boolean> fullscreen = new OptionInstance<>(false);

    private static KeyMapping key(String name, int keysym, String category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, keysym, category);
    }

    public OptionInstance<Boolean> m_231829_() {
        return fullscreen;
    }
}
