/*
 * Declares a fixed set of typed field descriptors for serial-service settings, each a static final
 * instance that hands Property a command position, a response position and the Java class the
 * value is handled as. Every position here is a TL1Position built from a number and the field's
 * keyword; all command positions use 6 and all response positions use 0. Callers use the constants
 * directly, and the private constructors only forward their arguments to Property.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.SerServCraftRate;
import com.talnoTec.mlenum.SerServCrlf;
import com.talnoTec.mlenum.SerServDataFormat;
import com.talnoTec.mlenum.SerServFunctionCtrl;
import com.talnoTec.mlenum.SerServOperateMode;
import com.talnoTec.mlenum.SerServParity;
import com.talnoTec.mlenum.SerServStopFormat;
import com.talnoTec.mlenum.SerialPort;

/**
 * Final, with only private constructors, so the constants below are the only instances and code
 * passes them around by reference rather than creating new ones.
 */
public final class SerialServiceProperty extends Property {
	/**
	 * Each entry names the same keyword on both sides (6 for the command position, 0 for the
	 * response position) and gives the value class; VID is typed String, while COS is typed
	 * Integer.
	 */
	public static final SerialServiceProperty VID = new SerialServiceProperty(new TL1Position(6, "VID"),new TL1Position(0, "VID"), String.class);
	public static final SerialServiceProperty COS = new SerialServiceProperty(new TL1Position(6, "COS"), new TL1Position(0, "COS"), Integer.class);
	/**
	 * The trailing true is the quoted flag; in this class only OWNIP, NETMASK and PEERIP pass it,
	 * and all three are typed IPAddress.
	 */
	public static final SerialServiceProperty OWNIP = new SerialServiceProperty(new TL1Position(6, "OWNIP"), new TL1Position(0, "OWNIP"), IPAddress.class, true);
	/**
	 * Uses the two-argument constructor, so OWNMAC is given a response position only and no
	 * command position.
	 */
	public static final SerialServiceProperty OWNMAC = new SerialServiceProperty(new TL1Position(0, "OWNMAC"), String.class);
	public static final SerialServiceProperty NETMASK = new SerialServiceProperty(new TL1Position(6, "NETMASK"), new TL1Position(0, "NETMASK"), IPAddress.class, true);
	public static final SerialServiceProperty SERIAL = new SerialServiceProperty(new TL1Position(6, "SERIAL"), new TL1Position(0, "SERIAL"),SerialPort.class);
	/**
	 * BAUDRATE through FCTRL, and OPERMODE and CRLF below, are typed with enums from
	 * com.talnoTec.mlenum rather than String or Integer.
	 */
	public static final SerialServiceProperty BAUDRATE = new SerialServiceProperty(new TL1Position(6, "BAUDRATE"), new TL1Position(0, "BAUDRATE"),SerServCraftRate.class);
	public static final SerialServiceProperty DATAFMT = new SerialServiceProperty(new TL1Position(6, "DATAFMT"), new TL1Position(0, "DATAFMT"),SerServDataFormat.class);
	public static final SerialServiceProperty STOPFMT = new SerialServiceProperty(new TL1Position(6, "STOPFMT"), new TL1Position(0, "STOPFMT"),SerServStopFormat.class);
	public static final SerialServiceProperty PARITY = new SerialServiceProperty(new TL1Position(6, "PARITY"), new TL1Position(0, "PARITY"),SerServParity.class);
	public static final SerialServiceProperty FCTRL = new SerialServiceProperty(new TL1Position(6, "FCTRL"), new TL1Position(0, "FCTRL"),SerServFunctionCtrl.class);
	/**
	 * TRANSPORT is typed String, unlike the enum-typed settings around it.
	 */
	public static final SerialServiceProperty TRANSPORT = new SerialServiceProperty(new TL1Position(6, "TRANSPORT"), new TL1Position(0, "TRANSPORT"),String.class);	
	public static final SerialServiceProperty OPERMODE = new SerialServiceProperty(new TL1Position(6, "OPERMODE"), new TL1Position(0, "OPERMODE"),SerServOperateMode.class);
	public static final SerialServiceProperty PEERIP = new SerialServiceProperty(new TL1Position(6, "PEERIP"), new TL1Position(0, "PEERIP"), IPAddress.class, true);
	public static final SerialServiceProperty PEERL4PORT = new SerialServiceProperty(new TL1Position(6, "PEERL4PORT"), new TL1Position(0, "PEERL4PORT"), Integer.class);
	public static final SerialServiceProperty OWNL4PORT = new SerialServiceProperty(new TL1Position(6, "OWNL4PORT"), new TL1Position(0, "OWNL4PORT"), Integer.class);
	public static final SerialServiceProperty LASTCHAR = new SerialServiceProperty(new TL1Position(6, "LASTCHAR"), new TL1Position(0, "LASTCHAR"), String.class);
	public static final SerialServiceProperty PACKING = new SerialServiceProperty(new TL1Position(6, "PACKING"), new TL1Position(0, "PACKING"), Integer.class);
	public static final SerialServiceProperty INTERFRTMO = new SerialServiceProperty(new TL1Position(6, "INTERFRTMO"), new TL1Position(0, "INTERFRTMO"), Integer.class);	
	public static final SerialServiceProperty CRLF = new SerialServiceProperty(new TL1Position(6, "CRLF"), new TL1Position(0, "CRLF"), SerServCrlf.class);
	/**
	 * LNTERMINATED uses BoolYN from com.dalmetro.mlenum, not one of the SerServ enums.
	 */
	public static final SerialServiceProperty LNTERMINATED = new SerialServiceProperty(new TL1Position(6, "LNTERMINATED"), new TL1Position(0, "LNTERMINATED"), BoolYN.class);
	
	/**
	 * The form used by most constants: both positions and the type go to Property unchanged.
	 */
	private SerialServiceProperty(final TL1Position commandPos,	final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private SerialServiceProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * The only constructor that passes the quoted flag; the other two pass none.
	 */
	private SerialServiceProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type, final boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
}
