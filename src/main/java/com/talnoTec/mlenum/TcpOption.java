/*
 * Deprecated choice between TELNET and SSH, each holding its own name as value; valueOf maps a
 * string back through getByValue, and getDefaultValue returns TELNET.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

@Deprecated
public class TcpOption extends StringEnumeration {


	public static final TcpOption TELNET = new TcpOption("TELNET");
	public static final TcpOption SSH  = new TcpOption("SSH");
	
	private TcpOption(String val) {
		super(val);
	}
	
	public static TcpOption valueOf(String val){
		return (TcpOption) getByValue(val,TcpOption.class);
	}
	
	
public static ObjectEnumerationType getDefaultValue(){
		
		return TELNET;
	}
	
	
	
}
