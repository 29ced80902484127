/*
 * Offers a fixed set of L2Template values as StringEnumeration instances; valueOf looks a name up
 * through StringEnumeration.getByValue, and getDefaultValue supplies UNKNOWN.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class L2Template extends StringEnumeration
{

    public static final L2Template UNTAGGED  = new L2Template("UNTAGGED");
    public static final L2Template SINGLETAG = new L2Template("SINGLETAG");
    public static final L2Template DOUBLETAG = new L2Template("DOUBLETAG");
    public static final L2Template UNKNOWN 	 = new L2Template("UNKNOWN");
    public static final L2Template CESOETH   = new L2Template("CESOETH");
    public static final L2Template CESOPSN   = new L2Template("CESOPSN");

    /**
     * Private, so the six constants below are the only instances.
     */
    private L2Template(String name)
    {
        super(name);
    }
    
    public static L2Template valueOf(String name)
    {
    	return (L2Template)StringEnumeration.getByValue(name, L2Template.class);
    }
    
    /**
     * Returns UNKNOWN typed as ObjectEnumerationType, so a caller that needs an L2Template must
     * cast.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
    	return UNKNOWN;
    }
}
