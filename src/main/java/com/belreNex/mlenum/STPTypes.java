/*
 * Two protocol-type string constants; valueOf maps a string to one of them, and getDefaultValue
 * picks RSTP.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class STPTypes extends StringEnumeration{
	public static final STPTypes RSTP = new STPTypes("RSTP");
	public static final STPTypes STP = new STPTypes("STP");
	
    private STPTypes( String val){
        super( val);
    }

    public static STPTypes valueOf( String s ){
        return (STPTypes)StringEnumeration.getByValue(s, STPTypes.class);
    }
    /**
     * Returns the base ObjectEnumerationType so that code handling enumerations generically can
     * use the default directly.
     */
    public static ObjectEnumerationType getDefaultValue() { return RSTP; }

}
