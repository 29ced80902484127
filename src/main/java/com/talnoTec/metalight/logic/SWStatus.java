/*
 * Defines the named states of a software load and maps progress objects onto them. For
 * copy-revision progress, products that support simple download are judged by the failed,
 * in-progress and completed flags, tested in that order. Other products map each upgrade state to
 * the status of the same meaning. Software outside the ML range is judged by its own flags, and
 * either method returns null when nothing matches.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CopyRevProgress;
import com.talnoTec.metalight.SWNonML;
import com.talnoTec.mlenum.UpgState;

public class SWStatus extends StringEnumeration {

    /**
     * Private, so only the constants declared here exist as SWStatus values.
     */
    private SWStatus(String value) { super(value); }

    /**
     * Lookup uses the string value, not the field name, so "COMMIT-FAILED" finds COMMIT_FAILED
     * while "COMMIT_FAILED" does not match it.
     */
    public static SWStatus valueOf(String value) { return (SWStatus) getByValue(value, SWStatus.class); }

    // ML software/firmware
    public static final SWStatus COMMITING    = new SWStatus("COMMITING");
    public static final SWStatus COMMITED     = new SWStatus("COMMITED");
    public static final SWStatus COMMIT_FAILED = new SWStatus("COMMIT-FAILED");
    public static final SWStatus LOADING      = new SWStatus("LOADING");
    public static final SWStatus LOADED       = new SWStatus("LOADED");
    public static final SWStatus LOAD_FAILED  = new SWStatus("LOAD-FAILED");
    public static final SWStatus INVOKING     = new SWStatus("INVOKING");
    public static final SWStatus INVOKED      = new SWStatus("INVOKED");
    public static final SWStatus INVOKE_FAILED = new SWStatus("INVOKE-FAILED");
    public static final SWStatus CANC_INVOKE   = new SWStatus("CANC-INVOKE");
    public static final SWStatus CANC_LOAD     = new SWStatus("CANC-LOAD");
    public static final SWStatus OK           = new SWStatus("OK");

    // non ML software/firmware
    public static final SWStatus IDLE           = new SWStatus("IDLE");
    public static final SWStatus STOPPEDLOAD    = new SWStatus("STOPPEDLOAD");
    public static final SWStatus CANCELLING_LOAD = new SWStatus("CANCELLING-LOAD");
    public static final SWStatus CANCELLING_INVOKE = new SWStatus("CANCELLING-INVOKE");

    /**
     * Can return null, both when no simple-download flag is set and when the upgrade state matches
     * none of the listed states.
     */
    public static SWStatus getSWStatus(CopyRevProgress copyRevProgress) {

        SWStatus ret = null;

        if (copyRevProgress.getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
            // Failure is tested first, so progress that reports both failed and in progress yields
            // LOAD_FAILED.
            if (copyRevProgress.isFailed()) {
                ret = SWStatus.LOAD_FAILED;
            } else if (copyRevProgress.isInProgress()) {
                ret = SWStatus.LOADING;
            } else if (copyRevProgress.isCompleted()) {
                ret = SWStatus.LOADED;
            }
        } else {
            // Each branch pairs an upgrade state with the status of the same name; any other
            // state, or null, leaves ret null.
            UpgState state = copyRevProgress.getUpgradeState();

            if (state == UpgState.LOADING) {
                ret = SWStatus.LOADING;
            } else if (state == UpgState.LOADED) {
                ret = SWStatus.LOADED;
            } else if (state == UpgState.LOAD_FAILED) {
                ret = SWStatus.LOAD_FAILED;
            } else if (state == UpgState.CANC_LOAD) {
                ret = SWStatus.CANC_LOAD;
            } else if (state == UpgState.INVOKING) {
                ret = SWStatus.INVOKING;
            } else if (state == UpgState.INVOKED) {
                ret = SWStatus.INVOKED;
            } else if (state == UpgState.INVOKE_FAILED) {
                ret = SWStatus.INVOKE_FAILED;
            } else if (state == UpgState.CANC_INVOKE) {
                ret = SWStatus.CANC_INVOKE;
            } else if (state == UpgState.COMMITING) {
                ret = SWStatus.COMMITING;
            } else if (state == UpgState.COMMITED) {
                ret = SWStatus.COMMITED;
            }
        }

        return ret;
    }

    /**
     * Returns null for null software and when none of the four flags is set.
     */
    public static SWStatus getSWStatus(SWNonML software) {
        SWStatus ret = null;

        if (software == null) {
            return null;
        }

        if (software.isFailed()) {
            ret = SWStatus.LOAD_FAILED;
        } else if (software.isInProgress()) {
            ret = SWStatus.LOADING;
        } else if (software.isCompleted()) {
            ret = SWStatus.LOADED;
        } else if (software.isDelete()) {
            ret = SWStatus.IDLE;
        }

        return ret;
    }

}
