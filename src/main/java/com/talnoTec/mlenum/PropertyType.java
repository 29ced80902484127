/*
 * Marks property access modes with Integer codes 1, 2 and 3 plus a text description; no lookup
 * method is declared, so only the three constants are used.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;

@Deprecated
public class PropertyType extends ObjectEnumerationType
{
    public static final PropertyType READ_ONLY = new PropertyType(new Integer(1),"Read only");
    public static final PropertyType READ_WRITE = new PropertyType(new Integer(2),"Read write");
    public static final PropertyType WRITE_ONLY = new PropertyType(new Integer(3),"Write only");

    private PropertyType(Integer value,String desc)
    {
        super(value,desc);
    }
}
