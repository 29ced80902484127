/*
 * Three switch-status constants keyed by the short codes AUTO, FRCD and MAN; the private
 * constructor fixes the set, and valueOf returns the constant matching a given code.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SwitchType extends StringEnumeration {
    public static final SwitchType AUTO = new SwitchType("AUTO");  /* Auto Status */
    public static final SwitchType FRCD = new SwitchType("FRCD");  /* Forced Status */
    public static final SwitchType MAN = new SwitchType("MAN");   /* Manual Status */
    private SwitchType(String value) {
        super(value);
    }
    public static SwitchType valueOf(String s){
        return (SwitchType)getByValue(s,SwitchType.class);
    }
}
