/*
 * Defines typed property constants, each giving the Property superclass a position and the class
 * its value is read as. Every constant except REPT_SST has two positions. The command position is
 * TL1Position(6, name) and the response position is TL1Position(1, name), using the constant's own
 * name as the key. REPT_SST has only a response position, TL1Position(2, 0), which uses an index
 * instead of a name.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.SSMQLevel;

public class EXTClockProperty extends Property {
	/**
	 * Built with the two-argument constructor, so it passes no command position to Property, and
	 * its value stays a plain String.
	 */
	public static final EXTClockProperty REPT_SST = new EXTClockProperty(new TL1Position(2, 0), String.class);
	/**
	 * In each pair, both positions use the same string key as the constant's name, so renaming a
	 * key means editing both TL1Position arguments together.
	 */
	public static final EXTClockProperty SSMQL = new EXTClockProperty(new TL1Position(6, "SSMQL"), new TL1Position(1, "SSMQL"),SSMQLevel.class);//SSM quality level
	public static final EXTClockProperty CLKFORM = new EXTClockProperty(new TL1Position(6, "CLKFORM"), new TL1Position(1, "CLKFORM"),DSx1FormatSignal.class);//clock format
	public static final EXTClockProperty RXON = new EXTClockProperty(new TL1Position(6, "RXON"), new TL1Position(1, "RXON"),BoolYN.class);//receiving on
	public static final EXTClockProperty FMT = new EXTClockProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"),DSx1FormatSignal.class);//format
	public static final EXTClockProperty LINECODE = new EXTClockProperty(new TL1Position(6, "LINECODE"), new TL1Position(1, "LINECODE"),DSx1LineCode.class);//line code
	public static final EXTClockProperty LINEMODE = new EXTClockProperty(new TL1Position(6, "LINEMODE"), new TL1Position(1, "LINEMODE"),DSx1LineMode.class);//line mode
	public static final EXTClockProperty LBOLONG = new EXTClockProperty(new TL1Position(6, "LBOLONG"), new TL1Position(1, "LBOLONG"),DSx1LBOLong.class);//long LBO
	public static final EXTClockProperty LBOSHORT = new EXTClockProperty(new TL1Position(6, "LBOSHORT"), new TL1Position(1, "LBOSHORT"),DSx11LBO.class);//short LBO

	/**
	 * Both constructors are private, so code outside this class cannot create instances and uses
	 * the constants instead.
	 */
	private EXTClockProperty(TL1Position responsePosition, Class<?> valueClass) {
		super(responsePosition, valueClass);
	}
	/**
	 * Used by every constant that has both a command and a response position.
	 */
	private EXTClockProperty(TL1Position commandPosition, TL1Position responsePosition, Class<?> valueClass) {
		super(commandPosition,responsePosition,valueClass);
	}

}
