package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 *  Representation of SNMP Trap source OID - MIB or ENTERPRISE
 *
 */
public enum SnmpTrapSourceOid implements ITL1Enumeration {
	MIB,
	ENTERPRISE;

	private final String tl1Value = name();
	/**
	 * Looked up once when the enum is initialised; toString falls back to the constant name when
	 * this is null.
	 */
	private final String displayName = GlobalResources.getLocalString(this); 
	
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	/**
	 * Returns the type of name of this enum constant, as contained in the
	 * declaration.
	 * 
	 * @return the name of this enum constant
	 */
	public String getTl1value() {
		// Always set from name(), so the sent value matches the constant name.
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

}
