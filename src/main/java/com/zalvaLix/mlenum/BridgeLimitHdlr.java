/*
 * Declares the FRWD and DROP handling choices as string constants; the constructor is public and
 * no valueOf is defined here.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class BridgeLimitHdlr extends StringEnumeration {
	public static final BridgeLimitHdlr FRWD = new BridgeLimitHdlr("FRWD");
	public static final BridgeLimitHdlr DROP = new BridgeLimitHdlr("DROP");

	public BridgeLimitHdlr(String value) {
		super(value);
		
	}

}
