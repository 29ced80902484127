/*
 * Table cell renderer that shows a notification code as localized text next to a severity icon.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;

public final class NotificationCodeCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Shared by all instances; a code with no entry gets a null icon, so only its text is shown.
	 */
	private static HashMap icons;

	static
	{
		icons = new HashMap();
		icons.put(NotificationCode.CR, UIResources.ICON_ALARM_CR_TABLE);
		icons.put(NotificationCode.MG, UIResources.ICON_ALARM_MG_TABLE);
		icons.put(NotificationCode.MN, UIResources.ICON_ALARM_MN_TABLE);
		icons.put(NotificationCode.NA, UIResources.ICON_ALARM_NA_TABLE);
	}

	public NotificationCodeCellRenderer()
	{
		super();
		setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		setForeground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.FG"));
	}

        @Override
	public void setValue(Object value)
	{
		// Any value that is not a NotificationCode, including null, renders as an empty cell with
		// no icon.
		if ((value == null) || (!(value instanceof NotificationCode)))
		{
			setText("");
			setIcon(null);
		}
		else
		{
			setText(GlobalResources.getLocalString(value));
			setIcon((Icon) icons.get(value));
		}
	}

}
