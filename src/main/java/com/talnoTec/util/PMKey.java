package com.talnoTec.util;

import com.talnoTec.pcgui.GlobalResources;

import java.util.MissingResourceException;

/**
 * This enumeration represents the PM "keys" as viewed by the user. 
 */
public enum PMKey {
	
    CFMMEP,
    DSX1,
    E1_MODEL_MLP_PORT,
    E1_NODEL_E1_PORT,
    E1PORT_UNFR,
    HSL,
    INM_IAT,
    INM_INPEQ,
    ML50_MLP_TCA,
    MLP,
    MLP_DMT,
    MLP_WITH_REP,
    MLP_WITH_REP_P2MP,
    T1CHANNEL,
    T1PORT_KEY,
    T1PORT_UNFR,
    T3_ATM,
    T3_CBIT,
    T3_M13,
    T3_UNFR;
    
    
    
    /* Public methods */
    
    public String toString() {
    	
    	try {
            // The resource key is the full class name plus the constant, e.g.
            // "com.talnoTec.util.PMKey.HSL". The constant name is used when no resource
            // exists.
            String str = GlobalResources.getLocalString(getClass().getName()+"."+name());
            return str;
        } catch(MissingResourceException mre) {
            return super.toString();
        }
    }
    
    
    
}
