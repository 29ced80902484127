/*
 * Defines a fixed set of EQPTProperty constants, each tying a value class to where its value sits
 * in a request, in a response, or both, given as TL1Position objects. A position is either a
 * number with a keyword such as "PN" or a pair of numbers, and each constant hands its positions
 * unchanged to the Property superclass. Both constructors are private, so these static instances
 * are the only EQPTProperty objects there are, and callers pass and compare them like enum values.
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CardType;

public class EQPTProperty extends Property {
	/**
	 * CTYPE and CTYPE_STR have identical request and response positions and differ only in value
	 * class, so the same field can be taken as a CardType or as a plain String depending on which
	 * constant is used.
	 */
	public static final EQPTProperty CTYPE = new EQPTProperty(new TL1Position(6, "CTYPE"), new TL1Position(1, "CTYPE"), CardType.class);
	public static final EQPTProperty CTYPE_STR = new EQPTProperty(new TL1Position(6, "CTYPE"), new TL1Position(1, "CTYPE"), String.class);
	public static final EQPTProperty DESCRIPTION = new EQPTProperty(new TL1Position(1 , 1), java.lang.String.class);
	public static final EQPTProperty PN = new EQPTProperty(new TL1Position(1, "PN"), java.lang.String.class);
	public static final EQPTProperty HWVER = new EQPTProperty(new TL1Position(1, "HWVER"), java.lang.String.class);
	public static final EQPTProperty SN = new EQPTProperty(new TL1Position(1, "SN"), java.lang.String.class);
	public static final EQPTProperty CLEI = new EQPTProperty(new TL1Position(1, "CLEI"), java.lang.String.class);
	public static final EQPTProperty MAC = new EQPTProperty(new TL1Position(1, "MAC"), com.dalmetro.util.MACAddress.class);
	public static final EQPTProperty MDATE = new EQPTProperty(new TL1Position(1, "MDATE"), java.lang.String.class);
	public static final EQPTProperty CDATE = new EQPTProperty(new TL1Position(1, "CDATE"), java.lang.String.class);
	public static final EQPTProperty SWVER = new EQPTProperty(new TL1Position(1, "SWVER"), java.lang.String.class);
	public static final EQPTProperty BOOTVER = new EQPTProperty(new TL1Position(1, "BOOTVER"), java.lang.String.class);
	/**
	 * REPT_SST and REPT_SW_MODE both name response position (1, 0) with different value classes;
	 * the constant chosen decides which class that slot converts to.
	 */
	public static final EQPTProperty REPT_SST = new EQPTProperty(new TL1Position(1 , 0), java.lang.String.class);
	public static final EQPTProperty REPT_ACT_EQPT = new EQPTProperty(new TL1Position(0 , 0), com.belreNex.mlenum.Aid.class);
	public static final EQPTProperty REPT_STBY_EQPT = new EQPTProperty(new TL1Position(0 , 1), com.belreNex.mlenum.Aid.class);
	public static final EQPTProperty REPT_SW_DESC = new EQPTProperty(new TL1Position(2 , 0), java.lang.String.class);
	public static final EQPTProperty REPT_SW_MODE = new EQPTProperty(new TL1Position(1 , 0), com.belreNex.mlenum.SwitchType.class);
	/**
	 * The explicit null response position leaves this constant with a request position only.
	 */
	public static final EQPTProperty PROT_SW_MODE = new EQPTProperty(new TL1Position(5 , 0), null, com.belreNex.mlenum.ProtSwitchMode.class);


/**
 * Gives only a response position; the request side is left to the one-position Property
 * constructor.
 */
private EQPTProperty(TL1Position responsePosition, Class<?> valueClass){
	super( responsePosition, valueClass);
}

private EQPTProperty(TL1Position requestPosition,TL1Position responsePosition, Class<?> valueClass){
	super( requestPosition,responsePosition, valueClass);
}

}
