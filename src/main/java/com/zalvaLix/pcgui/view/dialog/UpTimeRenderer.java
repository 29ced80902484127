package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.util.TimeDateUtil;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Displays Integer values as a duration;
 * the value arrives in SNMP timeticks (hundredths of a second).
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
			return TimeDateUtil.calcTimeFromSnmpTimeticks(((Integer)value).longValue());
		}
		return value == null ? "" : value.toString();
	}

}
