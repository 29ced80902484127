/*
 * Classifies an HSL's calibration mode from its SST. The SST is split on "&" into tokens, and the
 * tokens are searched for particular HSL secondary states in priority order. If no state is found,
 * a COHSL's force rate, and then the CALIBRATED default, decide the result.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.dalmetro.util.ParseUtil;

import java.util.StringTokenizer;

public class HSLCalibMode extends StringEnumeration {
    public static final HSLCalibMode NOTCALIB = new HSLCalibMode("NOTCALIB");
    public static final HSLCalibMode FIXRATE = new HSLCalibMode("FIXRATE");
    public static final HSLCalibMode CALIBRATED = new HSLCalibMode("CALIBRATED");
    public static final HSLCalibMode CALIBPEND = new HSLCalibMode("CALIBPEND");
    public static final HSLCalibMode CALIBRATING = new HSLCalibMode("CALIBRATING");
    public static final HSLCalibMode FORCERATE = new HSLCalibMode("FORCERATE");
    
    private HSLCalibMode(String value) {
        super(value);
    }
    
    public static HSLCalibMode valueOf(String s) {
        return (HSLCalibMode) getByValue(s,HSLCalibMode.class);
    }
    
    /**
     * A null HSL, or a null or empty SST, returns null.
     */
    public static HSLCalibMode getCalibMode(IHSL hsl) {
        if (hsl == null)
            return null;
        String sst = hsl.getSST();
        if ((sst == null) || (sst.length() == 0))
            return null;
        
        // Splitting on "&" turns, for example, "A&CALIB&B" into the tokens A, CALIB and B.
        // ParseUtil.findString then searches these tokens and returns -1 when none matches.
        StringTokenizer t = new StringTokenizer(sst,"&",false);
        String[] tokens = new String[t.countTokens()];
        for (int i=0;i<tokens.length;i++) {
            tokens[i] = t.nextToken();
        }

        // The first state found wins, in this order: CALIBPEND, DIAG (reported as NOTCALIB), CALIB
        // (reported as CALIBRATING), then FIXRATE.
        if (ParseUtil.findString(HSLSecondaryState.CALIBPEND.toString(), tokens, true)!=-1)
            return CALIBPEND;
        if (ParseUtil.findString(HSLSecondaryState.DIAG.toString(), tokens, true)!=-1)
            return NOTCALIB;
        if (ParseUtil.findString(HSLSecondaryState.CALIB.toString(), tokens, true)!=-1)
            return CALIBRATING;
        if (ParseUtil.findString(HSLSecondaryState.FIXRATE.toString(), tokens, true)!=-1)
            return FIXRATE;

        // Force rate is only considered when none of the tokens above matched, and only a COHSL
        // can report it.
        if ((hsl instanceof COHSL) && (((COHSL)hsl).getForceRate()!=null))
            return FORCERATE;

        // A non-empty SST that matches none of the tokens, on an HSL with no force rate, is
        // reported as CALIBRATED.
        return CALIBRATED;
    }
}
