package com.dalmetro.formatter;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.PrimaryState;

/**
 * This  class is a base class to all properties, used as table keys in descriptors. 
 * Property has references to command and response positions and some flags describing a relation between the property value and TL1 command.
 * Descriptors mapping between the properties and TL1 coding conventions are defined in extending classes such as FaultProperty.  
 * 
 * Positions are expressed using TL1Position objects, flags are represented as internal boolean attributes set in the constructors. 
 *
 */
public class Property
{
	/**
	 * A null command position marks a response-only property, and setProperty on it throws
	 * NullPointerException.
	 */
	private TL1Position commandPos = null;
	private TL1Position responsePos = null;
	private TL1Position responsePosMA = null;	// Maintenance 

	private Class<?> type = null;
	private Package classPackage= null;
	private boolean isQuoted=false;
	private boolean isQuotedNewLine =false;
	
	/**
	 * This objects contains information to turn a table cell in the csv to specific 
	 * part in table
	 */
	private CSVProperty csvProperty;

	public Class<?> getType()
	{
		return type;
	}
	
	public TL1Position getResponsePosition()
	{
		return responsePos;
	}
	
	public TL1Position getResponsePositionMA()
	{
		return responsePosMA;
	}
	
	public TL1Position getCommandPosition()
	{
		return commandPos;
	}

	public boolean isCommandProperty()
	{
		return commandPos != null;
	}
	public boolean isResponseProperty()
	{
		return responsePos != null;
	}
	
	public boolean isQuoted() {
		return isQuoted;
	}
	
	public Package getclassPackage()
	{
		return classPackage;
	}
	
	/**
	 * Shared constants: commands and descriptors compare properties by identity, so these
	 * instances must not be recreated.
	 */
	public final static Property ENTITY = new Property(new TL1Position(0,0), CAid.class);
	public final static Property PST = new Property(new TL1Position(2,0), PrimaryState.class);
	public final static Property SST = new Property(new TL1Position(2,1), String.class);
	public final static Property SYS_PST = new Property(new TL1Position(1,0), PrimaryState.class);
	public final static Property SYS_SST = new Property(new TL1Position(1,1), String.class); // unknown SST at the moment should be type of SST
	public final static Property ERR_DESC = new Property(new TL1Position(1,0), String.class);
	
	protected Property(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted)
	{
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.type = type;
		this.isQuoted=isQuoted;
		// The type must not be null, since its package is read here and later used to convert
		// strings back into values.
		classPackage = type.getPackage();
	}
	
	protected Property(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA, Class<?> type, boolean isQuoted)
	{
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.responsePosMA = responsePosMA;
		this.type = type;
		this.isQuoted=isQuoted;
		classPackage = type.getPackage();
	}
	protected Property(TL1Position commandPos, TL1Position responsePos,Class<?> type, boolean isQuoted, CSVProperty csvProperty)
	{
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.type = type;
		this.isQuoted=isQuoted;
		this.csvProperty = csvProperty;
		classPackage = type.getPackage();
	}
	protected Property(TL1Position commandPos, TL1Position responsePos,Class<?> type, boolean isQuoted, boolean isQuotedNewLine)
	{
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.type = type;
		this.isQuoted=isQuoted;
		classPackage = type.getPackage();
		this.isQuotedNewLine=isQuotedNewLine;
	}

	protected Property(TL1Position commandPos, TL1Position responsePos,	Class<?> type)
	{
		this (commandPos, responsePos, type, false);
	}
	
	protected Property(TL1Position commandPos, TL1Position responsePos,	Class<?> type, CSVProperty csvProperty)
	{
		this (commandPos, responsePos, type, false, csvProperty);
	}
	
	/**
	 * Response-only constructor; isCommandProperty returns false for properties built this way.
	 */
	protected Property(TL1Position responsePos,	Class<?> type)
	{
		this (null, responsePos, type, false);
	}

	@Override
	public String toString() {
		return "Command Position: "+commandPos+". Response Position: "+responsePos;
	}

	/**
	 * Returns "" for positional response properties; a property with no response position throws
	 * NullPointerException.
	 */
	public String getTL1Name() {
		if(!responsePos.isPositional())
			return responsePos.getTL1Name();
		return "";
	}
	public boolean isQuotedNewLine() {
		return isQuotedNewLine;
	}

	public void setQuotedNewLine(boolean isQuotedNewLine) {
		this.isQuotedNewLine = isQuotedNewLine;
	}

	public CSVProperty getCsvProperty() {
		return csvProperty;
	}
	
	
}
