/*
 * Renders a table cell as the value's text with only its first character kept as is and the rest
 * lowercased, e.g. "ACTIVE" shows as "Active"; null shows as an empty cell.
 */
package com.talnoTec.pcgui.view.config;

import javax.swing.table.DefaultTableCellRenderer;

class MaTypeRenderer  extends DefaultTableCellRenderer{
	
	 private String toString(Object value) {
		    if (value != null) {
		    	String type = value.toString();
		    	return type.charAt(0)+type.substring(1).toLowerCase();
		    }

		    return "";
		  }
	public void setValue(Object value) {
		setText(toString(value));
	}
}
