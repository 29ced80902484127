/*
 * Renders a cell as one of two localized labels: the Integer 1 shows the ENTPHNAME string, while
 * null, any non-Integer or any other number shows the Unknown string.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.GlobalResources;

import javax.swing.table.DefaultTableCellRenderer;

class ChsiTypeRenderer extends DefaultTableCellRenderer
{
	public void setValue(Object value)
	{
		setText(toString(value));
	}

	private String toString(Object value)
	{
		if (value == null || !(value instanceof Integer) || ((Integer)value).intValue() != 1)
			return GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.Unknown");
		
		return GlobalResources.getLocalString("MEPRemoteTableAdvance.ChsIDType.ENTPHNAME");
	}
}
