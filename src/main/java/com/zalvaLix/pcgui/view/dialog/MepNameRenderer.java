/*
 * Table cell renderer that displays each cell value as its toString text.
 */
package com.zalvaLix.pcgui.view.dialog;

import javax.swing.table.DefaultTableCellRenderer;

class MepNameRenderer extends DefaultTableCellRenderer {
	public void setValue(Object value) {
		setText(toString(value));
	}

	private String toString(Object value) {
		return value.toString();
	}
}
