/*
 * Two constants, RSA and DSA, each storing its field name as text, with DSA as the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class KeyType extends StringEnumeration
{
	
	private KeyType(java.lang.String a_value) { super(a_value);}
	
    public final static KeyType RSA = new KeyType("RSA");
    public final static KeyType DSA = new KeyType("DSA");

    public static KeyType valueOf(java.lang.String a_value)
    {
	return (KeyType)getByValue(a_value, KeyType.class);
    }

    /**
     * The return type is ObjectEnumerationType, so callers cast the returned DSA back to KeyType.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
	return DSA;
    }

    
}
