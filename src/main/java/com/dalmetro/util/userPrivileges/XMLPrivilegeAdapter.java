/*
 * Converts the privilege attribute text to and from UserPrivilege by enum constant name, so the
 * text must match a constant exactly, case included. Text that matches none makes valueOf throw
 * IllegalArgumentException.
 */
package com.dalmetro.util.userPrivileges;

import com.dalmetro.mlenum.UserPrivilege;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XMLPrivilegeAdapter extends XmlAdapter<String, UserPrivilege> {

	@Override
	public String marshal(UserPrivilege v) throws Exception {
		return v.toString();
	}

	@Override
	public UserPrivilege unmarshal(String v) throws Exception {
		return UserPrivilege.valueOf(v);
	}

}
