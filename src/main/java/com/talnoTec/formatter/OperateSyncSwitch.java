/*
 * Builds an OPR_SYNCSW command whose isValidProperty accepts SWITCH_TO and rejects every other
 * property.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.talnoTec.formatter.properties.SyncProperty;

public class OperateSyncSwitch extends MetaLightCommand {

	public OperateSyncSwitch() {
		setCommand(Command.OPR_SYNCSW.toString());
	}

	protected boolean isValidProperty(final Property property) {
		if (property == SyncProperty.SWITCH_TO) {
			return true;
		}
		return false;
	}

}
