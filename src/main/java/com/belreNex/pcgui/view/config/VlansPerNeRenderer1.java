/*
 * Renders an Integer[] cell as its VIDs joined by ", ", and uses the same text as the tooltip: [5,
 * 7] becomes "5, 7". An empty array shows the localized NONE marker, while null or any other type
 * renders as an empty string.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class VlansPerNeRenderer1 extends DefaultTableCellRenderer {

	public void setValue(Object value) {
		setText(toString(value));
		setToolTipText(toString(value));
	}
	
	private String toString(Object value) {
		StringBuffer buff = new StringBuffer();
		if (value != null) {
			if (value instanceof Integer[]) {
				Integer[] vids = (Integer[])value;
				if ((vids == null) || (vids.length == 0)) {
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
				for (int i = 0; i < vids.length; i++) {
					buff.append(vids[i] + ", ");
				}
				
			}
			if (buff.length() != 0) {
				// The last two characters drop the ", " left after the final VID.
				return buff.toString().substring(0, buff.toString().length() - 2);
			}
		}
		return "";
	}
}
