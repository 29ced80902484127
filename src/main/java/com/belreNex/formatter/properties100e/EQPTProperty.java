/*
 * Typed descriptors for an equipment slot: card-type settings with both command and response
 * positions, plus inventory fields read only from responses, such as part number, serial number
 * and MAC.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CardType;

/**
 * Represents the properties related to an Equipment slot
 */

public class EQPTProperty extends Property {

	/**
	 * CTYPE and CTYPE_STR share the same command and response positions and differ only in value
	 * type, CardType versus String, so a caller can take the card type as raw text instead of the
	 * enum.
	 */
	public static final EQPTProperty CTYPE = new EQPTProperty(new TL1Position(6, "CTYPE"), new TL1Position(1, "CTYPE"), CardType.class);
	public static final EQPTProperty CTYPE_STR = new EQPTProperty(new TL1Position(6, "CTYPE"), new TL1Position(1, "CTYPE"), String.class);
	/**
	 * Read from numeric position (1, 1) rather than from a keyword.
	 */
	public static final EQPTProperty DESCRIPTION = new EQPTProperty(new TL1Position(1, 1), String.class);
	public static final EQPTProperty AUTOMAPMLP = new EQPTProperty(new TL1Position(6, "AUTOMAPMLP"),new TL1Position(1, "AUTOMAPMLP"),  BoolYN.class);

	public static final EQPTProperty PN = new EQPTProperty(new TL1Position(1, "PN"), String.class);
	public static final EQPTProperty HWVER = new EQPTProperty(new TL1Position(1, "HWVER"), String.class);
	public static final EQPTProperty SN = new EQPTProperty(new TL1Position(1, "SN"), String.class);
	public static final EQPTProperty CLEI = new EQPTProperty(new TL1Position(1, "CLEI"), String.class);

	/**
	 * The only field here typed as MACAddress rather than String.
	 */
	public static final EQPTProperty MAC = new EQPTProperty(new TL1Position(1, "MAC"), MACAddress.class);

	/**
	 * Both dates are typed as plain String.
	 */
	public static final EQPTProperty MDATE = new EQPTProperty(new TL1Position(1, "MDATE"), String.class);
	public static final EQPTProperty CDATE = new EQPTProperty(new TL1Position(1, "CDATE"), String.class);
	public static final EQPTProperty SWVER = new EQPTProperty(new TL1Position(1, "SWVER"), String.class);
	public static final EQPTProperty BOOTVER = new EQPTProperty(new TL1Position(1, "BOOTVER"), String.class);
	public static final EQPTProperty VENDOR = new EQPTProperty(new TL1Position(1, "VENDOR"), String.class);
	public static final EQPTProperty MPN = new EQPTProperty(new TL1Position(1, "MPN"), String.class);
	
	/**
	 * Reads the value at (1, 0) as a String rather than through a keyword.
	 */
	public static final EQPTProperty REPT_SST = new EQPTProperty(new TL1Position(1, 0),  String.class);

	
	
	private EQPTProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

	private EQPTProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
}
