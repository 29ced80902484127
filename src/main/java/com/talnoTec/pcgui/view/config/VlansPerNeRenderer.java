package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

/** a classe renderer used to render the vlans table model.
 */
class VlansPerNeRenderer extends DefaultTableCellRenderer {

	@Override // DefaultTableCellRenderer
	public void setValue(Object value) {
		// Text and tooltip carry the same string so a cell too narrow for the full list still
		// shows it on hover.
		setText(toString(value));
		setToolTipText(toString(value));
	}
	
	/** convert the passed value to string
	 * @param value the value to convert
	 * @return the string representation of the passed value
	 */
	private String toString(Object value) {
		StringBuffer buff = new StringBuffer();
		if(value != null) {
			if(value instanceof Map<?,?>) {
				Map<String,Integer[]> valuesMap = (Map<String,Integer[]>)value;
				if(valuesMap.isEmpty()) {
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
				Iterator<String> keys = valuesMap.keySet().iterator();
				while(keys.hasNext()) {
					String key = keys.next();
					// A key whose value is not an Integer array is shown as the localized "none"
					// with its key, and the rest of the map is still rendered.
					if(!(valuesMap.get(key) instanceof Integer[])) {
						buff.append(GlobalResources.getLocalString(AIDPrefix.NONE)+ "@"+key+", "); //$NON-NLS-1$ //$NON-NLS-2$
						continue;
					}
					Integer[] vlansINT = valuesMap.get(key);
					// A null array for a key adds nothing, so that key is left out of the cell.
					if(vlansINT != null) {
						ArrayList<Integer> vlans  = new ArrayList<Integer>(vlansINT.length);
						for (int i = 0; i < vlansINT.length; i++) {
							vlans.add(vlansINT[i]);
						}
						String vlansStr = CFMMultiAgent.convertArrayToList(vlans);
						buff.append(vlansStr+'@'+key+", ");						 //$NON-NLS-1$
					}
				}
			}
			// Each entry ends in ", ", so the last two characters are cut: "1-3@NE1, 5@NE2, "
			// becomes "1-3@NE1, 5@NE2".
			if(buff.length() != 0) {
				return buff.toString().substring(0,buff.toString().length()-2);
			}
		}
		// Null values and values that are not maps render as an empty cell.
		return ""; //$NON-NLS-1$
	}
}
