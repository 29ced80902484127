/*
 * Defines six T3PortProperty constants on the same pattern as T1PortProperty, binding keywords to
 * TL1Position pairs and DS3 or BoolYN value classes through private constructors, so these fields
 * are the only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DS3FormatSignal;
import com.belreNex.mlenum.DS3LBO;
import com.belreNex.mlenum.DS3LineCode;
import com.belreNex.mlenum.LpbkType;

public class T3PortProperty extends Property {
	private T3PortProperty(TL1Position commandPos, TL1Position responsePos,
			Class<?> type) {
		super(commandPos, responsePos, type);
	}
	private T3PortProperty(TL1Position responsePos,
			Class<?> type) {
		super(responsePos, type);
	}
	/**
	 * FMT, LINECODE and LBOSET reuse the T1PortProperty keywords and positions, including
	 * "LINECDE", but with DS3 value classes, so the owning class is what tells the two sets apart.
	 */
	public final static T3PortProperty FMT = new T3PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"), DS3FormatSignal.class);
	public final static T3PortProperty LINECODE = new T3PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), DS3LineCode.class);
	public final static T3PortProperty LBOSET = new T3PortProperty(new TL1Position(6, "LBOSET"), new TL1Position(1, "LBOSET"), DS3LBO.class);
	/**
	 * ATMSCRAMBLER and ATMHECCOSET carry BoolYN and follow the same 6 and 1 pattern as the fields
	 * above.
	 */
	public final static T3PortProperty ATMSCRAMBLER = new T3PortProperty(new TL1Position(6, "ATMSCRAMBLER"), new TL1Position(1, "ATMSCRAMBLER"), BoolYN.class);
	public final static T3PortProperty ATMHECCOSET = new T3PortProperty(new TL1Position(6, "ATMHECCOSET"), new TL1Position(1, "ATMHECCOSET"),BoolYN.class);
	/**
	 * Response-only, like T1PortProperty.LPBKTYPE, so no command position is supplied.
	 */
	public final static T3PortProperty LPBKTYPE = new T3PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);
}
