package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.talnoTec.util.csvParser.ParseVDSLProfile;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Spectrum profile properties travel in command block 6 and response block 1 under the same
 * keyword. Most of them also carry a CSVProperty, and the index list passed to it, such as 4 for
 * XTSE and 9 for VDSL2PROFILES, is its position data. VDSL2PROFILES additionally names
 * ParseVDSLProfile as its CSV parser.
 */
public class DMTLineSpectrumProfileProperty extends DMTProfileProperty
{
	/** The <code>XTSE</code> property */
	public static final DMTLineSpectrumProfileProperty XTSE = 
			new DMTLineSpectrumProfileProperty(new TL1Position(6, "XTSE"),
					new TL1Position(1, "XTSE"),
					String.class,
					new CSVProperty(new ArrayList<Integer>(Arrays.asList(4))));
	/** The <code>VDSL2PROFILES</code> property */
	public static final DMTLineSpectrumProfileProperty VDSL2PROFILES = 
			new DMTLineSpectrumProfileProperty(new TL1Position(6, "VDSL2PROFILES"),
					new TL1Position(1, "VDSL2PROFILES"),
					String.class,
					new CSVProperty(new ArrayList<Integer>(Arrays.asList(9)), ParseVDSLProfile.class));
	/** The <code>ADSL2_MODEPROFILE_INDEX</code> property */
	public static final DMTLineSpectrumProfileProperty ADSL2_MODEPROFILE_INDEX = 
			new DMTLineSpectrumProfileProperty(new TL1Position(6, "ADSL2INDEX"),
					new TL1Position(1, "ADSL2INDEX"),
					String.class, new CSVProperty());
	/** The <code>VDSL2_PLUS_MODEPROFILE_INDEX</code> property */
	public static final DMTLineSpectrumProfileProperty VDSL2_PLUS_MODEPROFILE_INDEX = 
			new DMTLineSpectrumProfileProperty(new TL1Position(6, "ADSL2PLUSINDEX"),
					new TL1Position(1, "ADSL2PLUSINDEX"),
					String.class, new CSVProperty());
	/** The <code>VDSL2_MODEPROFILE_INDEX</code> property */
	public static final DMTLineSpectrumProfileProperty VDSL2_MODEPROFILE_INDEX = 
			new DMTLineSpectrumProfileProperty(new TL1Position(6, "VDSL2INDEX"),
					new TL1Position(1, "VDSL2INDEX"),
					String.class, new CSVProperty());
	/**	The <code>US0MASK</code> property */
	public static final DMTLineSpectrumProfileProperty US0MASK = new DMTLineSpectrumProfileProperty(new TL1Position(6, "US0MASK"), new TL1Position(1, "US0MASK"), String.class);

	/**
	 * Constructor for Commandline and Response type properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTProfileProperty
	 * @param isQuoted Indicates the DMTProfileProperty is quoted in the TL1 command string
	 */
	private DMTLineSpectrumProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		// Passes the quoting flag through. None of the constants declared here use this
		// constructor.
		super(commandPos, responsePos, type, isQuoted);
	}
	
	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTProfileProperty
	 */
	private DMTLineSpectrumProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
	{
		// Used only by US0MASK, the one constant here that has no CSVProperty.
		super(commandPos, responsePos, type);
	}

	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTProfileProperty
	 * @param csvProperty CSV Bundle definition for the property
	 */
	private DMTLineSpectrumProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, CSVProperty csvProperty)
	{
		// Used by XTSE, VDSL2PROFILES and the three INDEX constants. The INDEX constants pass an
		// argument-less CSVProperty, so they give no index list and no parser. Note that
		// VDSL2_PLUS_MODEPROFILE_INDEX maps the keyword "ADSL2PLUSINDEX".
		super(commandPos, responsePos, type, csvProperty);
	}


	/**
	 * Constructor for Response type properties
	 * 
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the DMTProfileProperty
	 */
	private DMTLineSpectrumProfileProperty(TL1Position responsePos, Class<?> type)
	{
		// Response-only form; no constant in this class uses it.
		super(responsePos, type);
	}

}
