/*
 * Maps DSCP class names to their numeric codepoints and sends each codepoint as a decimal TL1
 * string. It also exposes a fixed array of all 21 values.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum DSCP implements ITL1Enumeration {
	/** 1. CS0 - Default forwarding */
	CS0(0),
	/** 2. CS1 */
	CS1(8),
	/** 3. AF11 */
	AF11(10),
	/** 4. AF12 */
	AF12(12),
	/** 5. AF13 */
	AF13(14),
	/** 6. CS2 */
	CS2(16),
	/** 7. AF21 */
	AF21(18),
	/** 8. AF22 */
	AF22(20),
	/** 9. AF23 */
	AF23(22),
	/** 10. CS3 */
	CS3(24),
	/** 11. AF31 */
	AF31(26),
	/** 12. AF32 */
	AF32(28),
	/** 13. AF33 */
	AF33(30),
	/** 14. CS4 */
	CS4(32),
	/** 15. AF41 */
	AF41(34),
	/** 16. AF42 */
	AF42(36),
	/** 17. AF43 */
	AF43(38),
	/** 18. CS5 */
	CS5(40),
	/** 19. EF */
	EF(46),
	/** 20. CS6 */
	CS6(48),
	/** 21. CS7 */
	CS7(56);

	/**
	 * Holds the constants in declaration order, from CS0 up to CS7.
	 */
	public static final DSCP[] LIST = { CS0, CS1, AF11, AF12, AF13, CS2, AF21, AF22, AF23, CS3, AF31, AF32, AF33,
		CS4, AF41, AF42, AF43, CS5, EF, CS6, CS7 };

	private final String	tl1Value;
	private final String	displayName;

	/**
	 * The codepoint becomes the wire value through String.valueOf, so EF(46) is sent as "46" and
	 * CS0(0) as "0".
	 */
	private DSCP(int index) {
		this.tl1Value = String.valueOf(index);
		this.displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}

	/**
	 * Returns the same LIST array on every call, without copying it.
	 */
	public static DSCP[] getAllAsList() {
		return LIST;
	}

	/**
	 * Returns 21, which is the length of LIST.
	 */
	public static int getCountOfProtocols() {
		return LIST.length;
	}
}
