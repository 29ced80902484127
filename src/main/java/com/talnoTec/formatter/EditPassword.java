package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.talnoTec.formatter.properties.SecurityProperty;

public class EditPassword extends MetaLightCommand {

	/**
	 * Fills the user id and both password values at construction; the command carries no AID.
	 */
	public EditPassword(final String user, final String oldPid, final String newPid) {
		super();
		setCommand(Command.ED_PID.toString());
		setProperty(SecurityProperty.UID, user);
		setProperty(SecurityProperty.OLD_PID, oldPid);
		setProperty(SecurityProperty.NEW_PID, newPid);
	}

	/**
	 * Is the property valid for this command.
	 * 
	 * @param property
	 *            - The property to check
	 * @return true if is a valid property, false otherwise
	 */
	protected boolean isValidProperty(Property property) {
		// nothing filtered out
		return true;
	}

}
