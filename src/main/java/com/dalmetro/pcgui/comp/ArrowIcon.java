package com.dalmetro.pcgui.comp;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small filled arrow drawn in the component's foreground colour. Type 11 points left, any other
 * type points right.
 */
public class ArrowIcon implements Icon {

	private static final int LEFT = 11;
	private static final int WIDTH = 16;
	private static final int HEIGHT = 9;

	private final int type;

	public ArrowIcon(int type) {
		this.type = type;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// A disabled arrow is drawn in a darkened background colour.
		g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
		// With HEIGHT 9, mid is y + 4, the centre row.
		int mid = y + HEIGHT / 2;
		// A shaft of two lines and a triangular head at the pointing end.
		if (type == LEFT) {
			// The shaft is 12 px long and 3 px high, centred on mid. It starts at x + 4, one pixel
			// under the head's base at x + 5, so no gap shows.
			g.fillRect(x + HEIGHT / 2, mid - 1, WIDTH - HEIGHT / 2, 3);
			g.fillPolygon(new int[] {x, x + HEIGHT / 2 + 1, x + HEIGHT / 2 + 1}, new int[] {mid, y, y + HEIGHT}, 3);
		} else {
			g.fillRect(x, mid - 1, WIDTH - HEIGHT / 2, 3);
			g.fillPolygon(new int[] {x + WIDTH, x + WIDTH - HEIGHT / 2 - 1, x + WIDTH - HEIGHT / 2 - 1}, new int[] {mid, y, y + HEIGHT}, 3);
		}
	}

	public int getIconWidth() {
		return WIDTH;
	}

	public int getIconHeight() {
		return HEIGHT;
	}
}
