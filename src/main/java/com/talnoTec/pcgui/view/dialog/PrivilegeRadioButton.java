package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;

/**
 * Radio button bound to one UserPrivilege value, so a group of these can report the selected
 * privilege.
 */
class PrivilegeRadioButton extends EnumerationRadioButton
{
	public PrivilegeRadioButton(UserPrivilege userPrivilege)
	{
		// The value handed in is the one getUserPrivilege casts back, so it must be a
		// UserPrivilege.
		super(userPrivilege);
	}


    /** RETURN THE USER PRIVILEGE THAT THIS BUTTON REPRESENTS */
    public UserPrivilege getUserPrivilege() {return (UserPrivilege)getEnumValue();}

}
