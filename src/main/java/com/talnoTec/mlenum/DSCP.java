/*
 * Lists Differentiated Services code points as TL1 enumeration values whose token is the decimal
 * code point, so EF is sent as "46" but shown by its localized label. LIST holds all constants in
 * declaration order for callers that iterate them.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DSCP implements ITL1Enumeration {
    

    CS0(0),
    CS1(8),
    AF11(10),
    AF12(12),
    AF13(14),
    CS2(16),
    AF21(18),
    AF22(20),
    AF23(22),
    CS3(24),
    AF31(26),
    AF32(28),
    AF33(30),
    CS4(32),
    AF41(34),
    AF42(36),
    AF43(38),
    CS5(40),
    EF(46),
    CS6(48),
    CS7(56);
    
    
    /**
     * String.valueOf turns the code point into the token; for example, CS1(8) yields "8".
     */
    DSCP(final int value) {
	this.tl1Value = String.valueOf(value);
	this.displayName = GlobalResources.getLocalString(this);
    }
    
    
    
    public String toString() {
        if (displayName != null)
            return displayName;
        return this.name();
    }

    
    
    public String getTl1value() {
        if (tl1Value != null)
            return tl1Value;
        return this.name();
    }
    
    
    /**
     * Returns the LIST array itself, not a copy.
     */
    public static DSCP[] getAllAsList() {
	return LIST;
    }

    
    /**
     * Returns the length of LIST, which is 21 with the current constants.
     */
    public static int getCountOfProtocols() {
	return LIST.length;
    }
    
    
    
    private final String tl1Value;
    private final String displayName;
    
    public static final DSCP[] LIST = new DSCP[]{CS0, CS1, AF11, AF12, AF13, CS2,
    	AF21, AF22, AF23, CS3, AF31, AF32, AF33, CS4, AF41, AF42, AF43, CS5, EF, CS6, CS7};
}
