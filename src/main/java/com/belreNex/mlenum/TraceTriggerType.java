package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum TraceTriggerType implements ITL1Enumeration {

	/**
	 * EnumerationElement : None Definition, No VMV traffic trigger.
	 */
	NONE,
	/**
	 * EnumerationElement : Vlan Definition, Enable VMV trigger based on VLAN
	 * TAG.
	 */
	VLAN,
	/**
	 * EnumerationElement : MacSa Definition, Enable VMV trigger based on Mac
	 * Source Address.
	 */
	MACSA,
	/**
	 * EnumerationElement : MacDa Definition, Enable VMV trigger based on Mac
	 * Destination Address.
	 */
	MACDA;
	
	private final String tl1Value;
	private final String displayName;
	
	/**
	 * The TL1 value is the constant name itself, so renaming a constant changes the command text.
	 * The display name is looked up once, when the enum is constructed.
	 */
	private TraceTriggerType(){
		tl1Value = name();
		displayName=GlobalResources.getLocalString(this);
	}
	
	 @Override
	    public String toString() {
	    	// Shows the localized text, falling back to the constant name when no localized string
	    	// exists.
	    	if(displayName!=null) return displayName;
			return name();
		}

	@Override
	public String getTl1value() {
		// Always sends the constant name, e.g. MACSA, not the localized display text.
		if(tl1Value!=null) return tl1Value;
		return name();
	}
}
