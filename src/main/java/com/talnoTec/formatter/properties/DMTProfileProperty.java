package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base class for the DMT profile property families. Its constructors are public, unlike the
 * subclasses' private ones, so that the subclasses can chain into them. PROFILE_AID uses command
 * position (2, 0) and response position (0, 0).
 */
public class DMTProfileProperty extends Property
{
	/** The <code>PROFILE_AID</code> property */
	public static final DMTProfileProperty PROFILE_AID = new DMTProfileProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	/** The <code>NAME</code> property */
	public static final DMTProfileProperty NAME = new DMTProfileProperty(new TL1Position(6, "NAME"), new TL1Position(1, "NAME"), String.class, true,
																		new CSVProperty(new ArrayList<Integer>(Arrays.asList(0, 1, 2, 9)), ','));
	/**
	 * Constructor for Commandline and Response type properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 * @param isQuoted Indicates the property is quoted in the TL1 command string
	 */
	public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		// Quoted form without a CSV bundle.
		super(commandPos, responsePos, type, isQuoted);
	}

	/**
	 * Quoted form with a CSV bundle. NAME uses it: the name is quoted and is bound to CSV indices
	 * 0, 1, 2 and 9 with ',' as the separator character.
	 */
	public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted, CSVProperty csvProperty)
	{
		// Each subclass constructor that takes a CSVProperty reaches Property through the call on
		// line 415, which takes no quoting flag, so only NAME goes through this one.
		super(commandPos, responsePos, type, isQuoted, csvProperty);
	}

	public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, CSVProperty csvProperty)
	{
		// Non-quoted form that carries a CSV bundle; every subclass constant with a CSVProperty
		// arrives here.
		super(commandPos, responsePos, type, csvProperty);
	}

	/**
	 * Constructor for Commandline and Response type non-quoted properties
	 * 
	 * @param commandPos The <code>TL1Position</code>describing the location of the parameter in the command line
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type)
	{
		// Non-quoted form without a CSV bundle.
		super(commandPos, responsePos, type);
	}

	/**
	 * Constructor for Response type properties
	 * 
	 * @param responsePos The <code>TL1Position</code>describing the location of the data in the response line
	 * @param type The class of the property
	 */
	public DMTProfileProperty(TL1Position responsePos, Class<?> type)
	{
		// Response-only form.
		super(responsePos, type);
	}

}
