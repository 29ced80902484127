/*
 * QoS level constants L2 and L3, keyed by their strings. getDefaultValue gives L2.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * QoS type: L2 or L3
 */
public class QoSType extends StringEnumeration {
	private int level;
	public final static QoSType L2 = new QoSType("L2");
	public final static QoSType L3 = new QoSType("L3");

	private QoSType(String value) {
		super(value);
	}
	
	/**
	 * The return type is the wider ObjectEnumerationType, so callers needing a QoSType must cast.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return L2; 
	}
	
	public static QoSType valueOf(String s) {
		return (QoSType) getByValue(s, QoSType.class);
	}
}
