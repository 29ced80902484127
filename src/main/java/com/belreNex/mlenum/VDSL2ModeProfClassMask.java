/*
 * Defines VDSL2 profile class mask options as StringEnumeration instances numbered 1 to 8, each
 * handing its number as a decimal string plus its name to the superclass and keeping both in its
 * own fields. valueOf looks an instance up from the number string, and getDefaultValue returns
 * none.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

@Deprecated
public class VDSL2ModeProfClassMask extends StringEnumeration implements Serializable{
    /**
     * none has value 1, so the default returned by getDefaultValue has the value string "1".
     */
    public static final VDSL2ModeProfClassMask none = new VDSL2ModeProfClassMask(1, "none");
    public static final VDSL2ModeProfClassMask a998ORb997M1cORc998B = new VDSL2ModeProfClassMask(2, "a998ORb997M1cORc998B");
    public static final VDSL2ModeProfClassMask b997M1xOR998co = new VDSL2ModeProfClassMask(3, "b997M1xOR998co");
    public static final VDSL2ModeProfClassMask b997M2x = new VDSL2ModeProfClassMask(4, "b997M2x");
    public static final VDSL2ModeProfClassMask b998M1x = new VDSL2ModeProfClassMask(5, "b998M1x");
    public static final VDSL2ModeProfClassMask b998M2x = new VDSL2ModeProfClassMask(6, "b998M2x");
    public static final VDSL2ModeProfClassMask b998AdeM2x = new VDSL2ModeProfClassMask(7, "b998AdeM2x");
    public static final VDSL2ModeProfClassMask bHpeM1 = new VDSL2ModeProfClassMask(8, "bHpeM1");

    /**
     * LIST has no elements, so getAllAsList returns a zero-length array and getCountOfProtocols
     * returns 0; the eight constants are reached through their fields.
     */
    public static final VDSL2ModeProfClassMask[] LIST ={};

    private final int value;
    private final String name;

    /**
     * Constructs value to enumeration mapping.
     *
     * @param aValue numeric value of enumeration item
     * @param aName name of enumeration item
     */
    private VDSL2ModeProfClassMask(int aValue, String aName) {
        super(String.valueOf(aValue),aName);
        value = aValue;
        name = aName;
    }

    /**
     * Returns the number given at construction, from 1 for none up to 8 for bHpeM1.
     */
    public int getTransportPort() {
        return value;
    }

    /**
     * aNumber is the value as text, e.g. "4" for b997M2x, passed with this class to getByValue and
     * cast to VDSL2ModeProfClassMask.
     */
    public static VDSL2ModeProfClassMask valueOf(String aNumber){
        return (VDSL2ModeProfClassMask)StringEnumeration.getByValue(aNumber,VDSL2ModeProfClassMask.class);
    }

    public static ObjectEnumerationType getDefaultValue(){
        return VDSL2ModeProfClassMask.none;
    }

    public static void main(String[] args) {

        for (int i=0;i<=16;i++){
            System.out.println("public static final VDSL2Mode profile12Us0Disable" + (i + 1) + " = new VDSL2Mode(" + (i) +", "+"profile8Us0Disable"+(i+1) + ");");
        }
    }

    public String getName() {
        return name;
    }

    public static VDSL2ModeProfClassMask[] getAllAsList(){
        return LIST;
    }

    public static int getCountOfProtocols(){
        return LIST.length;
    }

}
