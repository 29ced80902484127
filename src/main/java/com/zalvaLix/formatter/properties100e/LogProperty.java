/*
 * Defines the log-related fields as Property constants, each pairing where its value sits in a
 * command, where it sits in a response, and the type used to convert it. Three shapes appear:
 * fields on both sides, command-only fields whose response position is null, and response-only
 * fields built with the two-argument constructor, which gives Property no command position.
 * REPT_PROGCOUNT and REPT_PROGSTATUS are located by index rather than by keyword.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.CopyLogOperation;
import com.zalvaLix.mlenum.LogLevel;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;

public class LogProperty extends Property {
	public static final LogProperty OPERATION = new LogProperty(new TL1Position(0x6, "OPERATION" ),new TL1Position(0x1, "OPERATION" ), CopyLogOperation.class);
	public static final LogProperty IPADDR = new LogProperty(new TL1Position(0x6, "IPADDR" ), new TL1Position(0x1, "IPADDR" ), IPAddress.class);
	public static final LogProperty HOSTDIR = new LogProperty(new TL1Position(0x6, "HOSTDIR" ), new TL1Position(0x1, "HOSTDIR" ), String.class, true );
	/**
	 * PROTOCOL, UID and PID pass null as the response position. UID and PID also set quoted=true,
	 * as HOSTDIR does.
	 */
	public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(0x6, "PROTOCOL" ), null, Protocol.class);
	public static final LogProperty UID = new LogProperty(new TL1Position(0x6, "UID" ), null, String.class, true );
	public static final LogProperty PID = new LogProperty(new TL1Position(0x6, "PID" ), null, String.class, true );
	/**
	 * Response-only fields from here down to REPT_PROGSTATUS; no command position is supplied.
	 */
	public static final LogProperty PROGRESS = new LogProperty(new TL1Position(0x1, "PROGRESS" ), String.class);
	public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(0x1, "COPYSTAT" ), ProgStatus.class);
	public static final LogProperty COPYDATE = new LogProperty(new TL1Position(0x1, "COPYDATE" ), String.class);
	public static final LogProperty COPYTIME = new LogProperty(new TL1Position(0x1, "COPYTIME" ), String.class);
	
	/**
	 * Located by position index, 0 and 1, under the same first argument rather than by keyword
	 * name.
	 */
	public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(0x01,0), String.class);
	public static final LogProperty REPT_PROGSTATUS = new LogProperty( new TL1Position(0x01,1), ProgStatus.class);

	public static final LogProperty LOGLEVEL = new LogProperty( new TL1Position(0x6, "LOGLEVEL" ),new TL1Position(0x1, "LOGLEVEL" ), LogLevel.class);
	public static final LogProperty ENABLE = new LogProperty( new TL1Position(0x6, "ENABLE" ),new TL1Position(0x1, "ENABLE" ), BoolYN.class);
	
	private LogProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
	private LogProperty( TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}
	/**
	 * Supplies only a response position to Property.
	 */
	private LogProperty( TL1Position responsePos, Class type) {
		super( responsePos, type);
	}
}
