package com.belreNex.pcgui.view.config;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the MA type column: the TL1 value with only its first letter in upper case, so "UP"
 * shows as "Up". Null or an empty value renders as "".
 */
class MaTypeRenderer extends DefaultTableCellRenderer {

	public void setValue(Object value) {
		String type = (value == null) ? "" : value.toString();
		// The first character is kept as it is and the rest lowered, so "DOWN" shows as "Down".
		setText(type.isEmpty() ? "" : type.charAt(0) + type.substring(1).toLowerCase());
	}
}
