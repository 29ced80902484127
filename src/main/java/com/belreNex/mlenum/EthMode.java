/*
 * Defines Ethernet speed and duplex modes, each holding a TL1 string such as 10HALF alongside a
 * readable label, with AUTO as the default. Besides lookup by TL1 string, the helpers classify a
 * mode by comparing it against the fixed constants, giving its duplex, whether it exceeds 100
 * Mbps, and its speed.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EthMode
    extends StringEnumeration
{
    public static final EthMode HALF_10 = new EthMode
        ("10HALF", "10 Mbps, Half-duplex");
    public static final EthMode HALF_100 = new EthMode
        ("100HALF", "100 Mbps, Half-duplex");
    public static final EthMode HALF_1000 = new EthMode
        ("1000HALF", "1000 Mbps, Half-duplex");
    public static final EthMode FULL_10 = new EthMode
        ("10FULL", "10 Mbps, Full-duplex");
    public static final EthMode FULL_100 = new EthMode
        ("100FULL", "100 Mbps, Full-duplex");
    public static final EthMode FULL_1000 = new EthMode
        ("1000FULL", "1000 Mbps, Full-duplex");
    public static final EthMode FULL_2500 = new EthMode
        ("2500FULL", "2500 Mbps, Full-duplex"); 
    public static final EthMode AUTO = new EthMode
        ("AUTO", "Auto negotiation");
    
    private EthMode (String name, String displayName)
    {
        super (name, displayName);
    }
    
    public static EthMode valueOf (String name)
    {
        return (EthMode) getByValue (name, EthMode.class);
    }
    
    public static ObjectEnumerationType getDefaultValue ()
    {
        return AUTO;
    }
    
    public boolean isHalfDuplex()
    {
    	// AUTO and every full-duplex mode return false here.
    	return (this.equals(HALF_10)
           ||
            this.equals(HALF_100)
           ||
            this.equals(HALF_1000));
    }

    /**
     * Returns true if the speed of this mode is above 100 Mbps.
     */
    public boolean isAbove100MB()
    {
    	// True only for the 1000 and 2500 modes, whether half or full duplex; AUTO and the 10 and
    	// 100 modes give false.
    	return (this.equals(HALF_1000) || this.equals(FULL_1000) || this.equals(FULL_2500));
    }
    
    
    /**
     * Returns the speed in Mbps, or 0 for any other mode such as AUTO.
     */
    public int getSpeed()
    {
    	// The half and full variants of one speed give the same result, so HALF_1000 and FULL_1000
    	// both return 1000; callers that need the duplex use isHalfDuplex.
    	if (this.equals(HALF_10) || this.equals(FULL_10)) {
    		return 10;
    	}
    	if (this.equals(HALF_100) || this.equals(FULL_100)) {
    		return 100;
    	}
    	if (this.equals(HALF_1000) || this.equals(FULL_1000)) {
    		return 1000;
    	}
    	if (this.equals(FULL_2500)) {
    		return 2500;
    	}
    	// Any other mode such as AUTO reaches this line and returns 0.
    	return 0;
    }
    
} // end of StringEnum ethernet mode
