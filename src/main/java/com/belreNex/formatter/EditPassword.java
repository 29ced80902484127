package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.belreNex.formatter.properties.SecurityProperty;

/**
 * 
 * The Class EditPassword.
 */
public class EditPassword extends MetaLightCommand {

	/**
	 * Instantiates a new edit password command.
	 *
	 * @param user the user
	 * @param oldPid the old pid
	 * @param newPid the new pid
	 */
	public EditPassword(String user, String oldPid, String newPid) {
		// The user, old password and new password are stored as security properties of the ED
		// verb.
		setCommand(Command.ED_PID.toString());
		setProperty(SecurityProperty.UID, user);
		setProperty(SecurityProperty.OLD_PID, oldPid);
		setProperty(SecurityProperty.NEW_PID, newPid);
	}

	/**
	 * Every property is accepted.
	 */
	protected boolean isValidProperty(Property property) {
		return true;
	}
}
