/*
 * Enum of setup copy directions between an external host and the local or peer unit. Each constant
 * carries a fixed English description, a localized display name used by toString, and a TL1 value
 * equal to its name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * This is the list of valid setup copy operations
 *
 */
public enum SetupCopyOperation implements ITL1Enumeration {	
		
	HOSTTOLOCAL(		"Copy Setup from external host to local SDU"),
	HOSTTOPEER(			"Copy Setup from external host to peer SDU"),
	LOCALTOHOST(		"Save setup from local SDU to external host"),
	PEERTOHOST(			"Save setup from peer SDU to external host");

	private final String tl1Value;
    private final String displayName;
    private final String desc;
   
    /**
     * desc is the English text given in the constant list, while displayName is looked up
     * separately, so getDesc and toString can return different text for the same constant.
     */
    private SetupCopyOperation( String   desc ) {
    	this.desc = desc;
    	this.tl1Value = name();
    	this.displayName = GlobalResources.getLocalString(this);
    }
    
    public String toString() { 
    	if( displayName != null ) 
    		return displayName; 
    	else
    		return name(); 
    }
    
    public String getTl1value() { 
    	if( tl1Value != null )
    		return tl1Value; 
    	else 
    		return name(); 
	}

    public String getDesc() { return desc; }

	/**
	 * LOCALTOHOST is the default, and it is returned as this enum type rather than as the
	 * ObjectEnumerationType used by the StringEnumeration classes.
	 */
	public static SetupCopyOperation getDefaultValue() { return LOCALTOHOST; }
}
