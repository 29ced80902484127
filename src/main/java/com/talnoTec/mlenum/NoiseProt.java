/*
 * Defines three noise protection levels, each with a value and a description, and marks NORMAL as
 * the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class NoiseProt extends StringEnumeration
{
    /**
     * Field names and values differ here: ENHANCED holds "LOW", NORMAL holds "MEDIUM" and MAX
     * holds "HIGH", so valueOf needs the value text.
     */
    public static final NoiseProt ENHANCED = new NoiseProt("LOW", "Enhanced Noise Protection level");
    public static final NoiseProt NORMAL = new NoiseProt("MEDIUM", "Normal Noise Protection level");
    public static final NoiseProt MAX = new NoiseProt("HIGH", "Maximum Noise Protection level");


    private NoiseProt(String value, String desc) {
        super(value, desc);
    }
    
    public static NoiseProt valueOf(String s) {
        return (NoiseProt)getByValue(s, NoiseProt.class);
    }

    /**
     * Returns NORMAL, whose value is "MEDIUM", typed as ObjectEnumerationType, so callers must
     * cast it to NoiseProt.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return NORMAL;
    }

}
