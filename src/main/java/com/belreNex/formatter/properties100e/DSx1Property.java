/*
 * Typed descriptors for DSx1 port fields: line settings with both command and response positions,
 * response-only state fields, and PWE settings. Each descriptor is tied to the Java type its value
 * takes.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DSx11LBO;
import com.belreNex.mlenum.DSx1FormatSignal;
import com.belreNex.mlenum.DSx1LBOLong;
import com.belreNex.mlenum.DSx1LineCode;
import com.belreNex.mlenum.DSx1LineMode;
import com.belreNex.mlenum.DSx1LpbkType;
import com.belreNex.mlenum.SSMQLevel;

/**
 * Represents DSx1 port properties
 */

public class DSx1Property extends Property{
	/**
	 * For the settable fields from FMT through CLKONLY, the command position uses 6 and the
	 * response position uses 1 with the same keyword, so renaming a keyword means changing both
	 * positions.
	 */
	public static final DSx1Property FMT = new DSx1Property(new TL1Position(6, "FMT"),new TL1Position(1, "FMT"), DSx1FormatSignal.class);
	public static final DSx1Property CHANNELS = new DSx1Property(new TL1Position(6, "CHANNELS"),new TL1Position(1, "CHANNELS"), String.class);
	public static final DSx1Property LINECODE = new DSx1Property(new TL1Position(6, "LINECODE"),new TL1Position(1, "LINECODE"), DSx1LineCode.class);
	public static final DSx1Property LINEMODE = new DSx1Property(new TL1Position(6, "LINEMODE"),new TL1Position(1, "LINEMODE"), DSx1LineMode.class);
	public static final DSx1Property LBOSHORT = new DSx1Property(new TL1Position(6, "LBOSHORT"),new TL1Position(1, "LBOSHORT"), DSx11LBO.class);
	public static final DSx1Property LBOLONG = new DSx1Property(new TL1Position(6, "LBOLONG"),new TL1Position(1, "LBOLONG"), DSx1LBOLong.class);

	public static final DSx1Property CLKONLY = new DSx1Property(new TL1Position(6, "CLKONLY"),new TL1Position(1, "CLKONLY"), BoolYN.class);


	/**
	 * SST and REPT_SST use numeric positions, (2, 1) and (2, 0), rather than keywords, so they
	 * depend on field order rather than on names.
	 */
	public static final DSx1Property SST = new DSx1Property(new TL1Position(2, 1), String.class);
	public static final DSx1Property ECID = new DSx1Property(new TL1Position(1, "ECID"), Integer.class);


	public static final DSx1Property REPT_SST = new DSx1Property(new TL1Position(2, 0),  String.class);

	/**
	 * Response-only, unlike the enum-typed line settings above, which all have command positions.
	 */
	public static final DSx1Property LPBKTYPE = new DSx1Property(new TL1Position(1, "LPBKTYPE"), DSx1LpbkType.class);

	public static final DSx1Property SSMQL = new DSx1Property(new TL1Position(6, "SSMQL"),new TL1Position(1, "SSMQL"), SSMQLevel.class);

	/**
	 * The PWE fields from PWECID through PWEPEERIP take both positions. Peer MAC and IP stay plain
	 * Strings, with no more specific type.
	 */
	public static final DSx1Property PWECID = new DSx1Property(new TL1Position(6, "PWECID"),new TL1Position(1, "PWECID"), Integer.class);
	public static final DSx1Property PWEAUDPDA = new DSx1Property(new TL1Position(6, "PWEAUDPDA"),new TL1Position(1, "PWEAUDPDA"), Integer.class);
	
	public static final DSx1Property PWEPEERMAC = new DSx1Property(new TL1Position(6, "PWEPEERMAC"),new TL1Position(1, "PWEPEERMAC"), String.class);
	public static final DSx1Property PWEPEERIP = new DSx1Property(new TL1Position(6, "PWEPEERIP"),new TL1Position(1, "PWEPEERIP"), String.class);

	/**
	 * Response-only constructor. Both constructors are private, so no other class can add
	 * DSx1Property instances.
	 */
	private DSx1Property(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

	private DSx1Property(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
}
