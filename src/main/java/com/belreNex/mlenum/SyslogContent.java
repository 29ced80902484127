package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * Syslog content type.
 * 
 */
public enum SyslogContent implements ITL1Enumeration {

    /**
     * TL1 alarms only, TL1 exception responses & CMD responses are filtered out.
     */
    TL1ALARM,
    /**
     * All alarms, TL1 exception responses and all CMD responses except for GETs are sent.
     */
    AUDIT,
    /**
     * All alarms, TL1 exception responses and all CMD responses are sent.
     */
    TL1CMD;
    
    /**
     * TL1 text is the constant name; the displayName is looked up separately for the GUI.
     */
    private final String tl1Value;
    private final String displayName;
    
    /**
     * Instantiates a new Syslog content.
     */
    private SyslogContent(){
    	this.tl1Value   = this.name();
    	// The localized display name is looked up once, during enum construction, so later changes
    	// to GlobalResources are not picked up.
    	this.displayName=GlobalResources.getLocalString(this);
    }
    
    /**
     * Lists and combo boxes show the localized name, or the raw constant name if no localized
     * string was found.
     */
    @Override
    public String toString() {
    	if(displayName!=null) return displayName;
		return name();
	}
    
    /**
     * returns the default mode setting. 
     */
    public static SyslogContent getDefaultValue(){
    	// AUDIT is the middle level: it sends all alarms and exception responses, and all command
    	// responses except GETs.
    	return AUDIT;
    }
    
	@Override
	public String getTl1value() {
		// Callers get the plain constant name for TL1, never the localized display text.
		if(tl1Value!=null) return tl1Value;
		return name();
	}
}
