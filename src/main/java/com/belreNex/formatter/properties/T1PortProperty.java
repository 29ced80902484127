/*
 * Defines four T1PortProperty constants that bind port keywords to TL1Position pairs and value
 * classes through private constructors handed to Property, so these fields are the only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DS1FormatSignal;
import com.belreNex.mlenum.DS1LBO;
import com.belreNex.mlenum.DS1LineCode;
import com.belreNex.mlenum.LpbkType;

public class T1PortProperty extends Property {
	private T1PortProperty(TL1Position commandPos, TL1Position responsePos,
			Class<?> type) {
		super(commandPos, responsePos, type);
	}
	private T1PortProperty(TL1Position responsePos,
			Class<?> type) {
		super(responsePos, type);
	}
	/**
	 * FMT, LINECODE and LBOSET use first number 6 for commands and 1 for responses with the same
	 * keyword; LINECODE's keyword is "LINECDE".
	 */
	public final static T1PortProperty FMT = new T1PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"),DS1FormatSignal.class);
	public final static T1PortProperty LINECODE = new T1PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), DS1LineCode.class);
	public final static T1PortProperty LBOSET = new T1PortProperty(new TL1Position(6, "LBOSET"), new TL1Position(1, "LBOSET"), DS1LBO.class);
	/**
	 * Built with the response-only constructor, so no command position is supplied.
	 */
	public final static T1PortProperty LPBKTYPE = new T1PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);
}
