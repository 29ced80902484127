/*
 * Command with the fixed name Command.OPR_ACO; it accepts no properties, so every setProperty call
 * throws.
 */
package com.dalmetro.formatter;

import com.dalmetro.mlenum.Command;

public class OperateAlarmCutoff extends MetaLightCommand
{
	public OperateAlarmCutoff()
	{
		setCommand(Command.OPR_ACO.toString());
	}

	protected boolean isValidProperty(Property property)
	{
		return false;
	}

}
