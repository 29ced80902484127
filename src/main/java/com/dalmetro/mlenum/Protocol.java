/*
 * String enumeration of six protocol names; valueOf matches case-insensitively and returns null
 * when no name matches.
 */
package com.dalmetro.mlenum;

public class Protocol extends StringEnumeration {

	public static final Protocol FTP = new Protocol("FTP");
	public static final Protocol TFTP = new Protocol("TFTP");
	public static final Protocol HTTP= new Protocol("HTTP");
	public static final Protocol TELNET= new Protocol("TELNET");
	public static final Protocol SNMP= new Protocol("SNMP");
	public static final Protocol SSH= new Protocol("SSH");

	
	private Protocol(String value) {
		super(value);
	}
	
	public static Protocol valueOf(String s) {
		return ((Protocol) getByValue(s, Protocol.class));
	}

	
	/**
	 * Hides the base getDefaultValue, which returns null, so a call made through Protocol gives
	 * FTP; being static, the call must name Protocol to get this version.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return FTP;
	}
	
	

}
