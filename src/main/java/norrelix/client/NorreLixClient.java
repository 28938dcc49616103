/*
 * Opens a radial menu on a hotkey and replays other key mappings as if they were pressed. init
 * loads BindingConfig and adds the key-input and client-tick listeners; onRegisterKeyMappings is
 * not hooked by init, so it has to be subscribed elsewhere for OPEN_RADIAL_KEY to be registered.
 * executeKeyMapping handles the screenshot and fullscreen mappings directly. Any other mapping is
 * queued as a SimulatedPress in ACTIVE_SIMULATIONS, and onClientTick advances it once per tick
 * until it hands back its original key and is dropped. That list is static state shared by
 * executeKeyMapping, onClientTick and cancelAllSimulations.
 */
package norrelix.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import norrelix.client.gui.RadialMenuScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.lwjgl.glfw.GLFW;

public class NorreLixClient {

    public static final KeyMapping OPEN_RADIAL_KEY = new KeyMapping(
            "key.norrelix.open_radial",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            "category.norrelix"
    );

    // Dummy key used to simulate bound key presses via Forge key event
    public static final InputConstants.Key SIMULATE_KEY = InputConstants.m_84827_(GLFW.GLFW_KEY_HOME, -1);

    /**
     * Each entry is a queued or running simulated press. Two entries for one mapping can exist
     * together when the mapping is executed again before its earlier press has finished.
     */
    private static final List<SimulatedPress> ACTIVE_SIMULATIONS = new ArrayList<>();

    /**
     * Reflective handle on KeyMapping's click counter. It is looked up by the name clickCount
     * first and, if that is absent, an int-typed declared field is taken instead; it stays null
     * when neither exists, and the two click-count helpers then do nothing.
     */
    private static final Field CLICK_COUNT_FIELD;
    static {
        Field field = null;
        try {
            field = KeyMapping.class.getDeclaredField("clickCount");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            for (Field f : KeyMapping.class.getDeclaredFields()) {
                if (f.getType() == int.class) {
                    field = f;
                    field.setAccessible(true);
                    break;
                }
            }
        }
        CLICK_COUNT_FIELD = field;
    }

    public static void init() {
        BindingConfig.load();
        MinecraftForge.EVENT_BUS.addListener(NorreLixClient::onKeyInput);
        MinecraftForge.EVENT_BUS.addListener(NorreLixClient::onClientTick);
    }

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_RADIAL_KEY);
    }

    /**
     * Only the press action counts, not repeat or release. A matching press closes an open
     * RadialMenuScreen, opens one only when f_91080_ is null, and leaves any other open screen
     * alone.
     */
    private static void onKeyInput(InputEvent.Key event) {
        if (OPEN_RADIAL_KEY.m_90832_(event.getKey(), event.getScanCode())) {
            if (event.getAction() == GLFW.GLFW_PRESS) {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91080_ instanceof RadialMenuScreen) {
                    mc.m_91152_(null);
                } else if (mc.f_91080_ == null) {
                    mc.m_91152_(new RadialMenuScreen());
                }
            }
        }
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Work is done only at the END phase, so each SimulatedPress advances exactly one phase
        // per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Walks backwards so that remove(i) never shifts an unvisited entry into a slot that was
        // already checked.
        for (int i = ACTIVE_SIMULATIONS.size() - 1; i >= 0; i--) {
            SimulatedPress sp = ACTIVE_SIMULATIONS.get(i);
            sp.tick();
            if (sp.isFinished()) {
                // finish runs before removal so the mapping gets originalKey back through m_90848_
                // in the same tick its press ends.
                sp.finish();
                ACTIVE_SIMULATIONS.remove(i);
            }
        }
    }

    public static void executeKeyMapping(KeyMapping mapping) {
        if (mapping == null) return;
        Minecraft mc = Minecraft.m_91087_();

        // Special-case known key mappings handled directly by the host
        if (mapping == mc.f_91066_.f_92102_) {
            // Screenshot key: trigger Screenshot capture for the current framebuffer
            Screenshot.m_92289_(mc.f_91069_, mc.m_91385_(), (message) -> {
                // The message is passed to mc.execute so the m_93785_ call is queued on the
                // client's executor rather than run wherever the callback fires.
                mc.execute(() -> mc.f_91065_.m_93076_().m_93785_(message));
            });
            return;
        } else if (mapping == mc.f_91066_.f_92105_) {
            // Fullscreen key: toggle fullscreen for the game window
            mc.m_91268_().m_85438_();
            // After the toggle through m_85438_, the window's m_85440_ result is written into the
            // option from m_231829_ so the two stay in step.
            mc.f_91066_.m_231829_().m_231514_(mc.m_91268_().m_85440_());
            return;
        }

        // Fallback: simulate the mapping press via dummy key event and mapping click.
        InputConstants.Key originalKey = mapping.getKey();
        for (SimulatedPress sp : ACTIVE_SIMULATIONS) {
            if (sp.mapping == mapping) originalKey = sp.originalKey;
        }
        // The mapping is passed SIMULATE_KEY, its down state is cleared and its click counter is
        // zeroed before queueing, so the press in phase 2 starts from a released mapping with no
        // pending clicks.
        mapping.m_90848_(SIMULATE_KEY);
        mapping.m_7249_(false);
        setClickCount(mapping, 0);

        ACTIVE_SIMULATIONS.add(new SimulatedPress(mapping, originalKey));
    }

    public static void cancelAllSimulations() {
        // Sends one release event per active simulation and restores each mapping through finish;
        // iterating over a copy keeps the list stable until the final clear.
        for (SimulatedPress sp : new ArrayList<>(ACTIVE_SIMULATIONS)) {
            // Send release key to close the simulated key state
            ForgeHooksClient.onKeyInput(SIMULATE_KEY.m_84873_(), 0, GLFW.GLFW_RELEASE, 0);
            sp.finish();
        }
        ACTIVE_SIMULATIONS.clear();
    }

    /**
     * A swallowed IllegalAccessException makes a failed write a silent no-op, just like a missing
     * field.
     */
    private static void setClickCount(KeyMapping mapping, int value) {
        if (CLICK_COUNT_FIELD != null) {
            try {
                CLICK_COUNT_FIELD.setInt(mapping, value);
            } catch (IllegalAccessException ignored) {}
        }
    }

    private static void incrementClickCount(KeyMapping mapping) {
        if (CLICK_COUNT_FIELD != null) {
            try {
                // Adds one to the counter's current value by reading it and then writing.
                CLICK_COUNT_FIELD.setInt(mapping, CLICK_COUNT_FIELD.getInt(mapping) + 1);
            } catch (IllegalAccessException ignored) {}
        }
    }

    /**
     * One queued press of a mapping. The first tick end after queueing only moves it to phase 1,
     * so the press lands on the second tick, the release on the third, and finish runs on the
     * fourth.
     */
    private static class SimulatedPress {
        final KeyMapping mapping;
        final InputConstants.Key originalKey;
        int phase = 0; // advanced each tick: 2=press, 3=release, 4=done

        SimulatedPress(KeyMapping mapping, InputConstants.Key originalKey) {
            this.mapping = mapping;
            this.originalKey = originalKey;
        }

        void tick() {
            phase++;
            if (phase == 2) {
                // Press this tick
                mapping.m_7249_(true);
                KeyMapping.m_90835_(SIMULATE_KEY);
                incrementClickCount(mapping);
                // Also fire Forge key event so Forge-based mods detect the press
                ForgeHooksClient.onKeyInput(SIMULATE_KEY.m_84873_(), 0, GLFW.GLFW_PRESS, 0);
            } else if (phase == 3) {
                // Release this tick
                ForgeHooksClient.onKeyInput(SIMULATE_KEY.m_84873_(), 0, GLFW.GLFW_RELEASE, 0);
                mapping.m_7249_(false);
            }
        }

        boolean isFinished() {
            return phase >= 4;
        }

        /**
         * The down state is cleared again in case cancelAllSimulations cuts the simulation short
         * before phase 3 has released it; originalKey is then passed to m_90848_.
         */
        void finish() {
            mapping.m_7249_(false);
            mapping.m_90848_(originalKey);
        }
    }
}
