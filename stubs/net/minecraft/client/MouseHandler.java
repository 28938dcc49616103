// Stand-in of the game's MouseHandler: where the mouse is, in window pixels.
package net.minecraft.client;

public class MouseHandler {

    private double xpos;
    private double ypos;

    public void moveTo(double x, double y) {
        this.xpos = x;
        this.ypos = y;
    }

    public double m_91589_() {
        return xpos;
    }

    public double m_91594_() {
        return ypos;
    }
}
