package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.mlenum.DMTFilter;

/**
 * Properties for subcarrier segment data. Unlike the other classes, DIRECTION, SEGMENTID and
 * FILTER are read positionally from response block 0, at indices 1, 2 and 3, right after MLPAid at
 * index 0. DIRECTION and SEGMENTID go into command block 5 at indices 0 and 1, while FILTER goes
 * into command block 6 by keyword. DATA, SCALE, GROUPSIZE and MEASTIME are response-only, keyed in
 * block 1.
 */
public class DMTSCSegProperty extends Property
{
	/** The <code>MLPAid</code> property */
	public static final DMTSCSegProperty MLPAid = new DMTSCSegProperty(new TL1Position(2, 0), new TL1Position(0, 0), CAid.class); 
	/** The <code>DIRECTION</code> property */
	public static final DMTSCSegProperty DIRECTION = new DMTSCSegProperty(new TL1Position(5, 0), new TL1Position(0, 1), DMTDirection.class); 
	/** The <code>SEGMENTID</code> property */
	public static final DMTSCSegProperty SEGMENTID = new DMTSCSegProperty(new TL1Position(5, 1), new TL1Position(0, 2), Integer.class); 
	/** The <code>FILTER</code> property */
	public static final DMTSCSegProperty FILTER = new DMTSCSegProperty(new TL1Position(6, "FILTER"), new TL1Position(0, 3), DMTFilter.class); 
	/** The <code>DATA</code> property */
	public static final DMTSCSegProperty DATA = new DMTSCSegProperty(new TL1Position(1, "DATA"), String.class); 
	/** The <code>SCALE</code> property */
	public static final DMTSCSegProperty SCALE = new DMTSCSegProperty(new TL1Position(1, "SCALE"), Integer.class); 
	/** The <code>GROUPSIZE</code> property */
	public static final DMTSCSegProperty GROUPSIZE = new DMTSCSegProperty(new TL1Position(1, "GROUPSIZE"), Integer.class); 
	/** The <code>MEASTIME</code> property */
	public static final DMTSCSegProperty MEASTIME = new DMTSCSegProperty(new TL1Position(1, "MEASTIME"), String.class); 

	
	/**
	 * Constructor for Commandline and Response type properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTSCSegProperty
	 * @param isQuoted Indicates the DMTSCSegProperty is quoted in the TL1 command string
	 */
	private DMTSCSegProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		// Passes the quoting flag through; no constant in this class uses it.
		super(commandPos, responsePos, type, isQuoted);
	}

	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTSCSegProperty
	 */
	private DMTSCSegProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
	{
		// Used by MLPAid, DIRECTION, SEGMENTID and FILTER. Their response indices 0 to 3 have to
		// stay in this order.
		super(commandPos, responsePos, type);
	}

	/**
	 * Constructor for Response type properties
	 * 
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTSCSegProperty
	 */
	private DMTSCSegProperty(TL1Position responsePos, Class<?> type)
	{
		// Used by DATA, SCALE, GROUPSIZE and MEASTIME, which have no command position.
		super(responsePos, type);
	}
}
