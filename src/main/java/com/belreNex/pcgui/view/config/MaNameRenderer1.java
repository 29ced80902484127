package com.belreNex.pcgui.view.config;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the MA name column of the CFM domain view: the name as text and as tool tip, so a name
 * wider than the column can still be read. Null renders as "".
 */
class MaNameRenderer1 extends DefaultTableCellRenderer {

	public void setValue(Object value) {
		String text = (value == null) ? "" : value.toString();
		setText(text);
		// An empty name has no tool tip rather than an empty one.
		setToolTipText(text.length() == 0 ? null : text);
	}
}
