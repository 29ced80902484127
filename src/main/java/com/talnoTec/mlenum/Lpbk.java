/*
 * A final StringEnumeration with only RLPBKFROMPEER and RLPBKONPEER; it has no valueOf, so callers
 * use the constants directly.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public final class Lpbk extends StringEnumeration
{
    public static final Lpbk RLPBKFROMPEER  = new Lpbk("RLPBKFROMPEER");
    public static final Lpbk RLPBKONPEER  = new Lpbk("RLPBKONPEER");

    private Lpbk(String name)
    {
        super(name);
    }
}
