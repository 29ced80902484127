/*
 * Management protocols as an ITL1Enumeration. Each constant sends its name as TL1 text except
 * TELNET_CLI, which sends "telnet-CLI", and toString prefers the localized text.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum Protocol implements ITL1Enumeration{
	FTP, TFTP, HTTP, TELNET, TELNET_CLI("telnet-CLI"), SNMP, SSH;
	
	private final String tl1Value;
	private final String displayName;
	
	Protocol(){
		tl1Value=name();
		displayName= GlobalResources.getLocalString(this);
	}
	
	Protocol(String value){
		tl1Value=value;
		displayName= GlobalResources.getLocalString(this);
	}
	
	public String toString(){
		if (displayName != null)
			return displayName;
		return name();
	}
	
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}	
	
	/**
	 * FTP is the fallback choice when no protocol has been chosen.
	 */
	public static Protocol getDefaultValue(){ return FTP; }
}
