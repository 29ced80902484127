package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 *This parameter refers to the values which are received from CPE in the LLDP packet. Each CPE received in the CPE could be with a different value of TCP Option.
 *
 *
 */
@Deprecated
public class TcpOption extends StringEnumeration{

    /**
     * These values are matched against the TCP Option text received from the CPE.
     */
    public static final TcpOption TELNET = new TcpOption("TELNET");
    public static final TcpOption SSH = new TcpOption("SSH");


    /**
     * The constructor is private, so only TELNET and SSH are defined here.
     */
    private TcpOption(String val) {
        super(val);
    }
    
    public static TcpOption valueOf(String s){
        return (TcpOption) getByValue(s,TcpOption.class);
    }
    
    public static ObjectEnumerationType getDefaultValue(){
    	// TELNET is the default when no TCP Option value is given.
    	return TcpOption.TELNET;
    }
}
