/*
 * Enumerates repeater-count options ANY, 1 to 4 and NO as string constants, and adds valueToInt to
 * turn an option string into a count. valueOf resolves a string, getDefaultValue returns NO, and
 * toString(value) forwards to the instance's own toString.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class  COfedRepeatersType extends StringEnumeration {

    public static final COfedRepeatersType ANY     =new COfedRepeatersType( "ANY");
    public static final COfedRepeatersType NUMBER1 =new COfedRepeatersType( "1");
    public static final COfedRepeatersType NUMBER2 =new COfedRepeatersType( "2");
    public static final COfedRepeatersType NUMBER3 =new COfedRepeatersType( "3");
    public static final COfedRepeatersType NUMBER4 =new COfedRepeatersType( "4");

    public static final COfedRepeatersType NO      =new COfedRepeatersType( "NO");

    private COfedRepeatersType(String value) {
        super(value);
    }

    /** @return the enumeration object corresponding to the specified string s */
    public static  COfedRepeatersType  valueOf(String s){
        return (COfedRepeatersType)getByValue(s, COfedRepeatersType.class);
    }

    /**
     * @return the associated number for the enum.
     */
    public static int  valueToInt(String s){
        int ret=0;
        // A one-character string yields its digit, so "3" gives 3, while a non-digit character
        // leaves 0; longer strings are resolved with valueOf, where "ANY" gives 4 and "NO" gives
        // 0.
        if(s.length()==1){
            if(Character.isDigit(s.charAt(0)))
                ret=Character.getNumericValue(s.charAt(0));
        }
        else if(valueOf(s).equals(COfedRepeatersType.ANY))
            ret=4;
        return ret;
    }

    /**
     * @return the default value of this object enumeration
     */
    public static ObjectEnumerationType getDefaultValue() {
        return NO;
    }

    public static String toString(COfedRepeatersType value) {
         return value.toString();
    }


}
