/*
 * Declares the LogProperty constants for log copying and log settings, each giving keyword request
 * and response positions, a value class and, for some, a quoted flag, all forwarded to Property.
 * Request positions use (6, keyword) and response positions (1, keyword). PROTOCOL, UID and PID
 * are request-only, PROGRESS through COPYTIME are response-only, and REPT_PROGCOUNT and
 * REPT_PROGSTATUS use the numeric positions (1, 0) and (1, 1).
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CopyLogOperation;
import com.belreNex.mlenum.LogLevel;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;

public class LogProperty extends Property {
	public static final LogProperty OPERATION = new LogProperty(new TL1Position(6, "OPERATION"), new TL1Position(1, "OPERATION"), CopyLogOperation.class);
	public static final LogProperty IPADDR = new LogProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"), com.dalmetro.util.IPAddress.class);
	/**
	 * Passes true for quoted, as UID and PID do; every other constant leaves that flag to the
	 * three-argument Property constructor.
	 */
	public static final LogProperty HOSTDIR= new LogProperty(new TL1Position(6, "HOSTDIR"), new TL1Position(1, "HOSTDIR"), String.class, true);
	public static final LogProperty PROTOCOL = new LogProperty(new TL1Position(6, "PROTOCOL"), null, Protocol.class);
	public static final LogProperty UID= new LogProperty(new TL1Position(6, "UID"), null, String.class,true);
	public static final LogProperty PID= new LogProperty(new TL1Position(6, "PID"), null, String.class,true);
	public static final LogProperty PROGRESS = new LogProperty(new TL1Position(1, "PROGRESS"), String.class);
	public static final LogProperty COPYSTAT = new LogProperty(new TL1Position(1, "COPYSTAT"), ProgStatus.class);
	public static final LogProperty COPYDATE = new LogProperty(new TL1Position(1, "COPYDATE"), String.class);
	public static final LogProperty COPYTIME = new LogProperty(new TL1Position(1, "COPYTIME"), String.class);
	public static final LogProperty REPT_PROGCOUNT = new LogProperty(new TL1Position(1, 0),  String.class );
	/**
	 * Shares ProgStatus with COPYSTAT, so a progress status converts the same way whether it is
	 * read by keyword or by number.
	 */
	public static final LogProperty REPT_PROGSTATUS = new LogProperty(new TL1Position(1, 1), ProgStatus.class);
	public static final LogProperty LOGLEVEL = new LogProperty(new TL1Position(6, "LOGLEVEL"), new TL1Position(1, "LOGLEVEL"), LogLevel.class);
	public static final LogProperty ENABLE = new LogProperty(new TL1Position(6, "ENABLE"), new TL1Position(1, "ENABLE"), com.dalmetro.mlenum.BoolYN.class);

	/**
	 * The only constructor that forwards a quoted flag, which HOSTDIR, UID and PID need.
	 */
	private LogProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass, boolean quoted){
		super(requestPosition, responsePosition, valueClass, quoted);
	}
	private LogProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass){
		super(requestPosition, responsePosition, valueClass);
	}

	private LogProperty(TL1Position responsePosition, Class<?> valueClass){
		super(responsePosition, valueClass);
	}

}
