/*
 * Defines a fixed set of T3PortProperty constants, each tying one TL1 field to its command
 * position, its response position and its value type. Settable fields use the same keyword in
 * command block 6 and response block 1. The private constructors only forward to Property.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DS3FormatSignal;
import com.talnoTec.mlenum.DS3LBO;
import com.talnoTec.mlenum.DS3LineCode;
import com.talnoTec.mlenum.LpbkType;

/**
 * The TL1 fields of this version part that its T3PortProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class T3PortProperty extends Property {

	/**
	 * Response-only form: no command position argument is passed to Property.
	 */
	private T3PortProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	private T3PortProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * The two ATM fields are settable BoolYN values keyed by name in both blocks.
	 */
	public static final T3PortProperty ATMHECCOSET = new T3PortProperty(new TL1Position(6, "ATMHECCOSET"), new TL1Position(1, "ATMHECCOSET"),BoolYN.class);
	public static final T3PortProperty ATMSCRAMBLER = new T3PortProperty(new TL1Position(6, "ATMSCRAMBLER"), new TL1Position(1, "ATMSCRAMBLER"), BoolYN.class);
	public static final T3PortProperty FMT = new T3PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"), DS3FormatSignal.class);
	public static final T3PortProperty LBOSET = new T3PortProperty(new TL1Position(6, "LBOSET"), new TL1Position(1, "LBOSET"), DS3LBO.class);
	/**
	 * The keyword is spelled LINECDE in both positions, not the constant's name.
	 */
	public static final T3PortProperty LINECODE = new T3PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), DS3LineCode.class);
	/**
	 * Response-only LpbkType field in block 1.
	 */
	public static final T3PortProperty LPBKTYPE = new T3PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);
}
