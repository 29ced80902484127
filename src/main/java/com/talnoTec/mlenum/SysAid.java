/*
 * One shared system AID of type COM, given the COM prefix once at class load.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;

/**
 * The System (COM) AID.
 */
public class SysAid extends Aid {
    public static final SysAid COM  = new SysAid();
 
    static {
        COM.setPrefix(AIDPrefix.COM);
    }
        
    private SysAid() {
        super(AIDType.COM);
    }
}
