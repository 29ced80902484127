/*
 * Picks a single problem status for an HSL from two sets of secondary states: the HSL's own SST
 * set and the SST set of its NE's system parameters. One long if-else chain sets the priority.
 * States read from the HSL alone come first, then the not-enough-lines check, then a chain mixing
 * HSL and system states that ends in null when nothing applies. hasStatus is a plain membership
 * test on the HSL's set.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.HSL;
import com.zalvaLix.mlenum.HSLSecondaryState;

import java.util.Set;

public class HSLStatus extends StringEnumeration {

    public static final HSLStatus PLANFLT = new HSLStatus("PLANFLT");
    public static final HSLStatus DS3MIS = new HSLStatus("DS3MIS");
    public static final HSLStatus SWMIS = new HSLStatus("SWMIS");
    public static final HSLStatus CTCMIS = new HSLStatus("CTCMIS");
    public static final HSLStatus CTCDS3MIS = new HSLStatus("CTCDS3MIS");
    public static final HSLStatus SYSMIS = new HSLStatus("SYSMIS");
    public static final HSLStatus RCVRY = new HSLStatus("RCVRY");
    public static final HSLStatus CALIB = new HSLStatus("CALIB");
    public static final HSLStatus WAITPEER = new HSLStatus("WAITPEER");
    public static final HSLStatus NOPEER = new HSLStatus("NOPEER");
    public static final HSLStatus EQPTOUT = new HSLStatus("EQPTOUT");
    public static final HSLStatus SWAPPED = new HSLStatus("SWAPPED");
    public static final HSLStatus NOTENOUGHLINES = new HSLStatus("NOTENOUGHLINES");
    public static final HSLStatus CPEMIS = new HSLStatus("CPEMIS");
    public static final HSLStatus CALIBPEND = new HSLStatus("CALIBPEND");
    public static final HSLStatus CONMIS = new HSLStatus("CONMIS");
    public static final HSLStatus AUPGRDIP = new HSLStatus("AUPGRDIP");
    public static final HSLStatus LOWBW = new HSLStatus("LOWBW");
    public static final HSLStatus AINS = new HSLStatus("AINS");
    public static final HSLStatus COPPERMIS = new HSLStatus("COPPERMIS");
    public static final HSLStatus CPEHWFLT = new HSLStatus("CPEHWFLT");
    public static final HSLStatus SMODECONF = new HSLStatus("SMODECONF");
    public static final HSLStatus RPWFLT = new HSLStatus("RPWFLT");

    private HSLStatus(String value) {
        super(value);
    }

    public static HSLStatus valueOf(String s) {
        return (HSLStatus) getByValue(s, HSLStatus.class);
    }

    /**
     * hsl must be an HSL instance, because it is cast to reach its NE. The ne argument is read
     * only for its pair model, and must not be null.
     */
    public static HSLStatus getStatus(IHSL hsl, IVersionNetworkElement ne) {	
	// The internal HSL gives access to the network element's system parameters
        Set hsl_sstset = hsl.getSSTSet();
        // The system SST set is reached by casting the NE's system parameters to
        // AlarmedAgentEntity.
        Set sys_sstset = ((AlarmedAgentEntity) ((HSL) hsl).getMetaLightNE().getISystemParams()).getSSTSet();
        // If either set is null there is nothing to judge, and the result is null.
        if (hsl_sstset == null || sys_sstset == null) {
            return null;
        }

        // Some names change on the way through: SGEO is reported as EQPTOUT, MEA as CPEMIS, and
        // EWLSMODCONF as SMODECONF.
        if(hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.SGEO))
            return EQPTOUT;
        else if(hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.COPPERMIS))
            return COPPERMIS;
	else if(hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.MEA))
            return CPEMIS;
	else if(hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.AUPGRDIP))
            return AUPGRDIP;
        else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.EWLSMODCONF))
            return SMODECONF;    
        else {
            // NOTENOUGHLINES is tested the same way in both branches of this pair-model test. It
            // applies to a COHSL in CALIBPEND whose active line count is below its configured
            // count, for example 2 active of 4. Both Integer values are unboxed, so a null count
            // would throw.
            if ((ne.getPairModel() != null) && (ne.getPairModel().getAttached()!=null)) {
                if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL) {
                    // Fewer active lines than configured
                    if (hsl.getLinesActive().intValue() < ((COHSL)hsl).getLines().intValue())
                        return NOTENOUGHLINES;
                }
            }
            else {
                if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL) {
                    // Fewer active lines than configured
                    if (hsl.getLinesActive().intValue() < ((COHSL)hsl).getLines().intValue())
                        return NOTENOUGHLINES;
                }
            }                
            // SWAPPED from the system set outranks everything after it. SYSMIS, SWMIS and CTCMIS
            // may come from either set. CTCDS3MIS needs both CTCMIS and DS3MIS in the system set
            // and is checked before either one alone. So an HSL with CTCMIS on a system that has
            // only DS3MIS gives CTCMIS. HUNT without NOPEER gives WAITPEER, and NOPEER wins
            // whenever both are present.
            if (sys_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.SWAPPED))
                return SWAPPED;
            else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.RCVRY))
                return RCVRY;
	    else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.RPWFLT))
                return RPWFLT;
            else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.SYSMIS) || sys_sstset.contains(com.zalvaLix.mlenum.SysSST.SYSMIS))
                return SYSMIS;
            else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.HUNT) && (!hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.NOPEER)))
                return WAITPEER;
            else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.NOPEER))
                return NOPEER;
            else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.PLANFLT))
                return PLANFLT;
	    else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.LOWBW))
		return LOWBW;
            else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.SWMIS) || sys_sstset.contains(com.zalvaLix.mlenum.SysSST.SWMIS))
                return SWMIS;
	    else if (sys_sstset.contains(com.zalvaLix.mlenum.SysSST.CTCMIS) && sys_sstset.contains(com.zalvaLix.mlenum.SysSST.DS3MIS))
                return CTCDS3MIS;
	    else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.CTCMIS)  ||  sys_sstset.contains(com.zalvaLix.mlenum.SysSST.CTCMIS))
                return CTCMIS;
            else if (sys_sstset.contains(com.zalvaLix.mlenum.SysSST.DS3MIS))
                return DS3MIS;
            else if (hsl_sstset.contains(com.zalvaLix.mlenum.HSLSecondaryState.CALIB))
                return CALIB;
            else
                return null;
        }
    }

    public static boolean hasStatus(IHSL hsl, HSLSecondaryState status) {

       // Returns false when the HSL has no SST set; otherwise returns whether the set contains
       // status.
       Set hsl_sstset = hsl.getSSTSet();
        if (hsl_sstset == null)
            return false;
        else if(hsl_sstset.contains(status))
            return true;
	else
            return false;
    }
}
