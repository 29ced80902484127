/*
 * Band property constants for the Property base class. MLPAid carries both a command and a
 * response position. The rest carry only a response position and are typed either as a band id or
 * as integers read by keyword.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DMTBandID;

public class DMTBandProperty extends Property {

	public static final DMTBandProperty MLPAid = new DMTBandProperty(
			new TL1Position(0, 0), new TL1Position(0, 0),  CAid.class);// ne
	
	/**
	 * Index (0,1) sits next to MLPAid's (0,0) position.
	 */
	public static final DMTBandProperty BANDAID = new DMTBandProperty(
			new TL1Position(0, 1),  DMTBandID.class);// resp

	public static final DMTBandProperty LNATTN = new DMTBandProperty(
			new TL1Position(1, "LNATTN"), Integer.class);// resp
	
	public static final DMTBandProperty SIGATTN = new DMTBandProperty(
			new TL1Position(1, "SIGATTN"), Integer.class);// resp
	
	public static final DMTBandProperty SNR = new DMTBandProperty(
			new TL1Position(1, "SNR"), Integer.class);// resp

	/**
	 * The extra isQuoted flag is passed straight through to the base class.
	 */
	private DMTBandProperty(TL1Position cmd, TL1Position resp, Class<?> clz,
			boolean isQuoted) {
		super(cmd, resp, clz, isQuoted);
	}

	private DMTBandProperty(TL1Position cmd, TL1Position resp, Class<?> clz) {
		super(cmd, resp, clz);
	}

	private DMTBandProperty(TL1Position resp, Class<?> clz) {
		super(resp, clz);
	}

}
