/*
 * Channel property constants for the Property base class. MLPAid and LOCATION carry both a command
 * and a response position, at indexes (0,0) and (0,1). Every other constant carries only a
 * response position, looked up by keyword with first argument 1. The constructors are private, so
 * the constants listed here are the only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.belreNex.formatter.Property;

public class DMTChannelProperty extends Property {

	public static final DMTChannelProperty MLPAid = new DMTChannelProperty(
			new TL1Position(0, 0), new TL1Position(0, 0),  CAid.class);// ne

	/**
	 * Unlike the band class, where index (0,1) has only a response position, LOCATION here has
	 * both.
	 */
	public static final DMTChannelProperty LOCATION = new DMTChannelProperty(
			new TL1Position(0, 1), new TL1Position(0, 1), Location.class);// resp

	public static final DMTChannelProperty CURRATE = new DMTChannelProperty(
			new TL1Position(1, "CURRATE"), Integer.class);// resp

	public static final DMTChannelProperty ACTDELAY = new DMTChannelProperty(
			new TL1Position(1, "ACTDELAY"), Integer.class);// resp

	public static final DMTChannelProperty ACTINP = new DMTChannelProperty(
			new TL1Position(1, "ACTINP"), Integer.class);// resp

	/**
	 * INPREPORT is the only keyword constant typed as String; the other eleven are Integer.
	 */
	public static final DMTChannelProperty INPREPORT = new DMTChannelProperty(
			new TL1Position(1, "INPREPORT"), String.class);// resp

	public static final DMTChannelProperty NFEC = new DMTChannelProperty(
			new TL1Position(1, "NFEC"), Integer.class);// resp

	public static final DMTChannelProperty RFEC = new DMTChannelProperty(
			new TL1Position(1, "RFEC"), Integer.class);// resp

	public static final DMTChannelProperty LSYMB = new DMTChannelProperty(
			new TL1Position(1, "LSYMB"), Integer.class);// resp

	public static final DMTChannelProperty INTLVDEPTH = new DMTChannelProperty(
			new TL1Position(1, "INTLVDEPTH"), Integer.class);// resp

	public static final DMTChannelProperty INTLVBLK = new DMTChannelProperty(
			new TL1Position(1, "INTLVBLK"), Integer.class);// resp

	public static final DMTChannelProperty LPATH = new DMTChannelProperty(
			new TL1Position(1, "LPATH"), Integer.class);// resp

	public static final DMTChannelProperty CURDRATE = new DMTChannelProperty(
			new TL1Position(1, "CURDRATE"), Integer.class);// resp

	public static final DMTChannelProperty PREVDRATE = new DMTChannelProperty(
			new TL1Position(1, "PREVDRATE"), Integer.class);// resp

	/**
	 * isQuoted is handed unchanged to the base constructor; the shorter forms leave that choice to
	 * the base class.
	 */
	private DMTChannelProperty(TL1Position cmd, TL1Position resp, Class<?> clz,
			boolean isQuoted) {
		super(cmd, resp, clz, isQuoted);
	}

	private DMTChannelProperty(TL1Position cmd, TL1Position resp, Class<?> clz) {
		super(cmd, resp, clz);
	}

	private DMTChannelProperty(TL1Position resp, Class<?> clz) {
		super(resp, clz);
	}

}
