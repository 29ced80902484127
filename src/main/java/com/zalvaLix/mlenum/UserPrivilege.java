package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumerator for User Privilege:
 * R   - Read Only
 * RW  - Read Write
 * RWA - Read Write Admin
 */
public class UserPrivilege extends StringEnumeration
{

	/**
	 * Private constructor.
	 *
	 * @param value
	 *            The enumerated value
	 */
	private UserPrivilege(String value) 
	{
		// The letters "R", "RW" and "RWA" are the keys valueOf matches.
		super(value);
	}
	
	/*************************** Constant values for this enumerator class ***************************/
	
	/**
	 * User Log Privilege - Read Only
	 */
	public final static UserPrivilege R   = new UserPrivilege("R");
	
	/**
	 * User Log Privilege - Read Write
	 */
	public final static UserPrivilege RW  = new UserPrivilege("RW");
	
	/**
	 * User Log Privilege - Read Write Admin
	 */
	public final static UserPrivilege RWA = new UserPrivilege("RWA");
	/*************************** End Constant values for this enumerator class ***************************/
	
	
	/*************************** valueOf static method ***************************/
	public static UserPrivilege valueOf (String s)
	{
		// Matches the privilege letters exactly, e.g. "RW" gives RW.
		return (UserPrivilege) StringEnumeration.getByValue(s, UserPrivilege.class);
	}
	/*************************** End of valueOf static method ***************************/
	
	
	/*************************** highrOrEqual static method ***************************/
	
	private static int getInt(UserPrivilege x)
	{
		// Compares by identity, which works because each privilege has only one instance.
		if (x == UserPrivilege.R)   return 1;
		if (x == UserPrivilege.RW)  return 2;
		
		if (x == UserPrivilege.RWA) return 3;
		
		// Anything else, including null, ranks lowest at 0.
		return 0;
	}
	
	/**
	 * True when x ranks at or above y on R(1) < RW(2) < RWA(3); e.g. RW against R gives 2 >= 1,
	 * true.
	 */
	public static boolean highrOrEqual(UserPrivilege x, UserPrivilege y)
	{
		int first  = getInt(x);
		int sec  = getInt(y);
				
		if (first >= sec)
			return true;
			
		return false;
	}
	/*************************** End highrOrEqual static method ***************************/
}
