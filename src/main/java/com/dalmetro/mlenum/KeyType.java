/*
 * Defines RSA and DSA key types as string constants with lookup by text; DSA is the default,
 * returned as the base enumeration type.
 */
package com.dalmetro.mlenum;

public class KeyType extends StringEnumeration {

    public static final KeyType RSA = new KeyType("RSA");

    public static final KeyType DSA = new KeyType("DSA");

    private KeyType(String s) {
        super(s);
    }

    public static KeyType valueOf(String str) {
        return (KeyType) getByValue(str, KeyType.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return DSA;
    }
}
