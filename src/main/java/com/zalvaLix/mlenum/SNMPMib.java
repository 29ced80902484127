/*
 * Lists the supported standard SNMP MIBs as twelve string enumeration constants. Each value is a
 * MIB name followed by its RFC or Draft tag in square brackets. Unlike its sibling classes it
 * declares no valueOf of its own.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Represents the supported standard SNMP MIBs
 */
public class SNMPMib extends StringEnumeration {

  /**
   * The stored strings keep the bracketed tags, so "Interface-MIB[RFC2863]" is the full value
   * here, not "Interface-MIB".
   */
  public static final SNMPMib		InterfaceMIB				= new SNMPMib("Interface-MIB[RFC2863]");
  public static final SNMPMib		SystemGroup				= new SNMPMib("System-Group[RFC1213]");
  public static final SNMPMib		BridgeMIB				= new SNMPMib("Bridge-MIB[RFC-1493][RFC4188]");
  public static final SNMPMib		ExtendedBridgeMIB		= new SNMPMib("Extended-Bridge-MIB[RFC4363]");
  public static final SNMPMib		RSTPMIB					= new SNMPMib("RSTP-MIB[RFC4318]");
  public static final SNMPMib		EntityMIB				= new SNMPMib("Entity-MIB[RFC-2737][RFC-4133]");
  public static final SNMPMib		EntityStateMIB			= new SNMPMib("Entity-State-MIB[RFC-4268]");
  public static final SNMPMib		RMONMIB					= new SNMPMib("RMON-MIB[RFC1757]");
  public static final SNMPMib		SHDSLMIB				= new SNMPMib("SHDSL-MIB[RFC4319]");
  public static final SNMPMib		SNMPMIB					= new SNMPMib("SNMP-MIB[RFC1213]");
  public static final SNMPMib		EFMCUMIB				= new SNMPMib("EFM-CU-MIB[Draft]");
  public static final SNMPMib		OAMMIB					= new SNMPMib("OAM-MIB[Draft]");

  /**
   * Private, so no instances beyond the twelve declared here can be made outside this class.
   */
  private SNMPMib(String value)
  {
    super(value);
  }
}
