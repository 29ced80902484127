package com.belreNex.pcgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * An <code>AbstractBorder</code> implementation that draw lines 
 * around a component.
 * 
 * <p>The default width is 1 and no lines are drawn until
 * {@link #drawLine(int)} is called. Where no color is set,
 * the current color of the graphics is used.
 */
public class LinesBorder extends AbstractBorder
{
	/** A constant representing the top.
	 */
	public static final int TOP = 0;
	
	/** A constant representing the bottom.
	 */
	public static final int BOTTOM = 1;
	
	/** A constant representing the left side.
	 */
	public static final int LEFT = 2;
	
	/** A constant representing the right side.
	 */
	public static final int RIGHT = 3;
	
	/**
	 * Each entry is 1 when its side is drawn and 0 when it is not, indexed by TOP, BOTTOM, LEFT
	 * and RIGHT. Any index outside 0 to 3 throws ArrayIndexOutOfBoundsException in drawLine.
	 */
	private int[] sides = new int[4];
	private Color	colors[] = new Color[4];
	private int lineWidth = 1;
	
	/**
	 * Creates a border of width 1 with no color set.
	 */
	public LinesBorder()
	{
		
	}
	
	/**
	 * Creates a border of the specified color.
	 * Default width is 1.
	 *
	 * @param c the color of the border
	 */
	public LinesBorder(Color c)
	{
		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = c;
		}
	}
	
	/**
	 * Creates a border of the specified thickness 
	 * and the specified color.
	 *
	 * @param c the color of the border
	 * @param width is the width of the border
	 */
	public LinesBorder(Color c, int width)
	{
		this(c);
		this.lineWidth = width;
	}
	
	/**
	 * Turns on one side using the color set for it, or the graphics color if that is null.
	 */
	public void drawLine(int side)
	{
		sides[side] = 1;
	}
	
	/**
	 * Turns on one side and gives it its own color, which replaces any color from the constructor.
	 */
	public void drawLine(int side, Color c)
	{
		sides[side] = 1;
		colors[side] = c;
	}
	
	public void setWidth(int width)
	{
		lineWidth = width;
	}

	/**
	 * Paints the border for the specified component with the 
	 * specified position and size.
	 * @param c the component for which this border is being painted
	 * @param g the paint graphics
	 * @param x the x position of the painted border
	 * @param y the y position of the painted border
	 * @param width the width of the painted border
	 * @param height the height of the painted border
	 */
	public void paintBorder(Component c, Graphics g, 
			int x, int y, int width, int height) 
	{
		// The caller's color is saved so it can be restored at the end. A side with no color of
		// its own draws in this color.
		Color oldColor = g.getColor();
		if (sides[TOP] == 1)
		{
			g.setColor(colors[TOP] != null ? colors[TOP] : oldColor);
			for (int i = 0; i < lineWidth; i++)
			{
				// Every pass draws a one-pixel line, moving one pixel inward. With width 3 at y=0,
				// the rows drawn are 0, 1 and 2.
				g.drawLine(x, y + i, x + width - 1, y + i);
			}
		}
		if (sides[BOTTOM] == 1)
		{
			g.setColor(colors[BOTTOM] != null ? colors[BOTTOM] : oldColor);
			for (int i = 0; i < lineWidth; i++)
			{
				// The last pixel row is y + height - 1. With height 20 and width 2, the rows drawn
				// are 19 and 18.
				g.drawLine(x, y + height - 1 - i, x + width - 1, y + height - 1 - i);
			}
		}
		
		if (sides[LEFT] == 1)
		{
			g.setColor(colors[LEFT] != null ? colors[LEFT] : oldColor);
			for (int i = 0; i < lineWidth; i++)
			{
				g.drawLine(x + i, y, x + i, y + height - 1);
			}
		}
		
		if (sides[RIGHT] == 1)
		{
			g.setColor(colors[RIGHT] != null ? colors[RIGHT] : oldColor);
			for (int i = 0; i < lineWidth; i++)
			{
				g.drawLine(x + width - 1 - i, y, x  + width - 1 - i, y + height - 1);
			}
		}


		g.setColor(oldColor);
	}

    /**
     * Reinitialize the <code>insets</code> parameter 
     * with this border's current insets. 
     * @param c the component for which this border insets value applies
     * @param insets the <code>Insets</code> object to be reinitialized
     */
    public Insets getBorderInsets(Component c, Insets insets)
    {
        // The insets equal lineWidth on all four sides, even sides that are not drawn, so undrawn
        // sides still reserve their space.
        insets.left = insets.right = insets.top = insets.bottom = lineWidth;
        return insets;
    }

    /**
     * Returns the insets of the border
     * @param c the component for which this border insets value applies
     */
    public Insets getBorderInsets(Component c)
    {
        return new Insets(lineWidth, lineWidth, lineWidth, lineWidth);
    }
}
