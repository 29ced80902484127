/*
 * Describes one field of a TL1 command or response by where it sits: its command position, its
 * response position, an optional alternate response position, and the expected value class. Each
 * constructor passes its values to the base Property and also keeps copies here for the getters.
 * The static constants are shared instances built from these constructors.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.PrimaryState;

/**
 * This class represents a property that can be used in commands, in either a request or a response,
 * or both.
 * A property keeps its position in the request and its position in the response; a null position
 * means the property does not appear there.
 */
@SuppressWarnings("serial")
public class Property extends com.dalmetro.formatter.Property {
	

    
    /**
     * Null when the property has no place in the command, which is exactly what isCommandProperty
     * tests.
     */
    private TL1Position commandPos = null;
    private TL1Position responsePos = null;
    /**
     * Set only by the two constructors that take a separate responsePosMA, and null otherwise.
     */
    private TL1Position responsePosMA = null;
    private Class<?> type = null; 
    
    public Class<?> getType() {
    	return type;
    }

	public TL1Position getResponsePosition() {
		return responsePos;
	}
	
	public TL1Position getCommandPosition() {
		return commandPos;
	}

	public boolean isCommandProperty() {
		return commandPos!= null;
	}

	public boolean isResponseProperty() {
		return responsePos!= null;
	}
	
	/**
	 * Built with the two-argument form, so each has only a response position and isCommandProperty
	 * is false. ERR_DESC_VER and SYS_PST_VER share position (1,0) but are distinct objects.
	 */
	public static final Property ENTITY_VER = new Property(new TL1Position(0,0), Aid.class);
	public static final Property PST_VER = new Property(new TL1Position(2,0), PrimaryState.class);
	public static final Property SST_VER = new Property(new TL1Position(2,1), String.class);
	public static final Property SYS_PST_VER = new Property(new TL1Position(1,0), PrimaryState.class);
	public static final Property SYS_SST_VER = new Property(new TL1Position(1,1), String.class);
	public static final Property ERR_DESC_VER = new Property(new TL1Position(1,0), String.class);
	/**
	 * The null second argument makes this the one constant here that is a command property only.
	 */
	public static final Property TID_VER = new Property(new TL1Position(1,0),null,String.class);

    

    protected Property(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
    	super(commandPos, responsePos, type, quoted);
    	this.commandPos = commandPos;
        this.responsePos = responsePos;
        this.type = type;
    }
    

     /**
      * Response-only form: null goes to the base as the command position, and commandPos stays
      * null.
      */
     protected Property(TL1Position responsePos, Class<?> type, boolean quoted) {
    	super(null, responsePos, type, quoted);
        this.responsePos = responsePos;
        this.type = type;
    }

	protected Property(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted, boolean quotedNewLine) {
		super(commandPos, responsePos, type, quoted, quotedNewLine);
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.type = type;
	}
	

    protected Property(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted, CSVProperty csvProperty) {
    	super(commandPos, responsePos, type, quoted , csvProperty);
    	this.commandPos = commandPos;
    	this.responsePos = responsePos;
    	this.type = type;
    }
    
    protected Property(TL1Position commandPos, TL1Position responsePos, Class<?> type, CSVProperty csvProperty) {
    	super(commandPos, responsePos, type, csvProperty);
    	this.commandPos = commandPos;
    	this.responsePos = responsePos;
    	this.type = type;
    }
    
	protected Property(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA, Class<?> type, boolean quoted) {
		super(commandPos, responsePos, responsePosMA, type, quoted);
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.responsePosMA = responsePosMA;
		this.type = type;
		
	}
	
	protected Property(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA, Class<?> type) {
		super(commandPos, responsePos, responsePosMA, type, false);
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.responsePosMA = responsePosMA;
		this.type = type;
		
	}

    protected Property(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        this(commandPos, responsePos, type, false);
    }

    /**
     * Shorthand for a response-only property with quoted set to false.
     */
    protected Property(TL1Position responsePos, Class<?> type) {
        this(null, responsePos, type, false);
    }
    
   
    /**
     * Prints only the two positions, with null shown as "null". responsePosMA and type are
     * omitted.
     */
    public String toString() {
        return "Command Position: " + commandPos + ". Response Position: " + responsePos;
    }
}
