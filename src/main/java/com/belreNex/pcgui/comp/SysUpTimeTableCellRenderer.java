package com.belreNex.pcgui.comp;

import com.dalmetro.util.TimeDateUtil;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Render Objects by their toString method, considering Integer to represent
 * SNMP Time ticks.
 */
public final class SysUpTimeTableCellRenderer extends DefaultTableCellRenderer {
	public void setValue(Object value) {
		setText(toString(value));
	}

	/**
	 * Integers are taken as SNMP timeticks and shown as a duration. Null shows as an empty cell.
	 */
	private String toString(Object value) {
		if (value != null) {
			if (value instanceof Integer) {
				return TimeDateUtil.calcTimeFromSnmpTimeticks((((Integer) value).longValue()));
			}
			return value.toString();
		}
		return "";
	}
}
