/*
 * Renders a table cell holding a Map of string keys to Integer[] values as entries of the form
 * "list@key" joined by ", ", and uses the same text as the tooltip. Each list comes from
 * CFMMultiAgent.convertArrayToList. A key whose value is not an Integer[] shows the localized NONE
 * marker, an empty map shows only that marker, and null or non-map values render as an empty
 * string.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

class VlansPerNeRenderer extends DefaultTableCellRenderer {

	public void setValue(Object value) {
		setText(toString(value));
		setToolTipText(toString(value));
	}
	
	private String toString(Object value) {
		StringBuffer buff = new StringBuffer();
		if (value != null) {
			if (value instanceof Map) {
				Map valuesMap = (Map) value;
				if (valuesMap.isEmpty()) return GlobalResources.getLocalString(AIDPrefix.NONE);
				String key;
				Iterator keys = valuesMap.keySet().iterator();
				while (keys.hasNext()) {
					key = (String)keys.next();
					if (!(valuesMap.get(key) instanceof Integer[])) {
						buff.append(GlobalResources.getLocalString(AIDPrefix.NONE) + 
								"@" + key + ", ");
						continue;
					}
					Integer[] vlansINT = (Integer[])valuesMap.get(key);
					if (vlansINT != null) {
						ArrayList<Integer> vlans = new ArrayList<Integer>(vlansINT.length);
						for (int i= 0; i< vlansINT.length; i++) {
							vlans.add(vlansINT[i]);
						}
						String vlansStr = CFMMultiAgent.convertArrayToList(vlans);
						buff.append(vlansStr + 
								"@" + key + ", ");
					}
				}

			}
			if (buff.length() != 0) {
				// Each entry ends with ", ", so the last two characters are cut off.
				return buff.toString().substring(0, buff.toString().length() - 2);
			}
		}
		return "";
	}
}
