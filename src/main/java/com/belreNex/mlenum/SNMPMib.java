/*
 * Supported SNMP MIBs as string constants, each value joining a MIB label with its bracketed
 * document references. No valueOf is declared, so code refers to the fields directly.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/** Readable values for SNMPMib */
public class SNMPMib extends StringEnumeration {
	/**
	 * The full bracketed text is the value kept by StringEnumeration, so any lookup must use it
	 * verbatim.
	 */
	public final static SNMPMib 	InterfaceMIB 		= new SNMPMib("Interface-MIB[RFC2863]");
	public final static SNMPMib 	SystemGroup 		= new SNMPMib("System-Group[RFC1213]");
	public final static SNMPMib 	BridgeMIB 			= new SNMPMib("Bridge-MIB[RFC-1493][RFC4188]");
	public final static SNMPMib 	ExtendedBridgeMIB 	= new SNMPMib("Extended-Bridge-MIB[RFC4363]");
	public final static SNMPMib 	RSTPMIB 			= new SNMPMib("RSTP-MIB[RFC4318]");
	public final static SNMPMib 	EntityMIB 			= new SNMPMib("Entity-MIB[RFC-2737][RFC-4133]");
	public final static SNMPMib 	EntityStateMIB 		= new SNMPMib("Entity-State-MIB[RFC-4268]");
	public final static SNMPMib 	RMONMIB 			= new SNMPMib("RMON-MIB[RFC1757]");
	public final static SNMPMib 	SHDSLMIB 			= new SNMPMib("SHDSL-MIB[RFC4319]");
	public final static SNMPMib 	SNMPMIB 			= new SNMPMib("SNMP-MIB[RFC1213]");
	public final static SNMPMib 	EFMCUMIB 			= new SNMPMib("EFM-CU-MIB[Draft]");
	public final static SNMPMib 	OAMMIB 				= new SNMPMib("OAM-MIB[Draft]");

	/**
	 * The private constructor keeps the list fixed to these twelve entries.
	 */
	private SNMPMib(String value) {
		super(value);
	}

}
