/*
 * Swing border that draws solid lines only on the sides enabled through drawLine, each side in its
 * own colour and lineWidth pixels thick. The insets are lineWidth on all four sides, even on sides
 * that are not drawn.
 */
package com.talnoTec.pcgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class LinesBorder extends AbstractBorder {
	public static final int TOP = 0;

	public static final int BOTTOM = 1;

	public static final int LEFT = 2;

	public static final int RIGHT = 3;

	/**
	 * A value of 1 at index TOP, BOTTOM, LEFT or RIGHT enables that side; a side outside 0 to 3
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private int[] sides = new int[4];

	private Color[] colors = new Color[4];

	private int lineWidth = 1;

	/**
	 * Colours stay null here, so each side is painted in the Graphics object's current colour.
	 */
	public LinesBorder() {
	}

	public LinesBorder(Color c) {
		for (int i = 0; i < colors.length; i++)
			colors[i] = c;
	}

	public LinesBorder(Color c, int width) {
		this(c);
		lineWidth = width;
	}

	public void drawLine(int side) {
		sides[side] = 1;
	}

	public void drawLine(int side, Color c) {
		sides[side] = 1;
		colors[side] = c;
	}

	public void setWidth(int width) {
		lineWidth = width;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {

		Color oldColor = g.getColor();
		// Each pass steps one pixel inward; a width of 3 on the top draws rows y, y+1 and y+2.
		if (sides[TOP] == 1) {
			g.setColor(colors[TOP] != null ? colors[TOP] : oldColor);
			for (int i = 0; i < lineWidth; i++)
				g.drawLine(x, y + i, x + width - 1, y + i);
		}

		if (sides[BOTTOM] == 1) {
			g.setColor(colors[BOTTOM] != null ? colors[BOTTOM] : oldColor);
			for (int i = 0; i < lineWidth; i++)
				g.drawLine(x, y + height - 1 - i, x + width - 1, y + height - 1
						- i);
		}

		if (sides[LEFT] == 1) {
			g.setColor(colors[LEFT] != null ? colors[LEFT] : oldColor);
			for (int i = 0; i < lineWidth; i++)
				g.drawLine(x + i, y, x + i, y + height - 1);
		}

		if (sides[RIGHT] == 1) {
			g.setColor(colors[RIGHT] != null ? colors[RIGHT] : oldColor);
			for (int i = 0; i < lineWidth; i++)
				g.drawLine(x + width - 1 - i, y, x + width - 1 - i, y + height
						- 1);
		}

		// Restores the caller's colour, which the per-side setColor calls changed.
		g.setColor(oldColor);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(lineWidth, lineWidth, lineWidth, lineWidth);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		int lineWidth = this.lineWidth;
		
		insets.bottom = lineWidth;
		insets.right = lineWidth;
		insets.top = lineWidth;
		insets.left = lineWidth;
		return insets;
	}
}
