package com.talnoTec.pcgui.view.dialog;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom cell renderer to generate mep name
 * 
 */
class MepNameRenderer extends DefaultTableCellRenderer {

	@Override
	public void setValue(Object value) {
		// Null values render as an empty cell instead of the text "null".
		this.setText(this.toString(value));
	}

	/**
	 * To string method
	 * 
	 * @param value
	 *            object to be set as value
	 * @return String as string
	 */
	private String toString(Object value) {
		if (value != null) {
			return value.toString();
		}
		return "";

	}

}
