/*
 * Defines the named status values of an MLU unit and derives a unit's statuses from its SST flags,
 * alarms and serial number. getMLUStatus gathers every status whose test matches into one list
 * rather than choosing one, so a unit can report several at once. The combined states are tested
 * first and the single-flag states last, so list order reflects priority. The is* helpers each
 * read one SST flag, and every method reads the SST set only while the unit is enabled. A disabled
 * unit is judged by its alarms and serial number instead.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.metalight.MLU;
import com.talnoTec.mlenum.CardSST;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MLUStatus extends StringEnumeration {

    /**
     * Private, so only the constants declared here exist as MLUStatus values, each bound to its
     * string.
     */
    private MLUStatus(String value) { super(value); }

    public static final MLUStatus OK             = new MLUStatus("OK"); //Normal state. No SST or failure.
    public static final MLUStatus ACTIVE         = new MLUStatus("ACTIVE"); // Active unit/card.
    public static final MLUStatus ACTIVE_UEQ     = new MLUStatus("ACTIVE_UEQ"); // Active unit in unequipped state
    public static final MLUStatus STANDBY        = new MLUStatus("STANDBY"); // Standby unit/card.
    public static final MLUStatus STANDBY_INIT   = new MLUStatus("STANDBY_INIT"); // Standby unit/card in init state
    public static final MLUStatus STANDBY_UEQ    = new MLUStatus("STANDBY_UEQ"); // Standby unit/card in unequipped state
    public static final MLUStatus STANDBY_MEA    = new MLUStatus("STANDBY_MEA"); // Standby unit/card in mismatch state
    public static final MLUStatus STANDBY_FLT    = new MLUStatus("STANDBY_FLT"); // Standby unit/card in FLT state
    public static final MLUStatus ACTIVE_LOCKED  = new MLUStatus("ACTIVE_LOCKED"); // Active unit is locked
    public static final MLUStatus LOCKED_UEQ     = new MLUStatus("LOCKED_UEQ"); // Mlu unit is locked while in unequipped state
    public static final MLUStatus HWFLT          = new MLUStatus("HWFLT"); // Mlu unit in HW FLT state
    public static final MLUStatus FLT            = new MLUStatus("FLT"); // Mlu unit in FLT state
    public static final MLUStatus PROT_HWFLT     = new MLUStatus("PROT_HWFLT"); // Mlu unit in protected and HW FLT state
    public static final MLUStatus LOCKED_HWFLT   = new MLUStatus("LOCKED_HWFLT"); // Mlu unit is locked while in HW FLT state
    public static final MLUStatus MISMATCH       = new MLUStatus("MISMATCH"); // Mismatch state.
    public static final MLUStatus INIT           = new MLUStatus("INIT"); // Init state.
    public static final MLUStatus PROT_INIT      = new MLUStatus("PROT_INIT");
    public static final MLUStatus LOCKED_INIT    = new MLUStatus("LOCKED_INIT");
    public static final MLUStatus UEQ            = new MLUStatus("UEQ"); // Unequipped state.
    public static final MLUStatus PROT_UEQ       = new MLUStatus("PROT_UEQ"); // Unequipped state in protected scheme
    public static final MLUStatus RESTORE        = new MLUStatus("RESTORE"); // Restore state
    public static final MLUStatus EQ             = new MLUStatus("EQ"); // Equipped state.
    public static final MLUStatus UNKNOWN        = new MLUStatus("UNKNOWN"); // Unknown state
    public static final MLUStatus CONFMIS        = new MLUStatus("CONFMIS"); // Configuration mismatch

    /**
     * Clock-source and overload statuses are copied straight from the matching SST flags,
     * independent of the unit's other states.
     */
    public static final MLUStatus MLPCLKSRCPRI  = new MLUStatus("MLPCLKSRCPRI"); // source clock is Primary
    public static final MLUStatus MLPCLKSRCSEC  = new MLUStatus("MLPCLKSRCSEC"); // source clock is Secondary
    public static final MLUStatus OVRLD         = new MLUStatus("OVRLD");

    /**
     * Looks the constant up by its string through the base class; the cast relies on the lookup
     * being keyed by MLUStatus.class.
     */
    public static MLUStatus valueOf(String value) { return (MLUStatus) getByValue(value, MLUStatus.class); }

    /**
     * Returns a list that is never empty, since both branches fall back to UEQ. Entries follow the
     * order of the checks. For example, an SST set holding LOCK and HWFLT yields LOCKED_HWFLT,
     * then ACTIVE_LOCKED, then HWFLT.
     */
    public static List<MLUStatus> getMLUStatus(MLU mlu) {

        List<MLUStatus> listStatus = new ArrayList<MLUStatus>();

        if (mlu.isEnabled()) {
            Set<?> sstset = mlu.getSSTSet();
            // An empty set adds OK and the checks below still run. None of them can match an empty
            // set, because the HWFLT alarm test also needs FLT, so the result is just OK.
            if(sstset.size() == 0) {// if no SST - assume OK
                listStatus.add(OK);
            }

            if(sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.HWFLT))
                listStatus.add(LOCKED_HWFLT);
            if(sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.UEQ))
                listStatus.add(LOCKED_UEQ);
            if(sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.INIT))
                listStatus.add(LOCKED_INIT);

            // LOCK alone is enough here, so any locked unit also gets ACTIVE_LOCKED after its
            // LOCKED_* combination.
            if(sstset.contains(CardSST.LOCK))
                listStatus.add(ACTIVE_LOCKED);
            if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.UEQ))
                listStatus.add(ACTIVE_UEQ);
            if(sstset.contains(CardSST.PROT) && sstset.contains(CardSST.HWFLT))
                listStatus.add(PROT_HWFLT);
            if(sstset.contains(CardSST.INIT) && sstset.contains(CardSST.PROT))
                listStatus.add(PROT_INIT);
            if(sstset.contains(CardSST.UEQ) && sstset.contains(CardSST.PROT))
                listStatus.add(PROT_UEQ);
            // HWFLT is reported either from the HWFLT flag or from a plain FLT flag backed by an
            // active HWFLT alarm condition.
            if(sstset.contains(CardSST.HWFLT) || (sstset.contains(CardSST.FLT) && mlu.isAlarmed(ConditionType.HWFLT)))
                listStatus.add(HWFLT);
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.UEQ))
                listStatus.add(STANDBY_UEQ);
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.INIT))
                listStatus.add(STANDBY_INIT);
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.MEA))
                listStatus.add(STANDBY_MEA);
            if(sstset.contains(CardSST.MLPCLKSRCPRI))
                listStatus.add(MLPCLKSRCPRI);
            if(sstset.contains(CardSST.MLPCLKSRCSEC))
                listStatus.add(MLPCLKSRCSEC);
            if(sstset.contains(CardSST.OVRLD)) {
                listStatus.add(OVRLD);
            }
            if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.FLT))
                listStatus.add(STANDBY_FLT);

            // put in last place as taking less priority
            if(sstset.contains(CardSST.STBY))
                listStatus.add(STANDBY);
            if(sstset.contains(CardSST.MEA))
                listStatus.add(MISMATCH);
            if(sstset.contains(CardSST.INIT))
                listStatus.add(INIT);
            if(sstset.contains(CardSST.WTR))
                listStatus.add(RESTORE);
            if(sstset.contains(CardSST.UEQ))
                listStatus.add(UEQ);
            if(sstset.contains(CardSST.FLT))
                listStatus.add(FLT);
            if(sstset.contains(CardSST.ACT))
                listStatus.add(ACTIVE);

            // Reached when the set is non-empty but matches none of the checks. For example, a set
            // holding only PROT gives UEQ.
            if(listStatus.isEmpty()) listStatus.add(UEQ);
        }else{
            // For a disabled unit the SST set is ignored, and several statuses can still combine,
            // e.g. an UNKNOWN alarm plus a serial number gives UNKNOWN then EQ.
            if (mlu.isAlarmed(ConditionType.UNKNOWN))
                listStatus.add(UNKNOWN);
            if (mlu.isAlarmed(ConditionType.CONFMIS))
                listStatus.add(CONFMIS);
            // The null test comes before length() to avoid a NullPointerException, and an empty
            // serial number counts as not equipped.
            if(mlu.getSerialNumber() != null && mlu.getSerialNumber().length() != 0) {
                listStatus.add(EQ);
            }
            if(listStatus.isEmpty()) listStatus.add(UEQ);
        }
        return listStatus;

    }

    /**
     * This and the next two helpers return false for a disabled unit, whatever its SST set holds.
     */
    public static boolean isActive(MLU mlu){
        if (mlu.isEnabled()) {
            Set<?> sstset = mlu.getSSTSet();
            return (sstset.contains(CardSST.ACT));
        }
        return false;
    }

    public static boolean isProtected(MLU mlu){
        if (mlu.isEnabled()) {
            Set<?> sstset = mlu.getSSTSet();
            return (sstset.contains(CardSST.PROT));
        }
        return false;
    }

    public static boolean isLocked(MLU mlu){
        if (mlu.isEnabled()) {
            Set<?> sstset = mlu.getSSTSet();
            return (sstset.contains(CardSST.LOCK));
        }
        return false;
    }

    /**
     * A disabled unit has no usable SST set, so unequipped is judged by whether any card type is
     * recorded in inventory.
     */
    public static boolean isUnequipped(MLU mlu){
        if (mlu.isEnabled()) {
            Set<?> sstset = mlu.getSSTSet();
            return (sstset.contains(CardSST.UEQ));
        }
        // if there is no card type we return UEQ
        return (mlu.getCTypeInventory() == null);
    }


}
