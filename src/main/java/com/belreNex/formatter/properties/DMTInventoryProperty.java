/*
 * Inventory property constants for the Property base class. MLP_AID and LOCATION carry both a
 * command and a response position, at indexes (0,0) and (0,1). The other four carry only a
 * response position, looked up by keyword. Three of those four are String, and SELFTESTOK is
 * BoolYN.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.belreNex.formatter.Property;

public class DMTInventoryProperty extends Property {

	/**
	 * Named MLP_AID here but MLPAid in the band and channel classes, with the same positions and
	 * the same CAid type.
	 */
	public static final DMTInventoryProperty MLP_AID = new DMTInventoryProperty(
			new TL1Position(0, 0), new TL1Position(0, 0), CAid.class);// ne

	public static final DMTInventoryProperty LOCATION = new DMTInventoryProperty(
			new TL1Position(0, 1), new TL1Position(0, 1), Location.class);// resp

	public static final DMTInventoryProperty XTUVENDORID = new DMTInventoryProperty(
			new TL1Position(1, "XTUVENDORID"), String.class);// resp

	public static final DMTInventoryProperty SYSVENDORID = new DMTInventoryProperty(
			new TL1Position(1, "SYSVENDORID"), String.class);// resp

	public static final DMTInventoryProperty SELFTESTOK = new DMTInventoryProperty(
			new TL1Position(1, "SELFTESTOK"), BoolYN.class);// resp

	public static final DMTInventoryProperty XTSECAP = new DMTInventoryProperty(
			new TL1Position(1, "XTSECAP"), String.class);// resp

	/**
	 * isQuoted passes through unchanged to Property.
	 */
	private DMTInventoryProperty(TL1Position cmd, TL1Position resp,
			Class<?> clz, boolean isQuoted) {
		super(cmd, resp, clz, isQuoted);
	}

	private DMTInventoryProperty(TL1Position cmd, TL1Position resp, Class<?> clz) {
		super(cmd, resp, clz);
	}

	private DMTInventoryProperty(TL1Position resp, Class<?> clz) {
		super(resp, clz);
	}

}
