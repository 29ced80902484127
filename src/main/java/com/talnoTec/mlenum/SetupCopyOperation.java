package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * The operation to be performed in the copy setup dialog 
 */
public enum SetupCopyOperation implements ITL1Enumeration {
	
	/**
	 * Copy setup from host to this SDU's database
	 */
	HOSTTOLOCAL("Copy Setup from external host to local SDU"),
	/**
	 * Copy setup from host to peer SDU's database
	 */
	HOSTTOPEER("Copy Setup from external host to peer SDU"),
	/**
	 * Copy setup from this SDU's database (DB) to host
	 */
	LOCALTOHOST("Save setup from local SDU to external host"),
	/**
	 * Copy setup from peer SDU's DB to host
	 */
	PEERTOHOST("Save setup from peer SDU to external host");

	/**
	 * Fixed English text per constant, separate from the localized displayName used by toString.
	 */
	private final String desc;
	
	private final String tl1Value = name();
	
	/**
	 * Resolved once per constant when the enum is initialised; a null result makes toString return
	 * the constant name.
	 */
	private final String displayName = GlobalResources.getLocalString(this);
	
	SetupCopyOperation(String desc) {
		this.desc = desc;
	}
	
	
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	/**
	 * Returns the type of name of this enum constant, as contained in the
	 * declaration.
	 * 
	 * @return the name of this enum constant
	 */
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}
    public String getDesc() {
    	return desc;
    }
    /**
     * LOCALTOHOST is the preselected operation.
     */
    public static SetupCopyOperation getDefaultValue() {
    	return LOCALTOHOST;
    }
    	
		
}
