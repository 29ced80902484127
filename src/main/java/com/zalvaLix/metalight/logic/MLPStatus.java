/*
 * Derives the statuses shown for an MLP from its enabled flag, primary state, secondary-state
 * (SST) string, qualification value, alarms and the state of its HSL. There are three separate
 * derivations: operational sync status, qualification status and information status. Each has an
 * overload that first looks the MLP up on the element by its aid. The SST is split on "&" into
 * tokens and matched with ParseUtil.findString. The boolean helpers wrap the derivations and
 * compare the result against a single constant.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.Qual;
import com.dalmetro.util.ParseUtil;

import java.util.StringTokenizer;

/**
 * MLPStatus contains all the possible MLP Operational Statuses.
 */
public class MLPStatus extends StringEnumeration {

    /** MLP Synchronized. */
    public static final MLPStatus SYNC =      new MLPStatus("SYNC");
    /** MLP is not synchronized */
    public static final MLPStatus NOSYNC =    new MLPStatus("NOSYNC");
    /** MLP Attempting to transition to SYNC */
    public static final MLPStatus TRYSYNC =   new MLPStatus("TRYSYNC");
    /** MLP state is unknown */
    public static final MLPStatus UNKNOWN =         new MLPStatus("UNKNOWN");
    /** MLP is in Maintenance state. Only valid when status is derived from PrimaryState */
    public static final MLPStatus MAINT =         new MLPStatus("MAINT");
    /** MLP is deactivated. Only valid when status is derived from PrimaryState */
    public static final MLPStatus DEACT =          new MLPStatus("DEACT");
    /** MLP is qualified */
    public static final MLPStatus QUAL =          new MLPStatus("QUAL");
    /** MLP is qualified at fix rate */
    public static final MLPStatus QFIXRATE =      new MLPStatus("QFIXRATE");
    /** MLP is not qualified */
    public static final MLPStatus QNOTQUAL =      new MLPStatus("QNOTQUAL");
    /** MLP failed to synchronize during qualification. */
    public static final MLPStatus QNOSYNC =      new MLPStatus("QNOSYNC");
    /** MLP qualification failed due to low rate. */
    public static final MLPStatus QLOWRATE =      new MLPStatus("QLOWRATE");
    /** MLP qualification failed due to excessive crosstalk. */
    public static final MLPStatus QEXCCROSSTALK =  new MLPStatus("QEXCCROSSTALK");
    /** The rate of the MLP was reduced */
    public static final MLPStatus QRATEREDUCED =  new MLPStatus("QRATEREDUCED");
    /** MLP is currently qualifying. */
    public static final MLPStatus QUALIFYING =    new MLPStatus("QUALIFYING");
    /** MLP is currently adjusting. */
    public static final MLPStatus QADJUSTING =    new MLPStatus("QADJUSTING");
    /** MLP is being added. */
    public static final MLPStatus QADDING =       new MLPStatus("QADDING");
    /** Card containing the MLP has been removed from service */
    public static final MLPStatus EQPTOUT =       new MLPStatus("EQPTOUT");
    /** Card containing the MLP is initializing */
    public static final MLPStatus CARDINIT =       new MLPStatus("CARDINIT");
    /** No signal exists */
    public static final MLPStatus NOSIGNAL =       new MLPStatus("NOSIGNAL");
    /** Loss of synchronization. */
    public static final MLPStatus LOSSYNC =       new MLPStatus("LOSSYNC");
    /** Loss of Sync Word (LOSW). */
    public static final MLPStatus LOSW =          new MLPStatus("LOSW");
    /** Code violation alarm. */
    public static final MLPStatus CVL =           new MLPStatus("CVL");
    /** MLP is enabled and active */
    public static final MLPStatus ACTIVE =        new MLPStatus("ACTIVE");
    /** MLP failure */
    public static final MLPStatus FAILURE =       new MLPStatus("FAILURE");
    /** MLP is swapped */
    public static final MLPStatus SWAPPED =        new MLPStatus("SWAPPED");
    public static final MLPStatus AINS =  new MLPStatus("AINS");

    /** Private Constructor */

    private MLPStatus(String status) {
        super(status);
    }

    /** Factory method that returns the appropriate MLPStatus for the MLP with the given aid. */
    public static MLPStatus getOperationalStatus(MLPAid mlpid, MetaLightNE ne){
        // The entity found for the aid is cast to MLP, so the aid must name an MLP on this
        // element.
        return getOperationalStatus((MLP)ne.getEntity(mlpid));
    }

    public static MLPStatus getQualificationStatus(MLPAid mlpid, MetaLightNE ne) {
        return getQualificationStatus((MLP)ne.getEntity(mlpid));
    }

    public static MLPStatus getInformationStatus(MLPAid mlpid, MetaLightNE ne) {
        return getInformationStatus((MLP)ne.getEntity(mlpid));
    }

    /**
     * Checks run in a fixed order, and the first match wins. A disabled MLP gives NOSYNC. OOS_MT
     * gives DEACT when the product supports MAINT_WARNING and MAINT otherwise. After that the SST
     * and qualification decide the result, so this method always returns a non-null status.
     */
    public static MLPStatus getOperationalStatus(MLP entity) {
        if ((entity.isEnabled())) {
            if(entity.getPrimaryState() == PrimaryState.OOS_MT) {
                if(entity.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING))
                    return DEACT;
                else
                    return MAINT;
            }
            /* check for reason of NOSYNC */

            String status = entity.getSST();
            // The SST must be non-null here, because StringTokenizer throws on a null string.
            // getQualificationStatus substitutes an empty string instead.
            StringTokenizer tok = new StringTokenizer(status,"&",false);
            String[] secondaryStates = new String[tok.countTokens()];
            for(int i=0; i<secondaryStates.length; i++) {
                // Tokens exclude the delimiter, so "SYNC&SGES" gives ["SYNC", "SGES"].
                secondaryStates[i] = tok.nextToken();
            }

            /* 1st: check, whether MLP is in state IN SYNC (regardless other states) */
            if(ParseUtil.findString( MLPSecondaryState.SYNC.toString(), secondaryStates, true ) != -1)
                return SYNC;
            // SYNC is tested before SGEO, so an SST of "SYNC&SGEO" reports SYNC, not UNKNOWN.
            if(ParseUtil.findString( MLPSecondaryState.SGEO.toString(), secondaryStates, true ) != -1)
                return UNKNOWN;

            /* 2nd: check, whether MLP is in state TRYSYNC */
            if(entity.getQual() != Qual.FLTEXCT && entity.getQual() != Qual.FLTLOWRATE && entity.getQual() != Qual.FLTNOSYNC &&
                    (entity.getQual() != Qual.NONE ||
                            entity.getMetaLightNE().getHSL(entity.getHSL()==null ? 1 : entity.getHSL().getIndexes()[0]).getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) != -1 ||
                                    entity.getMetaLightNE().getHSL(entity.getHSL()==null ? 1 : entity.getHSL().getIndexes()[0]).getSST().indexOf(HSLSecondaryState.DIAG.toString()) != -1 ||
                                    entity.getMetaLightNE().getHSL(entity.getHSL()==null ? 1 : entity.getHSL().getIndexes()[0]).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)) {
                // TRYSYNC requires that qualification has not failed (FLTEXCT, FLTLOWRATE or
                // FLTNOSYNC). It also requires either a qualification other than NONE, or an HSL
                // SST containing FIXRATE, DIAG or CALIBPEND. The HSL used is the first index of
                // the MLP's HSL aid, or 1 when the MLP has none. For example, qual NONE with HSL
                // SST "DIAG" gives TRYSYNC, and qual NONE with an HSL SST lacking those words
                // gives NOSYNC.
                return TRYSYNC;
            }
            return NOSYNC;
        }
        return NOSYNC;
    }

    /**
     * Failed and in-progress qualification values map straight to a status. OK is refined by the
     * SST, and NONE by the HSL's calibration mode. A disabled MLP, or any other qualification
     * value, gives null.
     */
    public static MLPStatus getQualificationStatus(MLP entity) {
        if ((entity.isEnabled())) {
            Qual q = entity.getQual();
            if (q == Qual.FLTEXCT )
                return QEXCCROSSTALK ;
            if (q == Qual.FLTNOSYNC)
                return QNOSYNC ;
            if (q == Qual.FLTLOWRATE)
                return QLOWRATE ;
            if (q == Qual.EXEC)
                return QUALIFYING ;
            if (q == Qual.ADD)
                return QADDING ;
            if (q == Qual.OK){

                String status = entity.getSST();
                // A null SST becomes an empty string, which yields zero tokens, so an OK
                // qualification with no SST reports QUAL.
                StringTokenizer tok = new StringTokenizer(status == null ? "" : status,"&",false);
                String[] secondaryStates = new String[tok.countTokens()];
                for(int i=0; i<secondaryStates.length; i++) {
                    secondaryStates[i] = tok.nextToken();
                }

                // ADJUST is tested before LOWRATE, so an SST of "ADJUST&LOWRATE" reports
                // QADJUSTING.
                if(ParseUtil.findString( MLPSecondaryState.ADJUST.toString(), secondaryStates, true ) != -1)
                    return QADJUSTING ;
                if(ParseUtil.findString( MLPSecondaryState.LOWRATE.toString(), secondaryStates, true ) != -1)
                    return QRATEREDUCED;

                return QUAL ;
            }
            if (q == Qual.NONE){
                // The HSL is chosen as in getOperationalStatus: the first index of the MLP's HSL
                // aid, or 1 when that aid is null. FIXRATE calibration gives QFIXRATE and any
                // other mode gives QNOTQUAL.
                HSLCalibMode cm = HSLCalibMode.getCalibMode(entity.getMetaLightNE().getHSL(entity.getHSL()==null ? 1 : entity.getHSL().getIndexes()[0]));
                if(cm == HSLCalibMode.FIXRATE)
                    return QFIXRATE ;
                else
                    return QNOTQUAL ;}
        }
        return null;
    }

    /**
     * Returns the first match in this order: maintenance state, SGEO, INIT, SWAPPED, LOS (from the
     * SST or an alarm), then the LOSYNC, LOSW and CVL alarms, then FLT, then ACTIVE. A disabled
     * MLP, or one that matches none of these, gives null.
     */
    public static MLPStatus getInformationStatus(MLP entity) {
        if ((entity.isEnabled())) {
            String status = entity.getSST();
            if(entity.getPrimaryState() == PrimaryState.OOS_MT) {
                if(entity.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING))
                    return DEACT;
                else
                    return MAINT;
            }

            // This needs a non-null SST, as in getOperationalStatus; only the maintenance check
            // before it runs without tokenising.
            StringTokenizer tok = new StringTokenizer(status,"&",false);
            String[] secondaryStates = new String[tok.countTokens()];
            for(int i=0; i<secondaryStates.length; i++) {
                secondaryStates[i] = tok.nextToken();
            }

            if(ParseUtil.findString(MLPSecondaryState.SGEO.toString(), secondaryStates, true ) != -1)
                return EQPTOUT;
            if(ParseUtil.findString(MLPSecondaryState.INIT.toString(), secondaryStates, true ) != -1)
                return CARDINIT;
            if(ParseUtil.findString(MLPSecondaryState.SWAPPED.toString(), secondaryStates, true ) != -1)
                return SWAPPED;
            // LOS counts whether it appears as an SST token or as a raised alarm, and it outranks
            // the alarm-only checks that follow.
            if(ParseUtil.findString(MLPSecondaryState.LOS.toString(), secondaryStates, true ) != -1 || entity.isAlarmed(ConditionType.LOS))
                return NOSIGNAL;
            if(entity.isAlarmed(ConditionType.LOSYNC))
                return LOSSYNC;
            if(entity.isAlarmed(ConditionType.LOSW))
                return LOSW;
            if(entity.isAlarmed(ConditionType.CVL))
                return CVL;
            if(ParseUtil.findString( MLPSecondaryState.FLT.toString(), secondaryStates, true ) != -1)
                return FAILURE;
            if(ParseUtil.findString(MLPSecondaryState.ACTIVE.toString(), secondaryStates, true ) != -1)
                return ACTIVE;
        }
        return null;
    }

    /**
     * A null qualification status, which covers a disabled MLP, counts as not qualified. QFIXRATE
     * and QRATEREDUCED also count as not qualified.
     */
    public static boolean isQual(MLP entity) {
        MLPStatus sst = getQualificationStatus(entity);
        if(sst == null)
            return false;
        return sst.equals(MLPStatus.QUAL);
    }

    /**
     * Only SYNC counts as synchronized; TRYSYNC, UNKNOWN, maintenance and NOSYNC all give false.
     */
    public static boolean isSynchronized(MLP entity) {
        MLPStatus sst = getOperationalStatus(entity);
        if(sst == null)
            return false;
        return sst.equals(MLPStatus.SYNC);
    }

    /**
     * True only while the MLP is qualified and its SST holds ADJUST.
     */
    public static boolean isAdjusting(MLP entity) {
        MLPStatus sst = getQualificationStatus(entity);
        if(sst == null)
            return false;
        return sst.equals(MLPStatus.QADJUSTING);
    }


    public static boolean isProtected(MLP entity) {
         if ((entity.isEnabled())) {
             // The SST is upper-cased and then searched for the SGES text as a substring, not
             // matched as a whole token; it must be non-null when the MLP is enabled.
             String status = entity.getSST().toUpperCase();
            return status.indexOf(MLPSecondaryState.SGES.toString())>=0;
         }
         return false;
    }

}
