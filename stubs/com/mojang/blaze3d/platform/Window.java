// Stand-in of the game's Window: 854x480 pixels at gui scale 2.
package com.mojang.blaze3d.platform;

public class Window {

    /**
     * Fixed in this stub, whereas the game computes its gui scale from options and window size.
     */
    private static final int GUI_SCALE = 2;
    private boolean fullscreen;

    public long m_85439_() {
        return 1L;
    }

    public void m_85438_() {
        fullscreen = !fullscreen;
    }

    public boolean m_85440_() {
        return fullscreen;
    }

    public int m_85443_() {
        return 854;
    }

    public int m_85444_() {
        return 480;
    }

    public int m_85445_() {
        return m_85443_() / GUI_SCALE;
    }

    public int m_85446_() {
        return m_85444_() / GUI_SCALE;
    }
}
