/*
 * Gives two direction values as StringEnumeration instances, looked up by name through getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LoopbackDirection extends StringEnumeration
{
    /**
     * The stored strings differ from the field names: TOWARDS_NETWORK carries "TWD_STU_C" and
     * TOWARDS_CUSTOMER carries "TWD_STU_R".
     */
    public static final LoopbackDirection TOWARDS_NETWORK  = new LoopbackDirection("TWD_STU_C");
    public static final LoopbackDirection TOWARDS_CUSTOMER = new LoopbackDirection("TWD_STU_R");

    private LoopbackDirection(String name)
    {
        super(name);
    }
    
    public static LoopbackDirection valueOf(String name)
    {
    	return (LoopbackDirection)StringEnumeration.getByValue(name, LoopbackDirection.class);
    }
}
