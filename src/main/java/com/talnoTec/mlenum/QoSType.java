/*
 * Holds the L2 and L3 QoS types as string constants, resolved from text by valueOf.
 * getDefaultValue returns L2, but typed as the base enumeration, so callers cast it.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class QoSType extends StringEnumeration {
	private int level;
	
	public static final QoSType L2=new QoSType("L2");
	public static final QoSType L3=new QoSType("L3");

	private QoSType(String value)
	{
	    super(value);
	}
	
	public static ObjectEnumerationType getDefaultValue()
	{
		return QoSType.L2;
	}
	
    public static QoSType valueOf(String value)
    {
        return (QoSType) getByValue(value,QoSType.class);
    }
}
