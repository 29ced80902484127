/*
 * AID base for port facilities that passes one or two indexes to Aid.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDType;

public class PortFacilityAid extends Aid {
	protected PortFacilityAid(AIDType type, int i) {
		super(type, i);
	}

	protected PortFacilityAid(AIDType type, int i, int j) {
		super(type, i, j);
	}
}
