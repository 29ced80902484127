/*
 * Provides one shared AID instance of type COM, whose prefix is set to AIDPrefix.COM in a static
 * block right after construction.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;

/**
 * Single system-wide AID of type COM.
 *
 */
public class SysAid extends Aid {

    public static final SysAid COM = new SysAid();
    static {
        // Static initializers run in order, so COM already exists here and has its prefix before
        // class initialization finishes.
        COM.setPrefix(AIDPrefix.COM);
    }
    
    private SysAid(){
        super(AIDType.COM);   	
    }

}
