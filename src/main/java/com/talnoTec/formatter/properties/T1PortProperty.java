package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DS1FormatSignal;
import com.talnoTec.mlenum.DS1LBO;
import com.talnoTec.mlenum.DS1LineCode;
import com.talnoTec.mlenum.LpbkType;

/**
 * The TL1 fields of this version part that its T1PortProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class T1PortProperty extends Property {

	private T1PortProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	private T1PortProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	public static final T1PortProperty FMT = new T1PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"),DS1FormatSignal.class);
	public static final T1PortProperty LBOSET = new T1PortProperty(new TL1Position(6, "LBOSET"), new TL1Position(1, "LBOSET"), DS1LBO.class);
	public static final T1PortProperty LINECODE = new T1PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), DS1LineCode.class);
	public static final T1PortProperty LPBKTYPE = new T1PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);
}
