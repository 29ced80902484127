package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumerator for User status:
 * OK
 * Locked
 * Inhibited
 */
public class UserStatus extends StringEnumeration
{

	/**
	 * Private constructor.
	 *
	 * @param value
	 *            The enumerated value
	 */
	private UserStatus(String value) 
	{
		// The stored string is the exact key valueOf matches, e.g. "LOCKED".
		super(value);
	}
	
	/*************************** Constant values for this enumerator class ***************************/
	
	/**
	 * User - Locked
	 */
	public final static UserStatus LOCKED   = new UserStatus("LOCKED");
	
	/**
	 * User - Inhibited
	 */
	public final static UserStatus INHIBITED  = new UserStatus("INHIBITED");
	
	/**
	 * User - OK (no lock or disable)
	 */
	public final static UserStatus OK         = new UserStatus("OK");
	/*************************** End Constant values for this enumerator class ***************************/
	
	
	/*************************** valueOf static method ***************************/
	public static UserStatus valueOf (String s)
	{
		// Matches the status text exactly, e.g. "OK" gives OK.
		return (UserStatus) StringEnumeration.getByValue(s, UserStatus.class);
	}
	/*************************** End of valueOf static method ***************************/
}
