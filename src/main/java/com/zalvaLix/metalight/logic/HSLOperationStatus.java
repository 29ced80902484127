/*
 * Maps an HSL's SST string to UP, UPMGMT or DOWN. The string is split on "&" and the tokens are
 * searched for the UP and UPMGMT secondary states.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.dalmetro.util.ParseUtil;

import java.util.StringTokenizer;

public class HSLOperationStatus extends StringEnumeration {
    
    public static final HSLOperationStatus UP = new HSLOperationStatus("UP");
    public static final HSLOperationStatus UPMGMT = new HSLOperationStatus("UPMGMT");
    public static final HSLOperationStatus DOWN = new HSLOperationStatus("DOWN");
    
    private HSLOperationStatus(String value) {
        super(value);
    }
    
    public static HSLOperationStatus valueOf(String s) {
        return (HSLOperationStatus) getByValue(s, HSLOperationStatus.class);
    }
    
    /**
     * A null or empty SST returns null. If both UP and UPMGMT are found, UP wins. Any other
     * non-empty SST, including one made only of unrelated tokens, gives DOWN.
     */
    public static HSLOperationStatus getOperationalStatus(String hslSst) {
        String sst = hslSst;
        if ((sst == null) || (sst.length() == 0))
            return null;
        
        StringTokenizer t = new StringTokenizer(sst,"&",false);
        String[] tokens = new String[t.countTokens()];
        for (int i=0;i<tokens.length;i++) {
            tokens[i] = t.nextToken();
        }

        if (ParseUtil.findString(HSLSecondaryState.UP.toString(), tokens, true)!=-1)
            return UP;
        if (ParseUtil.findString(HSLSecondaryState.UPMGMT.toString(), tokens, true)!=-1)
            return UPMGMT;
        else
            return DOWN;
    }
}
