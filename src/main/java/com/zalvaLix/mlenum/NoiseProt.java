/*
 * Noise protection levels whose stored values differ from their field names: ENHANCED holds "LOW",
 * NORMAL holds "MEDIUM" and MAX holds "HIGH", so valueOf("LOW") targets ENHANCED.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class NoiseProt extends StringEnumeration {
    public static final NoiseProt ENHANCED = new NoiseProt("LOW", "Enhanced Noise Protection level");

    public static final NoiseProt NORMAL = new NoiseProt("MEDIUM", "Normal Noise Protection level");

    public static final NoiseProt MAX = new NoiseProt("HIGH", "Maximum Noise Protection level");

    private NoiseProt(String value, String desc) {
        super(value, desc);
    }

    public static NoiseProt valueOf(String value) {
        return (NoiseProt) getByValue(value, NoiseProt.class);
    }

    /**
     * Returns NORMAL typed as the base ObjectEnumerationType, so callers must cast it back to
     * NoiseProt.
     */
    public static com.dalmetro.mlenum.ObjectEnumerationType getDefaultValue() {
        return NORMAL;
    }
}
