/*
 * Defines the named status values of an SDU card and reduces a card's SST flags and alarms to one
 * status. getSDUStatus returns the first match in a fixed priority order: active or standby
 * combined with a fault, then plain active or standby, then single fault and setup flags, then
 * UEQ, FLT and INIT. An enabled card whose flags match nothing raises an
 * InternalSoftwareException. A disabled card is judged only by its UNKNOWN alarm and serial
 * number. The instance predicates group the constants into active, primary and equipped sets.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SDU;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.util.InternalSoftwareException;

import java.util.Set;

public class SDUStatus extends StringEnumeration {

    /**
     * Private, so only the constants declared here exist as SDUStatus values.
     */
    private SDUStatus(String value) { super(value); }

    public static final SDUStatus OK          = new SDUStatus("OK");
    public static final SDUStatus HWFLT       = new SDUStatus("HWFLT");
    public static final SDUStatus PROGFLT     = new SDUStatus("PROGFLT");
    public static final SDUStatus INVSW       = new SDUStatus("INVSW");
    public static final SDUStatus NOSETUP     = new SDUStatus("NOSETUP");
    public static final SDUStatus FLT         = new SDUStatus("FLT");
    public static final SDUStatus INIT        = new SDUStatus("INIT");
    public static final SDUStatus UEQ         = new SDUStatus("UEQ");
    public static final SDUStatus EQ          = new SDUStatus("EQ");
    public static final SDUStatus UNKNOWN     = new SDUStatus("UNKNOWN");
    public static final SDUStatus ACTIVE      = new SDUStatus("ACTIVE");
    public static final SDUStatus ACT_HWFLT   = new SDUStatus("ACT_HWFLT");
    public static final SDUStatus ACT_PROGFLT = new SDUStatus("ACT_PROGFLT");
    public static final SDUStatus STANDBY     = new SDUStatus("STANDBY");
    public static final SDUStatus STBY_HWFLT  = new SDUStatus("STBY_HWFLT");
    public static final SDUStatus STBY_INIT   = new SDUStatus("STBY_INIT");
    public static final SDUStatus STBY_UEQ    = new SDUStatus("STBY_UEQ");
    public static final SDUStatus STBY_MISM    = new SDUStatus("STBY_MISM");
    public static final SDUStatus STBY_PROGFLT = new SDUStatus("STBY_PROGFLT");
    public static final SDUStatus PROTFBLK     = new SDUStatus("PROTFBLK");

    public static SDUStatus valueOf(String value) { return (SDUStatus) getByValue(value, SDUStatus.class); }

    /**
     * Fetches the entity for the aid and casts it, so the aid must address an SDU entity.
     */
    public static SDUStatus getSDUStatus(Aid sduAid, MetaLightNE ne) {
        return getSDUStatus((SDU) ne.getEntity(sduAid));
    }

    /**
     * Returns exactly one status, and the first matching check wins. For example, ACT with HWFLT
     * gives ACT_HWFLT rather than ACTIVE or HWFLT, and ACT with INVSW gives ACTIVE because the ACT
     * test comes first.
     */
    public static SDUStatus getSDUStatus(Card sdu) {

        if (sdu.isEnabled()) {

            Set<?> sstset = sdu.getSSTSet();
            int count = sstset.size();

            // if no SST - assume OK
            if(count == 0) return OK;

            // priority is as follows:
            if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.HWFLT))     return ACT_HWFLT;
            if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.PROGFLT))   return ACT_PROGFLT;
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.PROGFLT))  return STBY_PROGFLT;
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.UEQ))      return STBY_UEQ;
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.INIT))     return STBY_INIT;
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.MEA))      return STBY_MISM;
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.HWFLT))    return STBY_HWFLT;

            if(sstset.contains(CardSST.ACT)) return ACTIVE;
            if(sstset.contains(CardSST.STBY)) return STANDBY;
            if(sstset.contains(CardSST.PROTFBLK)) return PROTFBLK;
            // PROGFLT is tested after PROTFBLK, so a card with both reports PROTFBLK.
            if(sstset.contains(CardSST.PROGFLT)) return PROGFLT;
            if(sstset.contains(CardSST.NOSETUP)) return NOSETUP;
            if(sstset.contains(CardSST.INVSW)) return INVSW;
            // A plain FLT counts as a hardware fault only when the HWFLT alarm condition is also
            // raised.
            if(sstset.contains(CardSST.HWFLT) || (sstset.contains(CardSST.FLT) && sdu.isAlarmed(ConditionType.HWFLT))) return HWFLT;
            // sdu/Iom unequipped
            if(sstset.contains(CardSST.UEQ)) return UEQ;
            if(sstset.contains(CardSST.FLT)) return FLT;
            // A set holding only flags not tested above, such as LOCK alone, reaches the exception
            // below.
            if(sstset.contains(CardSST.INIT)) return INIT;

            // no known SST combination matched
            throw new InternalSoftwareException("Can not determine sdu status: " + sdu);
        } else {
            // A disabled card's SST set is ignored, and UNKNOWN takes precedence over the
            // serial-number test.
            if (sdu.isAlarmed(ConditionType.UNKNOWN))
                return UNKNOWN;
            if(sdu.getSerialNumber() != null && sdu.getSerialNumber().length() != 0) {
                return EQ;
            } else {
                return UEQ;
            }
        }
    }

    /**
     * True only for the three active constants.
     */
    public boolean isActive() {
        return this == ACTIVE || this == ACT_HWFLT || this == ACT_PROGFLT;
    }

    /**
     * Primary covers the active statuses plus OK, HWFLT and PROGFLT, i.e. statuses with no standby
     * role. All STBY_* values and STANDBY are excluded.
     */
    public boolean isPrimary() {
        return isActive() || this == OK || this == HWFLT || this == PROGFLT;
    }

    /**
     * Everything other than UEQ and STBY_UEQ counts as equipped, including UNKNOWN and FLT.
     */
    public boolean isEquipped() {
        return this != UEQ && this != STBY_UEQ;
    }

    public boolean isUnequipped() {
        return this == UEQ || this == STBY_UEQ;
    }

    /**
     * True only for an enabled card with both FLT and UEQ in its SST set. For such a set without
     * ACT or STBY, getSDUStatus gives UEQ unless an HWFLT alarm makes it HWFLT.
     */
    public static boolean isFltUnequipped(Card sdu){
        if (sdu.isEnabled()) {
            Set<?> sstset = sdu.getSSTSet();
            int count = sstset.size();

            // if no SST - assume OK
            if(count == 0) return false;
            // check for FLT together with UEQ
            if((sstset.contains(CardSST.FLT) && sstset.contains(CardSST.UEQ)))  return true;
        }
        return false;
    }

}
