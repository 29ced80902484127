package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;

/**
 * Rate profile properties. The four rate constants are typed Integer, per their comments in Kbps,
 * while USDSRATIO is typed String. All of them map command block 6 and response block 1 to the
 * same keyword and carry no CSV bundle.
 */
public class DMTRateProfileProperty extends DMTProfileProperty
{
	/** The <code>DSMINRATE</code> property <i>(Downstream Minimum Transmit Rate Kbps</i> */
	public static final DMTRateProfileProperty DSMINRATE = new DMTRateProfileProperty(new TL1Position(6, "DSMINRATE"),
																					new TL1Position(1, "DSMINRATE"),
																						Integer.class);
	/** The <code>USMINRATE</code> property <i>(Upstream Minimum Transmit Rate Kbps</i> */
	public static final DMTRateProfileProperty USMINRATE = new DMTRateProfileProperty(new TL1Position(6, "USMINRATE"),
																					new TL1Position(1, "USMINRATE"),
																						Integer.class);
	/** The <code>DSMAXRATE</code> property <i>(Downstream Maximum Transmit Rate Kbps</i> */
	public static final DMTRateProfileProperty DSMAXRATE = new DMTRateProfileProperty(new TL1Position(6, "DSMAXRATE"),
																					new TL1Position(1, "DSMAXRATE"),
																						Integer.class);
	/** The <code>USMAXRATE</code> property <i>(Upstream Maximum Transmit Rate Kbps</i> */
	public static final DMTRateProfileProperty USMAXRATE = new DMTRateProfileProperty(new TL1Position(6, "USMAXRATE"),
																					new TL1Position(1, "USMAXRATE"),
																						Integer.class);
	/** The <code>USDSRATIO</code> property <i>(USRate- DSRate ratio in interleave mode</i> */
	public static final DMTRateProfileProperty USDSRATIO = new DMTRateProfileProperty(new TL1Position(6, "USDSRATIO"),
																					new TL1Position(1, "USDSRATIO"),
																						String.class);


	/**
	 * Constructor for Commandline and Response type properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 * @param isQuoted Indicates the property is quoted in the TL1 command string
	 */
	private DMTRateProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		// Passes the quoting flag through; no constant in this class uses it.
		super(commandPos, responsePos, type, isQuoted);
	}

	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	private DMTRateProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
	{
		// Used by all five constants in this class.
		super(commandPos, responsePos, type);
	}

	/**
	 * Constructor for Response type properties
	 * 
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	private DMTRateProfileProperty(TL1Position responsePos, Class<?> type)
	{
		// Response-only form; no constant in this class uses it.
		super(responsePos, type);
	}



	

}
