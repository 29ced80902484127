/*
 * Defines fixed RADIUS settings. Each one uses a keyword at a command position in block 6. Most
 * also give a response position with the same keyword in block 0. SECRET and BACKUPSECRET pass
 * null as their response position, so they appear only on the command side. Some constants pass
 * true for isQuoted, while the others use the constructor that takes no quoting flag.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.RadiusType;
import com.talnoTec.formatter.Property;

public class RadiusProperty extends Property {

	/**
	 * Passes true for isQuoted; SERVPORT, POLLINTERVAL, POLLMAX, SECRET and BACKUPIP pass it too.
	 */
	public static final RadiusProperty SERVER		= new RadiusProperty(new TL1Position(6, "SERVER"),new TL1Position(0, "SERVER"), String.class,true);
	public static final RadiusProperty SERVPORT		= new RadiusProperty(new TL1Position(6, "SERVPORT"),new TL1Position(0, "SERVPORT"), Integer.class,true);
	public static final RadiusProperty POLLINTERVAL	= new RadiusProperty(new TL1Position(6, "POLLINTERVAL"),new TL1Position(0, "POLLINTERVAL"), Integer.class,true);
	/**
	 * Both positions use the keyword POLMAX, the string set here, rather than the constant's name.
	 */
	public static final RadiusProperty POLLMAX		= new RadiusProperty(new TL1Position(6, "POLMAX"),new TL1Position(0, "POLMAX"), Integer.class,true);
	/**
	 * Built without the isQuoted argument, as are METHOD, BACKUPENABLE and BACKUPSECRET.
	 */
	public static final RadiusProperty DEADTIME		= new RadiusProperty(new TL1Position(6, "DEADTIME"),new TL1Position(0, "DEADTIME"), Integer.class);
	/**
	 * Has a null response position, so this value is given only in the command.
	 */
	public static final RadiusProperty SECRET		= new RadiusProperty(new TL1Position(6, "SECRET"),null, String.class,true);
	public static final RadiusProperty METHOD		= new RadiusProperty(new TL1Position(6, "METHOD"),new TL1Position(0, "METHOD"), RadiusType.class);
	public static final RadiusProperty BACKUPENABLE	= new RadiusProperty(new TL1Position(6, "BACKUPENABLE"),new TL1Position(0, "BACKUPENABLE"), BoolYN.class);
	public static final RadiusProperty BACKUPIP		= new RadiusProperty(new TL1Position(6, "BACKUPIP"),new TL1Position(0, "BACKUPIP"), String.class,true);
	/**
	 * Like SECRET it has no response position, but it is built through the constructor without the
	 * isQuoted argument.
	 */
	public static final RadiusProperty BACKUPSECRET	= new RadiusProperty(new TL1Position(6, "BACKUPSECRET"),null, String.class);

	private RadiusProperty(TL1Position commandPos,TL1Position responsePos, Class<?> type,boolean isQuoted) {
		super(commandPos, responsePos, type,isQuoted);
	}
	
	private RadiusProperty(TL1Position commandPos,TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
}
