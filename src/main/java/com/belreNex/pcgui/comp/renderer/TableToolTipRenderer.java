package com.belreNex.pcgui.comp.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows the cell's text also as its tool tip, so a value wider than the
 * column can still be read. Subclasses choose the text by overriding toString(Object).
 */
public class TableToolTipRenderer extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
		// Text and tool tip come from the same toString, so a subclass changes both at once.
		String text = toString(value);
		setText(text);
		// An empty text sets no tool tip at all, so blank cells show none.
		setToolTipText(text == null || text.isEmpty() ? null : text);
	}

	/**
	 * The text for a cell value; null gives "".
	 */
	protected String toString(Object value) {
		return value == null ? "" : value.toString();
	}
}
