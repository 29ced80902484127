/*
 * Backs a read-only dialog showing configured and measured DMT rates for one MLP entity.
 * initFromView resolves the MLP from the view's AID, takes its DMT record and that record's
 * upstream and downstream channels, and the getters read from those. Rate limits and rate
 * adaptation modes come from the rate and SNR margin profiles, which are fetched on first request
 * and kept. Current, previous and attainable rates are read on each call from the MLP, the DMT
 * record or the channels.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTRateProfilesSet.DMTRateProfileEntry;
import com.belreNex.metalight.DMTSNRMarginProfilesSet.DMTSNRMarginProfileEntry;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPDMT;
import com.belreNex.metalight.MLPDMTChannel;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class DMTMLPRateDetailsDialogModel extends DialogModel {

    /**
     * Non-null once initFromView returns, since that method dereferences it; the mlp != null
     * checks below only matter before initialisation.
     */
    private MLP mlp;
    private MLPDMT mlpDmt;
    /**
     * Profile caches, filled by the profile getters on the first successful lookup and never
     * refreshed afterwards.
     */
    private DMTRateProfileEntry dmtRateProfileEntry;
    private DMTSNRMarginProfileEntry dmtSNRProfileEntry;
    public MLPDMTChannel dmtChannelUS;
    public MLPDMTChannel dmtChannelDS;

    public DMTMLPRateDetailsDialogModel() {
    }

    @Override
    public boolean performEdit() {
        /* No edit on this panel */
        return true;
    }

    @Override
    public void initFromView(ConfigView cview) {
        super.initFromView(cview);
        CAid aid = cview.getModel().getAid();
        mlp = (MLP) ne.getEntity(aid);
        mlpDmt = mlp.getMlpDmt();
        // The channel getters are called on mlpDmt directly, so the MLP must have a DMT record
        // here; the getters below still tolerate null channels.
        dmtChannelUS = mlpDmt.getMLPDMTChannelUS();
        dmtChannelDS = mlpDmt.getMLPDMTChannelDS();
    }

    public boolean isHSLCalibrating() {
        return mlp.getHSL().getCalibrationProgress().isInProgress();
    }

    /* *********************************** profiles start ***************************** */
    public DMTSNRMarginProfileEntry getSNRProfile() {
        // Looks up the profile only while nothing is cached; a null result is not stored, so the
        // lookup repeats on each call until a profile appears. mlpDmt is used without a check,
        // which relies on initFromView having set it.
        if (dmtSNRProfileEntry == null) {
            DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_SNRM_PROFILE);
            if (profile != null) {
                dmtSNRProfileEntry = (DMTSNRMarginProfileEntry) profile;
                return dmtSNRProfileEntry;
            }
        }

        return dmtSNRProfileEntry;
    }

    public DMTRateProfileEntry getRateProfile() {
        // Same caching as getSNRProfile, for the rate profile prefix.
        if (dmtRateProfileEntry == null) {
            DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_RATE_PROFILE);
            if (profile != null) {
                dmtRateProfileEntry = (DMTRateProfileEntry) profile;
                return dmtRateProfileEntry;
            }
        }

        return dmtRateProfileEntry;
    }

    /* *********************************** profiles end ***************************** */

    /**
     * @return the rateAdjModeUS
     */
    public DMTRateMode getRateAdjModeUS() {
        // Adaptation modes come from the SNR margin profile; the repeated getSNRProfile call
        // returns the cached entry.
        if (getSNRProfile() != null) {
            return getSNRProfile().getRateModeUS();
        }
        return null;
    }

    /**
     * @return the rateAdjModeDS
     */
    public DMTRateMode getRateAdjModeDS() {
        if (getSNRProfile() != null) {
            return getSNRProfile().getRateModeDS();
        }
        return null;
    }

    /**
     * @return the minRateUS
     */
    public Integer getMinRateUS() {
        // The rate limits read the cached field after getRateProfile reports non-null, which is
        // the same entry that call returned.
        if (getRateProfile() != null) {
            return dmtRateProfileEntry.getUsMinRate();
        }
        return null;
    }

    /**
     * @return the minRateDS
     */
    public Integer getMinRateDS() {
        if (getRateProfile() != null) {
            return dmtRateProfileEntry.getDsMinRate();
        }
        return null;
    }

    /**
     * @return the maxRateUS
     */
    public Integer getMaxRateUS() {
        if (getRateProfile() != null) {
            return dmtRateProfileEntry.getUsMaxRate();
        }
        return null;
    }

    /**
     * @return the maxRateDS
     */
    public Integer getMaxRateDS() {
        if (getRateProfile() != null) {
            return dmtRateProfileEntry.getDsMaxRate();
        }
        return null;
    }

    /**
     * @return the currentRateUS
     */
    public Integer getCurrentRateUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelCurRate();
        }
        return null;
    }

    /**
     * @return the currentRateDS
     */
    public Integer getCurrentRateDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelCurRate();
        }
        return null;
    }

    /**
     * @return the attainableRateUS
     */
    public Integer getAttainableRateUS() {
        // Attainable rates are per-line values held on the DMT record, not per channel.
        if (mlpDmt != null) {
            return mlpDmt.getLineAttanInrateUs();
        }
        return null;
    }

    /**
     * @return the attainableRateDS
     */
    public Integer getAttainableRateDS() {
        if (mlpDmt != null) {
            return mlpDmt.getLineAttanInrateDs();
        }
        return null;
    }

    @Override
    public Object[] getTitleParams() {
        // The title arguments are, in order, the MLP's AID, the node configuration and the TID;
        // mlp must already be set by initFromView.
        return new Object[]{mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }
    
    /**
     * get the DS line current rate in MLP AID
     */
    public Integer getDSLineCurrentRate(){
        // Line rates come from the MLP itself, while the net rates below come from the DMT
        // channels.
        if (mlp != null) {
            return mlp.getDsCurrRate();
        }
        return null;
    }
    /**
     * get the US line current rate in MLP AID
     */
    public Integer getUSLineCurrentRate() {
        if (mlp != null) {
            return mlp.getUsCurrRate();
        }
        return null;
    }

    /**
     * get the DS net Current Rate
     */
    public Integer getDSNetCurrentRate() {
        // Returns the same value as getCurrentRateDS, and the US counterpart likewise matches
        // getCurrentRateUS.
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelCurRate();
        }
        return null;
    }

    /**
     * get the US net Current Rate
     */
    public Integer getUSNetCurrentRate() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelCurRate();
        }
        return null;
    }

    /**
     * get the DS line Previous Calibration Rate in MLP AID
     */
    public Integer getDSLinePrevCalibRate() {
        // The line's previous calibration rates are read from the MLP, not from the channels.
        if (mlp != null) {
            return mlp.getDsPrevCalibRate();
        }
        return null;
    }
    /**
     * get the US line Previous Calibration Rate in MLP AID
     */
    public Integer getUSLinePrevCalibRate() {
        if (mlp != null) {
            return mlp.getUsPrevCalibRate();
        }
        return null;
    }
    /**
     * get the previous synchronization time of day
     */
    public String getLinePrevSynchTos() {
        if (mlp != null) {
            return mlp.getDmtPrevSynchTod();
        }
        return null;
    }
    /**
     * getDSNetPrevCalibRate 
     */
    public Integer getDSNetPrevCalibRate() {
        // Net previous rates use the channel's data previous rate; getUSNetDataPrevCalibRate
        // returns the same value as getUSNetPrevCalibRate.
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelDataPrevRate();
        }
        return null;
    }
    /**
     * getUSNetPrevCalibRate 
     */
    public Integer getUSNetPrevCalibRate() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelDataPrevRate();
        }
        return null;
    }
    /**
     * getUSNetDataPrevCalibRate
     */
    public Integer getUSNetDataPrevCalibRate() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelDataPrevRate();
        }
        return null;
    }

    public boolean isModelCO() {
        // Asks the product support object on ne on each call and does not depend on mlp or the DMT
        // record.
        return ne.getIProductSupport().isModel700CO();
    }
}
