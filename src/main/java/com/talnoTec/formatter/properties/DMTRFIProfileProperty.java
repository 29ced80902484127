package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;

/**
 * RFI profile property holder. Its only constant, RFIBANDS, is a String carried in command block 6
 * and response block 1 with no CSV bundle.
 */
public class DMTRFIProfileProperty extends DMTProfileProperty
{
	/** The <code>RFIBANDS</code> property <i>(RFI Bands)</i> */
	public static final DMTRFIProfileProperty RFIBANDS = new DMTRFIProfileProperty(new TL1Position(6, "RFIBANDS"),
																					new TL1Position(1, "RFIBANDS"), 
																						String.class);

	/**
	 * Constructor for Commandline and Response type properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 * @param isQuoted Indicates the property is quoted in the TL1 command string
	 */
	private DMTRFIProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		// Passes the quoting flag through; RFIBANDS does not use this constructor.
		super(commandPos, responsePos, type, isQuoted);
	}

	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	private DMTRFIProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
	{
		// The only constructor used here, by RFIBANDS.
		super(commandPos, responsePos, type);
	}

	/**
	 * Constructor for Response type properties
	 * 
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	private DMTRFIProfileProperty(TL1Position responsePos, Class<?> type)
	{
		// Response-only form; no constant in this class uses it.
		super(responsePos, type);
	}


	

}
