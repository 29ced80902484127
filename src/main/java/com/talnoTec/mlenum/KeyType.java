/*
 * Lists the key algorithms RSA and DSA as string enumeration constants and makes DSA the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class KeyType extends StringEnumeration {

    private KeyType(String value){
        super(value);
    }

    public static KeyType valueOf(String value) {return (KeyType)getByValue(value,KeyType.class);}

    public static final KeyType RSA = new KeyType("RSA");
    public static final KeyType DSA = new KeyType("DSA");


    /**
     * Returns DSA typed as the base ObjectEnumerationType, so a caller must cast it back to
     * KeyType.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return KeyType.DSA;
    }
}
