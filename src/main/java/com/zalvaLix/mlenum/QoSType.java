/*
 * Two QoS types, L2 and L3, as string enumeration constants. getDefaultValue yields L2, and
 * valueOf looks a string up through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class QoSType extends StringEnumeration {

	public static final QoSType L2 		= new QoSType("L2");
	public static final QoSType L3 		= new QoSType("L3");

	private int level;
	
	private QoSType(String value){
		super(value);
	}
	public static ObjectEnumerationType getDefaultValue()
	{
		return L2;
	}

	public static QoSType valueOf(String s) {
		return (QoSType)getByValue(s, QoSType.class);
	}
}
