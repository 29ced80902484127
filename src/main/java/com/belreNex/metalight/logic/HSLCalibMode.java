/*
 * Works out an HSL's calibration mode from its SST, which is split on '&' into tokens that
 * ParseUtil.findString searches. Calibration pending, diagnostics, calibrating, fixed rate and
 * idle are checked first, in that order. Then, for a COHSL only, a pending state while the system
 * reports calibration in progress is checked, followed by a configured force rate. Anything else
 * counts as calibrated.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.metalight.COHSL;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.SysSST;
import com.belreNex.util.ParseUtil;

import java.util.Set;
import java.util.StringTokenizer;

public class HSLCalibMode extends StringEnumeration {
    public static final HSLCalibMode NOTCALIB       = new HSLCalibMode("NOTCALIB");
    public static final HSLCalibMode FIXRATE        = new HSLCalibMode("FIXRATE");
    public static final HSLCalibMode CALIBRATED     = new HSLCalibMode("CALIBRATED");
    public static final HSLCalibMode CALIBPEND      = new HSLCalibMode("CALIBPEND");
    public static final HSLCalibMode CALIBRATING    = new HSLCalibMode("CALIBRATING");
    public static final HSLCalibMode FORCERATE      = new HSLCalibMode("FORCERATE");
    public static final HSLCalibMode CALIBRATING_OTHER_HSL      = new HSLCalibMode("CALIBRATING_OTHER_HSL");       
    public static final HSLCalibMode IDLE      = new HSLCalibMode("IDLE");    

    private HSLCalibMode(String value) {
        super(value);
    }

    public static HSLCalibMode valueOf (String value) {
        return (HSLCalibMode)getByValue(value, HSLCalibMode.class);
    }

    /**
     * A null HSL, or a null or empty SST, gives null rather than a mode.
     */
    public static HSLCalibMode getCalibMode(IHSL hsl) {

        if (hsl == null)
            return null;

        String sst = hsl.getSST();
        if( (sst == null) || (sst.length() == 0) )
            return null;

        // For example, an SST of A&B becomes the two tokens A and B; the separator is never a
        // token, and consecutive separators add no empty token.
        StringTokenizer t = new StringTokenizer( sst, "&", false);                     
        String tokens[] = new String[t.countTokens() ];
        for(int ii =0; ii < tokens.length; ii++){
            tokens[ii] = t.nextToken();
        }

        if(ParseUtil.findString( HSLSecondaryState.CALIBPEND.toString(), tokens, true) != -1) {
            return HSLCalibMode.CALIBPEND;
        }

        // A diagnostic state maps to NOTCALIB, and because it is checked before CALIB, an SST
        // holding both reports NOTCALIB.
        if(ParseUtil.findString( HSLSecondaryState.DIAG.toString(), tokens, true) != -1){                
            return HSLCalibMode.NOTCALIB;
        }

        if(ParseUtil.findString( HSLSecondaryState.CALIB.toString(), tokens, true) != -1){       
            return HSLCalibMode.CALIBRATING;
        }

        if(ParseUtil.findString( HSLSecondaryState.FIXRATE.toString(), tokens, true) != -1){       
            return HSLCalibMode.FIXRATE;
        }  
                                
        if(ParseUtil.findString( HSLSecondaryState.IDLE.toString(), tokens, true) != -1){       
            return HSLCalibMode.IDLE;
        }     
        
        //check if calibration active on other hsl
        if ((hsl instanceof COHSL) && ParseUtil.findString( HSLSecondaryState.PEND.toString(), tokens, true) != -1){      
            
            // Only a COHSL reaches this cast.
            Set sys_sstset = ((COHSL)hsl).getMetaLightNE().getISystemParams().getSSTSet();            
            
            // A COHSL with PEND but no system SST set gives null; with a set lacking PCALIBPRGS,
            // it falls through to the force-rate test.
            if( sys_sstset==null)
                return null;
            
            if (sys_sstset.contains(SysSST.PCALIBPRGS))
                return  HSLCalibMode.CALIBRATING_OTHER_HSL;            
        }
        
        // A non-null force rate on a COHSL outranks the CALIBRATED default; other HSL types that
        // reach this point are always CALIBRATED.
        if(hsl instanceof COHSL){
            if( ((COHSL)hsl).getForceRate() != null )
                return HSLCalibMode.FORCERATE;
        }     

        return HSLCalibMode.CALIBRATED;
    }
}
