/*
 * Works out an HSL's calibration mode from the &-separated tokens of its secondary state. The
 * tokens are searched with ParseUtil.findString for HSL secondary states in a fixed order, and the
 * first hit wins. For COHSL instances, two more checks read the element's system SST set and the
 * forced rate. Anything left unmatched counts as CALIBRATED.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.SysSST;
import com.talnoTec.util.ParseUtil;

import java.util.Set;
import java.util.StringTokenizer;

public class HSLCalibMode extends StringEnumeration {

    public static final HSLCalibMode NOTCALIB = new HSLCalibMode("NOTCALIB");
    public static final HSLCalibMode FIXRATE = new HSLCalibMode("FIXRATE");
    public static final HSLCalibMode CALIBRATED = new HSLCalibMode("CALIBRATED");
    public static final HSLCalibMode CALIBPEND = new HSLCalibMode("CALIBPEND");
    public static final HSLCalibMode CALIBRATING = new HSLCalibMode("CALIBRATING");
    public static final HSLCalibMode FORCERATE = new HSLCalibMode("FORCERATE");
    public static final HSLCalibMode CALIBRATING_OTHER_HSL = new HSLCalibMode("CALIBRATING_OTHER_HSL");
    public static final HSLCalibMode IDLE = new HSLCalibMode("IDLE");
    
    private HSLCalibMode(String value) {
        super(value);
    }
    
    public static HSLCalibMode valueOf(String str) {
        return  (HSLCalibMode)getByValue(str, HSLCalibMode.class);
    }
    
    public static HSLCalibMode getCalibMode(IHSL hsl){
        String sst;
        String[] fields;
        
        // A null HSL, or a null or empty SST, gives null rather than a mode.
        if(hsl==null){
            return null;
        }
        
        sst = hsl.getSST();
        if(sst==null || sst.length()==0) {
            return null;
        }
        
        // StringTokenizer drops the & delimiters and skips empty tokens, so "A&&B" becomes {"A",
        // "B"}.
        StringTokenizer t = new StringTokenizer(sst, "&", false);
        fields = new String[t.countTokens()];
        for(int i=0 ; i<fields.length ; i++) {
            fields[i] = t.nextToken();
        }
        
        // CALIBPEND ranks above DIAG, CALIB, FIXRATE and IDLE, so an SST holding both the
        // CALIBPEND and CALIB states reports CALIBPEND.
        if (ParseUtil.findString(HSLSecondaryState.CALIBPEND.toString(), fields, true) != -1){
            
            return HSLCalibMode.CALIBPEND;
        }
        
        // A DIAG state reports NOTCALIB, and this is tested ahead of CALIB.
        if (ParseUtil.findString(HSLSecondaryState.DIAG.toString(), fields, true) != -1){
            
            return HSLCalibMode.NOTCALIB;
        }
        
        if (ParseUtil.findString(HSLSecondaryState.CALIB.toString(), fields, true) != -1){
            
            return HSLCalibMode.CALIBRATING;
        }
        
        if (ParseUtil.findString(HSLSecondaryState.FIXRATE.toString(), fields, true) != -1){
            
            return HSLCalibMode.FIXRATE;
        }
        
        if (ParseUtil.findString(HSLSecondaryState.IDLE.toString(), fields, true) != -1){
            
            return HSLCalibMode.IDLE;
        }
        
        // A pending state does not decide alone. It means another HSL is calibrating only when the
        // element's system SST set contains PCALIBPRGS; otherwise evaluation goes on to the
        // forced-rate check.
        if (hsl instanceof COHSL && ParseUtil.findString(HSLSecondaryState.PEND.toString(), fields, true) != -1) {
            
            // Only a COHSL reaches this cast.
            Set sys_sstset = ((COHSL)hsl).getMetaLightNE().getISystemParams().getSSTSet();
            
            if(sys_sstset == null) {
                // A COHSL with a pending state but no system SST set yields null, not CALIBRATED.
                return null;
            }
            
            if(sys_sstset.contains(SysSST.PCALIBPRGS)){
                
                return HSLCalibMode.CALIBRATING_OTHER_HSL;
            }
        }
        
        // A forced rate on a COHSL replaces CALIBRATED, but any state matched above still takes
        // precedence.
        if(hsl instanceof COHSL && ((COHSL)hsl).getForceRate() != null){
            
            return HSLCalibMode.FORCERATE;
        }
        
        // Fallback for any SST without the tested states, which includes every HSL that is not a
        // COHSL and has none of them.
        return HSLCalibMode.CALIBRATED;
    }
}
