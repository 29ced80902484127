package com.dalmetro.mlenum;

public class UserPrivilege extends StringEnumeration {
	// *****************
	//
	// The access levels:
	// Monitor (read only) - R
	// Operator (read/write) - RW
	// Service(do everything) - RWA
	// ****************
	public static final UserPrivilege R = new UserPrivilege("R");
	public static final UserPrivilege RW = new UserPrivilege("RW");
	public static final UserPrivilege RWA = new UserPrivilege("RWA");

	private UserPrivilege(String value) {
		super(value);
	}

	public static UserPrivilege valueOf(String s) {
		return ((UserPrivilege) getByValue(s, UserPrivilege.class));
	}

	/**
	 * Any value other than R or RW, including null, ranks as 3, the same as RWA; highrOrEqual
	 * refuses such a first argument unless it is RWA.
	 */
	private static int getInt(UserPrivilege x) {
		if (x == R)
			return 1;
		else if (x == RW)
			return 2;
		else
			return 3;
	}

	// x>=y return true, otherwise false
	public static boolean highrOrEqual(UserPrivilege x, UserPrivilege y) {
		// For example, RW against R gives 2 >= 1, so the result is true; equal levels also return
		// true.
		if (x != RWA && getInt(x) == 3)
			return false;
		int first = getInt(x);
		int sec = getInt(y);
		if (first >= sec)
			return true;
		return false;

	}
}
