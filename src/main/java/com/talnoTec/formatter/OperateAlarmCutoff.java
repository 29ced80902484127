/*
 * Builds an OPR_ACO command that takes no properties, because isValidProperty returns false for
 * every property.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;

public class OperateAlarmCutoff extends MetaLightCommand {

	public OperateAlarmCutoff() {
		setCommand(Command.OPR_ACO.toString());
	}

	protected boolean isValidProperty(Property property) {
	
		return false;
	}

}
