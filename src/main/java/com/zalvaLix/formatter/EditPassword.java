/*
 * Builds the password-change command: the constructor sets the ED_PID verb and stores the user and
 * both password values as security properties, and the property filter accepts any property.
 */
package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.formatter.properties.SecurityProperty;

public class EditPassword extends MetaLightCommand {

    public EditPassword(final String user, final String oldPid, final String newPid) {
        setCommand(Command.ED_PID.toString());
        setProperty(SecurityProperty.UID, user);
        setProperty(SecurityProperty.OLD_PID, oldPid);
        setProperty(SecurityProperty.NEW_PID, newPid);
    }

    protected boolean isValidProperty(Property p) {
        return true;
    }
}
