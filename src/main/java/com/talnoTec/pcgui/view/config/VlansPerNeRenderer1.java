package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

/** The classs used to render the vlans table   *
 */
class VlansPerNeRenderer1 extends DefaultTableCellRenderer {

	@Override // DefaultTableCellRenderer
	public void setValue(Object value) {
		setText(toString(value));
		setToolTipText(toString(value));
	}
	
	/** convert the passed value to its string representation.
	 * @param value the vlans as ann array of Integers
	 * @return the string representation of the passed vlans
	 */
	private String toString(Object value) {
		StringBuffer buff = new StringBuffer();
		if(value != null) {
			if(value instanceof Integer[]) {
				Integer[] vids = (Integer[])value;
				// An empty array shows the localized "none" instead of a blank cell; the null
				// check never fires because instanceof has already excluded null.
				if(vids == null || vids.length == 0) {
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
				for (int i = 0; i < vids.length; i++) {
					buff.append(vids[i]+", "); //$NON-NLS-1$
				}
			}
			// Every id is followed by ", ", so the trailing two characters are cut: "10, 20, "
			// becomes "10, 20".
			if(buff.length() != 0) {
				return buff.toString().substring(0,buff.toString().length()-2);
			}
		}
		// Null values and values that are not Integer arrays render as an empty cell.
		return ""; //$NON-NLS-1$
	}

}
