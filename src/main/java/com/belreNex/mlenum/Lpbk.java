/*
 * Closed two-member string enumeration whose stored values equal the constant names; the private
 * constructor keeps the set fixed.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public final class   Lpbk extends StringEnumeration{
    public static final Lpbk RLPBKFROMPEER=new Lpbk("RLPBKFROMPEER");
    public static final Lpbk RLPBKONPEER=new Lpbk("RLPBKONPEER");
    private Lpbk(String s) {
        super(s);
    }

}
