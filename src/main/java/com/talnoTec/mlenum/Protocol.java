/*
 * Lists the transfer and access protocols as an enum. Most constants use their name as TL1 value,
 * but TELNET_CLI sends "telnet-CLI" through the second constructor. getDefaultValue picks FTP.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 *         The Possible protocols for download and upload files
 */
public enum Protocol implements ITL1Enumeration
{
	FTP,
	TFTP,
	HTTP,
	TELNET,
	TELNET_CLI("telnet-CLI"),
	SNMP,
	SSH,
	SFTP;
	
	private final String tl1Value;
	private final String displayName;
	
	private Protocol()
	{
		tl1Value=this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	/**
	 * Only TELNET_CLI uses this form, giving a TL1 value that differs in case and separator from
	 * its name.
	 */
	private Protocol(String val)
	{
		tl1Value=val;
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		if(displayName!=null)
			return displayName;
		return this.name();
	}
	
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		return this.name();
	}
	
	/**
	 * Get the default protocol
	 * 
	 * @return default value
	 */
	public static Protocol getDefaultValue()
	{
		// Returned whenever no protocol has been chosen by the caller.
		return Protocol.FTP;
	}
}
