/*
 * Two constants with no lookup method here; the final class and private constructor keep the set
 * closed.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public final class Lpbk extends StringEnumeration {

	public static final Lpbk RLPBKFROMPEER = new Lpbk("RLPBKFROMPEER");
	public static final Lpbk RLPBKONPEER = new Lpbk("RLPBKONPEER");

	private Lpbk(String value) {
		super(value);
	}
}
