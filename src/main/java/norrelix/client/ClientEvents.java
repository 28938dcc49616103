/*
 * Opens NorreLixScreen while the registered key (default R) is held and closes it on release,
 * polling that key each client tick and using wasKeyDown to catch the press edge. onOptionExecuted
 * simulates a press on a chosen KeyMapping: it bumps its f_90818_ count and keeps its f_90817_
 * flag set for HOLD_TICKS ticks, during which polling is skipped.
 */
package norrelix.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

public class ClientEvents {

    public static KeyMapping OPEN_KEYBIND_TOOL;

    private static boolean wasKeyDown = false;
    /**
     * The target and remaining tick count of the simulated hold that onOptionExecuted starts and
     * the tick handler runs down.
     */
    private static KeyMapping activeHoldTarget = null;
    private static int holdTicksRemaining = 0;
    private static final int HOLD_TICKS = 10;

    public static void onClientSetup(FMLClientSetupEvent event) {
        KeybindConfig.load();
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        OPEN_KEYBIND_TOOL = new KeyMapping(
                "key.norrelix.open",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_R,
                "key.categories.norrelix"
        );
        event.register(OPEN_KEYBIND_TOOL);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;

        Minecraft mc = Minecraft.m_91087_();

        // The flag is set again every tick during a hold; with HOLD_TICKS at 10 it stays set
        // through nine ticks and is cleared on the tenth, when the counter reaches 0.
        if (holdTicksRemaining > 0) {
            holdTicksRemaining--;
            if (activeHoldTarget != null) {
                activeHoldTarget.f_90817_ = true;
            }
            if (holdTicksRemaining == 0 && activeHoldTarget != null) {
                activeHoldTarget.f_90817_ = false;
                activeHoldTarget = null;
            }
            // Returning here skips polling, so the open key cannot reopen the screen during a
            // hold.
            return;
        }

        if (OPEN_KEYBIND_TOOL == null) return;

        long window = mc.m_91268_().m_85439_();
        InputConstants.Key key = OPEN_KEYBIND_TOOL.getKey();

        boolean isKeyDown;
        // Keyboard and mouse bindings are read straight from the window; any other key type falls
        // back to the mapping's own m_90857_.
        if (key.m_84868_() == InputConstants.Type.KEYSYM) {
            isKeyDown = InputConstants.m_84830_(window, key.m_84873_());
        } else if (key.m_84868_() == InputConstants.Type.MOUSE) {
            isKeyDown = GLFW.glfwGetMouseButton(window, key.m_84873_()) == GLFW.GLFW_PRESS;
        } else {
            isKeyDown = OPEN_KEYBIND_TOOL.m_90857_();
        }

        if (isKeyDown) {
            // Open only on the press edge and only when no screen is shown.
            if (!wasKeyDown && mc.f_91080_ == null) {
                suppressConflictingKeybinds(mc, key);
                mc.m_91152_(new NorreLixScreen());
            }
        } else {
            // 按键松开时，如果工具屏幕打开着则关闭
            if (mc.f_91080_ instanceof NorreLixScreen) {
                mc.m_91152_(null);
            }
        }

        wasKeyDown = isKeyDown;
    }

    private static void suppressConflictingKeybinds(Minecraft mc, InputConstants.Key key) {
        for (KeyMapping km : mc.f_91066_.f_92059_) {
            if (km != OPEN_KEYBIND_TOOL && km.getKey().equals(key)) {
                // Zero the f_90818_ count of the other mappings bound to the same key, so the
                // press that opens the tool is not also counted by them.
                km.f_90818_ = 0;
            }
        }
    }

    public static void onOptionExecuted(KeyMapping target) {
        // Marking the key as down means that if it is still held once the hold ends, no new press
        // edge reopens the screen.
        wasKeyDown = true;

        if (OPEN_KEYBIND_TOOL != null) {
            InputConstants.Key key = OPEN_KEYBIND_TOOL.getKey();
            // Clears the f_90817_ flag on every mapping bound to the open key, the tool's own
            // included.
            for (KeyMapping km : Minecraft.m_91087_().f_91066_.f_92059_) {
                if (km.getKey().equals(key)) {
                    km.f_90817_ = false;
                }
            }
        }

        activeHoldTarget = target;
        holdTicksRemaining = HOLD_TICKS;
        target.f_90818_++;
    }
}
