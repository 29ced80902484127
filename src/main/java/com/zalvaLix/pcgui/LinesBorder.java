/*
 * A Swing border that paints straight lines only on the sides switched on through drawLine, each
 * side in its own colour and all sides with one shared thickness. The constructors preset the
 * colours and the width. paintBorder then draws each enabled side as lineWidth one-pixel lines
 * stepping inward, while the insets reserve lineWidth pixels on every side whether or not that
 * side is drawn.
 */
package com.zalvaLix.pcgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class LinesBorder extends AbstractBorder {

    /**
     * These constants index both arrays below, so drawLine accepts only 0 to 3; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public final static int TOP    = 0;
    public final static int BOTTOM = 1;
    public final static int LEFT   = 2;
    public final static int RIGHT  = 3;

    /**
     * A value of 1 marks a side to paint. All sides start at 0, so a new border paints nothing
     * until drawLine is called.
     */
    private int[]   sides  = new int[4];
    private Color[] colors = new Color[4];

    private int lineWidth = 1;


    public LinesBorder() {
        super();
    }

    /**
     * Gives all four sides the same colour but does not enable any of them.
     */
    public LinesBorder(Color c) {
        this();
        for(int i = 0; i < colors.length; i++)
            colors[i] = c;
    }

    public LinesBorder(Color c, int width) {
        this(c);
        this.lineWidth = width;
    }


    public void drawLine(int side) {
        sides[side] = 1;
    }


    public void drawLine(int side, Color c) {
        sides[side] = 1;
        colors[side] = c;
    }

    public void setWidth(int width) {
        this.lineWidth = width;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();


        // A side with no colour uses the graphics colour that was current on entry. For example,
        // with width 3 the top edge gets lines at y, y+1 and y+2.
        if (sides[TOP] == 1) {

            g.setColor( (colors[TOP] != null ? colors[TOP] : oldColor) );
            for(int i = 0; i < lineWidth; i++)
                g.drawLine(x, y + i, x + width - 1, y + i);
        }

        if (sides[BOTTOM] == 1) {
            g.setColor( (colors[BOTTOM] != null ? colors[BOTTOM] : oldColor) );
            for(int i = 0; i < lineWidth; i++)
                g.drawLine(x, y + height - 1 - i, x + width - 1, y + height - 1 - i);
        }

        if (sides[LEFT] == 1) {
            g.setColor( (colors[LEFT] != null ? colors[LEFT] : oldColor) );
            for(int i = 0; i < lineWidth; i++)
                g.drawLine(x + i, y, x + i, y + height - 1);
        }

        if (sides[RIGHT] == 1) {
            g.setColor( (colors[RIGHT] != null ? colors[RIGHT] : oldColor) );
            for(int i = 0; i < lineWidth; i++)
                g.drawLine(x + width - 1 - i, y, x + width - 1 - i, y + height - 1);
        }



        // Restores the caller's colour so that painting the border leaves the Graphics as it was
        // found.
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c) {
        return  new Insets(lineWidth, lineWidth, lineWidth, lineWidth);
    }

    /**
     * Fills and returns the caller's Insets object instead of allocating a new one, with the same
     * value on all four sides as the one-argument version.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        int lineWidth = this.lineWidth;

        insets.bottom = lineWidth;
        insets.right = lineWidth;
        insets.top = lineWidth;
        insets.left = lineWidth;


        return insets;
    }
}
