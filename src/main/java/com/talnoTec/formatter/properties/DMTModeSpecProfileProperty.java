package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.mlenum.ADSL2ModeProfPsdMask;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.util.DMTPSDMask;
import com.talnoTec.util.DMTPSDShape;
import com.talnoTec.util.csvParser.ParseDMTMode;
import com.talnoTec.util.csvParser.ParsePsdShape;
import com.talnoTec.util.csvParser.ParseUsoMask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mode-specific profile properties, all in command block 6 and response block 1 under the same
 * keyword. The CSVProperty indices in use are 1, 5, 6, 7, 8, 10, 11 and 12, and each constant uses
 * a different one. XTS_MODE, US0_MASK and PSD_SHAPE also name a parser class (ParseDMTMode,
 * ParseUsoMask, ParsePsdShape). When adding a constant, check its index against this set.
 */
public class DMTModeSpecProfileProperty extends DMTProfileProperty
{
	/** The <code>XTS_MODE</code> property */
	public static final DMTModeSpecProfileProperty XTS_MODE = new DMTModeSpecProfileProperty(new TL1Position(6, "XTSMODE"),
                                                                                    new TL1Position(1, "XTSMODE"),
                                                                                     DMTXTSMode.class,
																					 new CSVProperty(new ArrayList<Integer>(Arrays.asList(1)),
																							 			ParseDMTMode.class));
	/** The <code>MAX_NOMATP_US</code> property */
	public static final DMTModeSpecProfileProperty MAX_NOMATP_US =	new DMTModeSpecProfileProperty(new TL1Position(6, "MAXNOMATPUS"),
                                                                                         new TL1Position(1, "MAXNOMATPUS"),
                                                                                         Integer.class,
                                                                                         new CSVProperty(new ArrayList<Integer>(Arrays.asList(7))));
	/** The <code>MAX_NOMATP_DS</code> property */
	public static final DMTModeSpecProfileProperty MAX_NOMATP_DS =	new DMTModeSpecProfileProperty(new TL1Position(6, "MAXNOMATPDS"),
			                                                                                       new TL1Position(1, "MAXNOMATPDS"),
			                                                                                       Integer.class,
                                        new CSVProperty(new ArrayList<Integer>(Arrays.asList(6))));
	/** The <code>MAX_AGGRXP_US</code> property */
	public static final DMTModeSpecProfileProperty MAX_AGGRXP_US =	new DMTModeSpecProfileProperty(new TL1Position(6, "MAXAGGRXPUS"),
                                                                                         new TL1Position(1, "MAXAGGRXPUS"),
                                                                                         Integer.class,
                                        new CSVProperty(new ArrayList<Integer>(Arrays.asList(8))));
	/** The <code>PSD_MASK_US</code> property */
	public static final DMTModeSpecProfileProperty PSD_MASK_US =new DMTModeSpecProfileProperty(new TL1Position(6, "PSDMASKUS"),
                                                                                     new TL1Position(1, "PSDMASKUS"),
                                                                                     DMTPSDMask.class);
	/** The <code>PSD_MASK_SEL_US</code> property */
	public static final DMTModeSpecProfileProperty PSD_MASK_SEL_US = new DMTModeSpecProfileProperty(new TL1Position(6, "PSDMASKSELUS"),
                                                                                         new TL1Position(1, "PSDMASKSELUS"),
                                                                                         ADSL2ModeProfPsdMask.class,
                                                                                         new CSVProperty(new ArrayList<Integer>(Arrays.asList(5))));
	/** The <code>LIMIT_MASK</code> property */
	public static final DMTModeSpecProfileProperty LIMIT_MASK = new DMTModeSpecProfileProperty(new TL1Position(6, "LIMITMASK"),
                                                                                     new TL1Position(1, "LIMITMASK"),
                                                                                     String.class);
	/** The <code>CLASS_MASK</code> property */
	public static final DMTModeSpecProfileProperty CLASS_MASK = new DMTModeSpecProfileProperty(new TL1Position(6, "CLASSMASK"),
                                                                                     new TL1Position(1, "CLASSMASK"),
                                                                                     String.class);
	/** The <code>US0_DISABLE</code> property */
	public static final DMTModeSpecProfileProperty US0_DISABLE = new DMTModeSpecProfileProperty(new TL1Position(6, "US0DISABLE"),
			new TL1Position(1, "US0DISABLE"),
                                                                                     BoolYN.class,
                                                                                     new CSVProperty(new ArrayList<Integer>(Arrays.asList(11))));
	/** The <code>US0_MASK</code> property */
	public static final DMTModeSpecProfileProperty US0_MASK = new DMTModeSpecProfileProperty(new TL1Position(6, "US0MASK"),
                                                                                    new TL1Position(1, "US0MASK"),
                                                                                    String.class,
                                        new CSVProperty(new ArrayList<Integer>(Arrays.asList(12)), ParseUsoMask.class));
	/** The <code>PSD_SHAPE</code> property */
	public static final DMTModeSpecProfileProperty PSD_SHAPE = new DMTModeSpecProfileProperty(new TL1Position(6, "PSDSHAPE"),
                                                                                    new TL1Position(1, "PSDSHAPE"),
                                                                                    DMTPSDShape.class,
                                                                                    new CSVProperty(new ArrayList<Integer>(Arrays.asList(10)),
                                                                                                    ParsePsdShape.class));

	
	/**
	 * Constructor for Commandline and Response type properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 * @param isQuoted Indicates the property is quoted in the TL1 command string
	 */
	private DMTModeSpecProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		// Passes the quoting flag through; none of the constants declared here use it.
		super(commandPos, responsePos, type, isQuoted);
	}

	/**
	 * Constructor for Commandline and Response type properties carried in a CSV bundle
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 * @param csvProperty CSV Bundle definition for the property
	 */
	private DMTModeSpecProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, CSVProperty csvProperty)
	{
		// Used by every constant that carries a CSVProperty index. Note that MAX_NOMATP_US uses
		// index 7 while MAX_NOMATP_DS uses index 6, so the US/DS order is not the same as the
		// index order.
		super(commandPos, responsePos, type, csvProperty);
	}

	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	private DMTModeSpecProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
	{
		// Used by PSD_MASK_US, LIMIT_MASK and CLASS_MASK, which carry no CSVProperty.
		super(commandPos, responsePos, type);
	}

	/**
	 * Constructor for Response type properties
	 * 
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	private DMTModeSpecProfileProperty(TL1Position responsePos, Class<?> type)
	{
		// Response-only form; no constant in this class uses it.
		super(responsePos, type);
	}
}
