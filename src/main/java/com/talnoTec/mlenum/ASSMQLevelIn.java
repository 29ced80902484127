/*
 * Lists incoming quality levels for TL1. Most constants send their own name, but a few send
 * different text. The constants are also grouped into two sixteen-entry tables, one for each
 * standard, each with its own default. Each table is a new array on every call, so a caller can
 * change it without affecting other callers.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ASSMQLevelIn implements ITL1Enumeration {
	/**
	 * ST3 and SEC send the combined texts "ST3/EEC2" and "SEC/EEC1", and names with underscores
	 * send hyphens instead, so SSU_A sends "SSU-A".
	 */
	ST3("ST3/EEC2"),
	STU("STU"),
	PRS("PRS"),
	ST2("ST2"),
	TNC("TNC"),
	ST3E("ST3E"),
	SMC("SMC"),
	PROV("PROV"),
	DUS("DUS"),
	INV2("INV2"),
	INV3("INV3"),
	INV5("INV5"),
	INV6("INV6"),
	INV8("INV8"),
	INV9("INV9"),
	INV11("INV11"),
	PRC("PRC"),
	SEC("SEC/EEC1"),
	SSU_A("SSU-A"),
	SSU_B("SSU-B"),
	DNU("DNU"),
	INV0("INV0"),
	INV1("INV1"),
	INV7("INV7"),
	INV10("INV10"),
	INV12("INV12"),
	INV13("INV13"),
	INV14("INV14"),	
	MISSING("MISSING"),
	SSMISOFF("SSMISOFF"),
	SSMOUT("SSMOUT"),
	SSM_MISSING("SSM-MISSING"),
	NOL2CPCONFIG("NOL2CPCONFIG");
	

	private String displayName;

	private String tl1Value;

	ASSMQLevelIn() {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this);
	}
	
	ASSMQLevelIn(String tl1Value) {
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

	public static ASSMQLevelIn getAnsiDsx1ExtClkDefaultValue() {
		return ST3;
	}
	
	public static ASSMQLevelIn getEtsiDsx1ExtClkDefaultValue() {
		return SEC;
	}	

	/**
	 * An entry's position follows the order listed: index 0 is STU, index 10 is ST3, and each INVn
	 * entry sits at index n.
	 */
	public static ASSMQLevelIn[] getASSMQLevelInANSIStandard() {
		return new ASSMQLevelIn[] { STU, PRS, INV2, INV3, TNC, INV5, INV6,
				ST2, INV8, INV9, ST3, INV11, SMC, ST3E, PROV, DUS
		};
	}
	
	/**
	 * The same layout applies here, with INVn at index n, PRC at 2, SSU_A at 4, SSU_B at 8, SEC at
	 * 11 and DNU at 15.
	 */
	public static ASSMQLevelIn[] getASSMQLevelInETSIStandard() {
		return new ASSMQLevelIn[] { INV0, INV1, PRC, INV3, SSU_A, INV5, INV6,
				INV7, SSU_B, INV9, INV10, SEC, INV12, INV13, INV14, DNU
		};
	}

}
