/*
 * Shows a map of intervals as one line of values without their keys, used for both the cell text
 * and its tooltip.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.pcgui.GlobalResources;

import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Render CCM interval data
 * 
 */
class CCMMIntervalPerNeRenderer extends DefaultTableCellRenderer{

	public void setValue(Object value) {
		setText(toString(value));
		setToolTipText(toString(value));
	}

	private String toString(Object value) {
		StringBuffer buff = new StringBuffer();
		if (value != null) {
			if (value instanceof Map) {
				Map valuesMap = (Map) value;
				// An empty map shows the localized text for AIDPrefix.NONE instead of a blank
				// cell.
				if(valuesMap.isEmpty())return(GlobalResources.getLocalString(AIDPrefix.NONE));
				Iterator keys = valuesMap.keySet().iterator();
				while (keys.hasNext()) {
					Object key = keys.next();
					if (key instanceof String) {
						if (valuesMap.get(key) instanceof Integer) {
							Integer ccmINT = (Integer) valuesMap.get(key);
							// Keys are dropped here: {"a"=5, "b"=10} gives "5, 10" in iteration
							// order, while a non-String key returns only its own value.
							buff.append(ccmINT.intValue() + ", ");
						}
						
					} else {
						Integer ccmINT = (Integer) valuesMap.get(key);
						
						return ccmINT.intValue() + "";
					}
				}
			}
			// Strips the final ", "; null, non-map values, or maps with no Integer under a String
			// key give "".
			if(buff.length()!=0)
				return buff.toString().substring(0, buff.toString().length() - 2);
		}
		return "";
	}	

}
