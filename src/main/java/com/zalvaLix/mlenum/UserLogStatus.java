package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumerator for User Log Status:
 * 1. Login
 * 2. Logout
 * 3. Forced Logout
 * 4. Time out
 */
public class UserLogStatus extends StringEnumeration
{

	/**
	 * Private constructor.
	 *
	 * @param value
	 *            The enumerated value
	 */
	private UserLogStatus(String value) 
	{
		// The stored string is the exact key valueOf matches, e.g. "FRCDLOGOUT".
		super(value);
	}
	
	/*************************** Constant values for this enumerator class ***************************/
	
	/**
	 * User - Log in
	 */
	public final static UserLogStatus LOGIN      = new UserLogStatus("LOGIN");
	
	/**
	 * User - Regular log out
	 */
	public final static UserLogStatus LOGOUT     = new UserLogStatus("LOGOUT");
	
	/**
	 * User - Forced log out
	 */
	public final static UserLogStatus FRCDLOGOUT = new UserLogStatus("FRCDLOGOUT");
	
	/**
	 * User - Time out log out
	 */
	public final static UserLogStatus TIMEOUT    = new UserLogStatus("TIMEOUT");
	/*************************** End Constant values for this enumerator class ***************************/
	
	
	/*************************** valueOf static method ***************************/
	public static UserLogStatus valueOf (String s)
	{
		// Matches the status text exactly, e.g. "TIMEOUT" gives TIMEOUT.
		return (UserLogStatus) StringEnumeration.getByValue(s, UserLogStatus.class);
	}
	/*************************** End of valueOf static method ***************************/
}
