// Stand-in of the game's RenderTarget: the frame's image, at gui size.
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

public class RenderTarget {

    public final BufferedImage image;

    public RenderTarget(int width, int height) {
        // A plain image, unlike the game's GPU-backed target.
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }
}
