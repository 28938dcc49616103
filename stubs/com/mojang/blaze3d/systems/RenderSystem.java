// Stand-in of the game's RenderSystem: blending is what the stand-in's GuiGraphics always does.
package com.mojang.blaze3d.systems;

public class RenderSystem {

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
