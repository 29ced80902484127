/*
 * Deprecated property access kinds, each pairing an Integer native value (1 to 3) with a readable
 * label, held by ObjectEnumerationType.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;

@Deprecated
public class PropertyType extends ObjectEnumerationType {
	public static final PropertyType READ_ONLY  = new PropertyType( new Integer(1), "Read only");
	public static final PropertyType READ_WRITE = new PropertyType( new Integer(2), "Read write");
	public static final PropertyType WRITE_ONLY = new PropertyType( new Integer(3), "Write only");
	
	private PropertyType(Integer nativeValue, String label){
		super( nativeValue, label);
	}
}
