package com.zalvaLix.pcgui.view.config;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the MA name column of the multi-NE CFM domain view: the name as text and as tool tip.
 * Null renders as "".
 */
class MaNameRenderer extends DefaultTableCellRenderer {

	public void setValue(Object value) {
		String text = (value == null) ? "" : value.toString();
		setText(text);
		// An empty name sets a null tool tip, so no empty tip box appears.
		setToolTipText(text.length() == 0 ? null : text);
	}
}
