/*
 * Four E1 port AIDs created once in the static block and shared by all callers; E1(port) takes a
 * 1-based number, and getE1Ports returns the pool array itself.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

public class EFacilityAid extends PortFacilityAid {
	/**
	 * Number of E1 ports
	 */
	public static final int NOF_E1_PORTS = 4;

	private static EFacilityAid[] E1s = new EFacilityAid[NOF_E1_PORTS];

	static {
		// ports
		for (int i = 0; i < NOF_E1_PORTS; i++) {
			E1s[i] = new EFacilityAid(AIDType.E1, i + 1);
			E1s[i].setPrefix(AIDPrefix.E1);
		}
	}

	public static EFacilityAid E1(int port) {
		try {
			// E1(1) returns E1s[0]; E1(5) or E1(0) falls outside indices 0 to 3 and is rethrown as
			// InternalSoftwareException naming the bad port.
			return E1s[port - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException(AIDPrefix.E1 + "-" + port + " is not a valid AID");
		}
	}

	public static EFacilityAid[] getE1Ports() {
		return E1s;
	}

	private EFacilityAid(AIDType type, int idx1) {
		super(type, idx1);
	}

}
