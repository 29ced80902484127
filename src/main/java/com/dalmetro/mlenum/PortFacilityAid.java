/*
 * Passes an AID type and one or two indexes straight to the matching CAid constructors.
 */
package com.dalmetro.mlenum;

public class PortFacilityAid extends CAid {

	protected PortFacilityAid(AIDType type, int index1) {
		super(type, index1);
	}

	protected PortFacilityAid(AIDType type, int index1, int index2) {
		super(type, index1, index2);
	}

}
