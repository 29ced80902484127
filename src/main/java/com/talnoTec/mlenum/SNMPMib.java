/*
 * Holds a deprecated set of SNMP MIB names as TL1 enumeration constants. Each constant's TL1 text
 * is a readable MIB title with its reference tags in brackets; for example, RFC2863 sends
 * "Interface-MIB[RFC2863]". toString shows a localized label looked up when the constant is
 * created.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * The annotation makes the compiler warn where other code uses this type.
 */
@Deprecated 
public enum SNMPMib implements ITL1Enumeration {
    RFC2863("Interface-MIB[RFC2863]"),
    RFC1213("System-Group[RFC1213]"),
    RFC4188("Bridge-MIB[RFC-1493][RFC4188]"),
    RFC4363("Extended-Bridge-MIB[RFC4363]"),
    RFC4318("RSTP-MIB[RFC4318]"),
    ENTITYMIB("Entity-MIB[RFC-2737][RFC-4133]"),
    ENTITYSTATE_MIB("Entity-State-MIB[RFC-4268]"),
    RFC1757_RMON("RMON-MIB[RFC1757]"),
    RFC4319_SHDSL("SHDSL-MIB[RFC4319]"),
    RFC1213_SNMP("SNMP-MIB[RFC1213]"),
    EFM_CU("EFM-CU-MIB[Draft]"),
    OAM("OAM-MIB[Draft]");

	private String tl1Value;

	private String displayName;
	
	SNMPMib(String tl1Value) {
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}

	@Override
	public String toString() {
		return (this.displayName != null ? this.displayName : this.name());
	}

	@Override
	public String getTl1value() {
		// Returns the bracketed title, or the constant name if the stored text is null.
		return (this.tl1Value != null ? this.tl1Value : this.name());
	}
	
	
}
