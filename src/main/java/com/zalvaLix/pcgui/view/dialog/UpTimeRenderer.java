package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.GlobalResources;

import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Displays Integer values as formatted dates;
 * the value arrives in milliseconds.
 */
class UpTimeRenderer extends DefaultTableCellRenderer {
	
	/**
	 * Values that are not Integer show their toString form, and null shows blank.
	 */
	@Override
	public void setValue(Object value) {
		setText(toString(value));
	}
	
	private String toString(Object value) {
		if (value != null && value instanceof Integer)
		{
			// Integer is widened to long as milliseconds since the epoch, so it only reaches about
			// 24.8 days past 1970.
			Date date = new Date(((Integer)value).longValue());
			return GlobalResources.fullFormatDate(date);
		}
		return value == null ? "" : value.toString();
	}

}
