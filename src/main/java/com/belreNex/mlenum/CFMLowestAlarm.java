package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * ALLDEF
 *            XCON alarms are reported if the CCMs are running 
 *            and the contents of the MAID field in the CCMs is 
 *            the same as what is provisioned locally must be 
 *            present for the XCON Lost to be seen.
 * ERRXCON
 *            Indicates the local MEP has received a cross-connect 
 *            message containing a different MAID or a valid CMM with 
 *            a misconnected MEP .
 * MACREMERRXCON
 *            Indicates the local MEP has not received a CCM in the past 3.5 times the CCM interval from the remote MEP. 
 * NOXCON
 *            XCON alarms are reported as long as the local MEP is 
 *            receiving valid CCMs from the remote MEP.  Typical alarm
 *            severity: Critical (CR)
 * REMERRXCON
 *            Indicates the local MEP is receiving Invalid Cross-Connect 
 *            Loss CCMs indicating that the MAID and MEP id is correct,
 *            but the parameters in the body is not correct.
 * XCON
 *            Indicates that the local MEP is receiving invalid cross conencted CCMs. 
 *            That is, CCMs with an invalid MAID (Maintenance Entity Association 
 *            Identifier) and MEPID (Maintenance Entity Group End Point Identifier).
 * 
 *            
 */
public enum CFMLowestAlarm implements ITL1Enumeration {

    ALLDEF,
    ERRXCON,
    MACREMERRXCON,
    NOXCON,
    REMERRXCON,
    XCON;


    private String tl1Value,displayName;

    /**
     * The TL1 text equals the constant name, for example MACREMERRXCON.
     */
    CFMLowestAlarm(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    CFMLowestAlarm(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        // Shows the raw constant name when no localised label exists.
        if(displayName != null)
            return displayName;
        return name();
    }

    public String getTl1value() {
        // Returns the constant name if tl1Value is null, so the result is never null.
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

    /**
     * NOXCON is the value used when nothing has been provisioned.
     */
    public static CFMLowestAlarm getDefaultValue() {
        return NOXCON;
    }
}
