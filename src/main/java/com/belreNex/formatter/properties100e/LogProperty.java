/*
 * Declares the parameters of the log copy command, its progress reports and the unit's log
 * settings as constants passed to Property. Command parameters carry a command position and, where
 * the value also appears in responses, a response position. Report parameters use the two-argument
 * constructor, which takes only a response position. Three private constructors cover these
 * shapes, so every instance is one of the constants here.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CopyLogOperation;
import com.belreNex.mlenum.LogLevel;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;

public class LogProperty extends Property{

	/*
	 * *******
	 * command parameters
	 */
	public static final LogProperty OPERATION = new LogProperty(new TL1Position(6, "OPERATION"), new TL1Position(1,"OPERATION"),CopyLogOperation.class);
	/**
	 * IPADDR is parsed as an IPAddress rather than a String. HOSTDIR, next, is quoted through the
	 * four-argument constructor.
	 */
	public static final LogProperty IPADDR = new LogProperty(new TL1Position(6, "IPADDR"), new TL1Position(1,"IPADDR"),IPAddress.class);
	public static final LogProperty HOSTDIR = new LogProperty(new TL1Position(6, "HOSTDIR"), new TL1Position(1,"HOSTDIR"),String.class,true);
	/**
	 * PROTOCOL, UID and PID pass null as the response position, so they have a command side only.
	 * UID and PID, like HOSTDIR, set addQuotes to true.
	 */
	public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"),null,Protocol.class);
	public static final LogProperty UID = new LogProperty(new TL1Position(6, "UID"),null,String.class,true);
	public static final LogProperty PID = new LogProperty(new TL1Position(6, "PID"),null,String.class,true);
	/*
	 * rept params
	 */
	public static final LogProperty PROGRESS = new LogProperty(new TL1Position(1, "PROGRESS"), String.class);
	public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(1, "COPYSTAT"), ProgStatus.class);
	public static final LogProperty COPYDATE = new LogProperty(new TL1Position(1, "COPYDATE"), String.class);
	public static final LogProperty COPYTIME = new LogProperty(new TL1Position(1, "COPYTIME"), String.class);
	
	/**
	 * These two report fields take the integers 0 and 1 in place of a parameter name in their
	 * response positions, so they depend on field order rather than on a name.
	 */
	public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1, 0),String.class);
	public static final LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1, 1),ProgStatus.class);
	
	
	
	/*
	 * in unit 
	 */
	
	public static final LogProperty LOGLEVEL = new LogProperty(new TL1Position(6, "LOGLEVEL"), new TL1Position(1,"LOGLEVEL"),LogLevel.class);
	/**
	 * LOGLEVEL and ENABLE have both positions under the same name, so they appear in commands and
	 * in responses alike.
	 */
	public static final LogProperty ENABLE = new LogProperty(new TL1Position(6, "ENABLE"), new TL1Position(1,"ENABLE"),BoolYN.class);
	
	
	private LogProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type,boolean addQuotes){
		super(commandPos,responsePos,type,addQuotes);
	}
	
	private LogProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type){
		super(commandPos,responsePos,type);
	}

	/**
	 * Report-only form: no command position is passed at all, unlike the explicit null passed
	 * through the three-argument form.
	 */
	private LogProperty(TL1Position responsePos,Class<?> type){
		super(responsePos,type);
	}

}
