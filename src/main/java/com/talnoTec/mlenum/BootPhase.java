/*
 * Boot phases for TL1: most constants send their own name, but the three numbered phases send
 * digits. Each shows a localized label when one exists, and COLD is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum BootPhase implements ITL1Enumeration {
	/**
	 * PHASE_0 to PHASE_2 send "0", "1" and "2", so their TL1 text differs from name().
	 */
	COLD,FACTORY,UPGRADE,PARTIAL,DUPLICATE,RESTORE,PHASE_0("0"),PHASE_1("1"),PHASE_2("2"),CURRENT;
	
	private  String tl1Value;

	private String displayName;

	BootPhase() {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this);
	}

	BootPhase(String tl1Value) {
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		} else {
			return name();
		}
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		} else {
			return name();
		}
	}

	public static BootPhase getDefaultValue() {
		return COLD;
	}
}
