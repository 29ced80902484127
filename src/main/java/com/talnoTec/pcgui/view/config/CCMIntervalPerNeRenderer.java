/*
 * Shows a table cell's value as both its text and its tooltip, turning a map of intervals into one
 * line of text.
 */
package com.talnoTec.pcgui.view.config;

import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

class CCMIntervalPerNeRenderer extends DefaultTableCellRenderer {
    public CCMIntervalPerNeRenderer() {
    }

    public void setValue(Object value) {
	this.setText(toString(value));
	this.setToolTipText(toString(value));
    }

    /**
     * String keys with Integer values become value@key, so {"a"=10, "b"=20} gives "10@a, 20@b" in
     * map order. The first non-String key met returns its value alone. Empty maps and non-map
     * values give an empty string.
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
		    // a non-string key carries a single interval for the whole map
		    if (!(key instanceof String))
		    {
			Integer ccmINT = (Integer) valuesMap.get(key);
			return ""+ ccmINT.intValue();      
		    }
		    if (valuesMap.get(key) instanceof Integer) {
			Integer ccmINT = (Integer) valuesMap.get(key);
			buff.append(ccmINT.intValue() + "@" + key + ", ");
		    }
		}

	    }
	    // Drops the trailing comma and space.
	    if (buff.length() != 0)
		return buff.toString().substring(0, buff.toString().length() - 2);
	}
	return "";
    }

}
