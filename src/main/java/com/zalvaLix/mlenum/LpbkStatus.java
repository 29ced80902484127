/*
 * Nine loopback status constants, each stored under a string equal to its field name, with valueOf
 * turning a string back into its constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LpbkStatus extends StringEnumeration {

	 public static final LpbkStatus INITLPBK        = new LpbkStatus("INITLPBK");
     public static final LpbkStatus LOCLPBK         = new LpbkStatus("LOCLPBK");
     public static final LpbkStatus NOLPBK          = new LpbkStatus("NOLPBK");
     public static final LpbkStatus RLPBKFROMPEER   = new LpbkStatus("RLPBKFROMPEER");
     public static final LpbkStatus RLPBKTOPEER     = new LpbkStatus("RLPBKTOPEER");
     public static final LpbkStatus MDM_LPBK_ACTIVE = new LpbkStatus("MDM_LPBK_ACTIVE");
     public static final LpbkStatus MDM_LPBK_INACTIVE = new LpbkStatus("MDM_LPBK_INACTIVE");
     public static final LpbkStatus MDM_LPBK_ACTIVATING = new LpbkStatus("MDM_LPBK_ACTIVATING");
     public static final LpbkStatus UNKNOWN         = new LpbkStatus("UNKNOWN");
     
     
 	private LpbkStatus(String value) {
		super(value);
	}

	/**
	 * The argument is the stored value, so valueOf("NOLPBK") yields NOLPBK; RLPBKFROMPEER here is
	 * a different object from Lpbk.RLPBKFROMPEER, even though both hold the same string.
	 */
	public static LpbkStatus valueOf(String name){
 		return (LpbkStatus)getByValue(name, LpbkStatus.class);
	}
}
