/*
 * Maps a filter key to a yes/no list renderer built from two localization keys. Any key other than
 * ALARMED or STATE gets null, which callers must handle.
 */
package com.talnoTec.pcgui;

import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;

import javax.swing.DefaultListCellRenderer;

public class FilterPanelFactory
{
	public static DefaultListCellRenderer createFilterRenderer(
			FilterKey filterKey)
	{
		switch (filterKey)
		{
			case ALARMED:
				return (new BoolYesNoListCellRenderer(
					"HasAlarmRenderer.NotAlarmed", "HasAlarmRenderer.Alarmed" ));
			case STATE:
				return (new BoolYesNoListCellRenderer(
						"YesNoRenderer.Enabled", "YesNoRenderer.Disabled"));
			default :
				return null;
		}
	}	

}
