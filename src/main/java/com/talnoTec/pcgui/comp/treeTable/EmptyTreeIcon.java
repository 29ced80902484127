package com.talnoTec.pcgui.comp.treeTable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A tree node icon that takes no room and draws nothing (TreeTableIconCellRenderer's default).
 */
public class EmptyTreeIcon implements Icon {

	public void paintIcon(Component c, Graphics g, int x, int y) {
	}

	public int getIconWidth() {
		return 0;
	}

	public int getIconHeight() {
		return 0;
	}
}
