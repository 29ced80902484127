/*
 * Shows a map of intervals as one line, used for both the cell text and its tooltip.
 */
package com.zalvaLix.pcgui.view.config;

import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Render CCM interval data
 * 
 */
class CCMIntervalPerNeRenderer extends DefaultTableCellRenderer {

	public void setValue(Object value) {
		setText(toString(value));
		setToolTipText(toString(value));
	}

	/**
	 * String keys with Integer values become "value@key, " pieces, e.g. {"a"=5, "b"=10} gives
	 * "5@a, 10@b" in the map's iteration order; other values are skipped, and the first non-String
	 * key returns its value alone.
	 */
	private String toString(Object value) {
		StringBuffer buff = new StringBuffer();
		if (value != null) {
			if (value instanceof Map) {
				Map valuesMap = (Map) value;
				if (valuesMap.isEmpty())
					return "";
				Iterator keys = valuesMap.keySet().iterator();
				while (keys.hasNext()) {
					Object key = keys.next();
					if (key instanceof String) {
						if (valuesMap.get(key) instanceof Integer) {
							Integer ccmINT = (Integer) valuesMap.get(key);
							buff.append(ccmINT.intValue() + "@" + key + ", ");
						}

					} else {
						Integer ccmINT = (Integer) valuesMap.get(key);
						return ccmINT.intValue() + "";
					}
				}
			}
			// Drops the trailing ", "; null, non-map values and empty maps give "".
			if (buff.length() != 0)
				return buff.toString().substring(0,
						buff.toString().length() - 2);
		}
		return "";
	}
}
