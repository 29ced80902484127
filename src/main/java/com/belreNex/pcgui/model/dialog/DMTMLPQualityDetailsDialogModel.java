/*
 * Backs a read-only dialog that shows DMT line quality settings and measured values for one MLP
 * entity. initFromView resolves the MLP from the view's AID through ne, then takes its DMT record
 * and that record's upstream and downstream channels, and the getters below read from those.
 * Configured values come from the current SNR margin, rate, INM, virtual noise and INP/delay
 * profiles. Each profile is fetched from the DMT record on first request and then kept in a field.
 * Measured values come straight from the channels or the DMT record, and most getters return null
 * when the object they read from is absent.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.DMTINMProfilesSet.DMTINMProfileEntry;
import com.belreNex.metalight.DMTInpDelayProfilesSet.DMTInpDelayProfileEntry;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.metalight.DMTRateProfilesSet.DMTRateProfileEntry;
import com.belreNex.metalight.DMTSNRMarginProfilesSet.DMTSNRMarginProfileEntry;
import com.belreNex.metalight.DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLPDMT;
import com.belreNex.metalight.MLPDMTChannel;
import com.belreNex.mlenum.DMTInpMode;
import com.belreNex.mlenum.DMTMinInp;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.mlenum.DMTVirtualNoise;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class DMTMLPQualityDetailsDialogModel extends DialogModel {

    /**
     * The MLP resolved in initFromView; isHSLCalibrating and getTitleParams dereference it without
     * a check, so they need initFromView to have run first.
     */
    private MLP mlp;
    /**
     * DMT record of the MLP; it may be null, in which case the channel fields stay null and the
     * guarded getters return null.
     */
    private MLPDMT mlpDmt;
    /**
     * Profile caches: each stays null until its getter finds a current profile, then holds that
     * entry for the rest of the model's life, so a later profile change on the DMT record is not
     * seen here.
     */
    private DMTRateProfileEntry dmtRateProfileEntry;
    private DMTSNRMarginProfileEntry dmtSNRProfileEntry;
    private DMTINMProfileEntry dmtIMNProfileEntry;
    private DMTVirtualNoiseProfileEntry dmtVNProfileEntry;
    private DMTInpDelayProfileEntry dmtInpDelayEntry;
    /**
     * Upstream and downstream channels, set only when mlpDmt is non-null; within this class they
     * are assigned only in initFromView.
     */
    public MLPDMTChannel dmtChannelUS;
    public MLPDMTChannel dmtChannelDS;

    public DMTMLPQualityDetailsDialogModel() {
    }

    @Override
    public boolean performEdit() {
        /* No edit on this panel */
        return true;
    }

    @Override
    public void initFromView(ConfigView cview) {
        // The base initialisation runs before ne is used for the entity lookup below.
        super.initFromView(cview);
        CAid aid = cview.getModel().getAid();
        // The entity found for the AID is cast to MLP, so the AID must name an MLP, and the lookup
        // must find one because mlp is dereferenced on the next line.
        mlp = (MLP) ne.getEntity(aid);
        mlpDmt = mlp.getMlpDmt();
        // Without a DMT record the channel fields keep their previous values (null on a fresh
        // model), so every channel getter returns null.
        if (mlpDmt != null) {
            dmtChannelUS = mlpDmt.getMLPDMTChannelUS();
            dmtChannelDS = mlpDmt.getMLPDMTChannelDS();
        }
    }

    public boolean isHSLCalibrating() {
        // Reads the calibration state on each call rather than caching it; none of the chain is
        // null-checked, so mlp must already be set.
        return mlp.getHSL().getCalibrationProgress().isInProgress();
    }

    /* *********************************** profiles start ***************************** */

    public DMTSNRMarginProfileEntry getSNRProfile() {
        // Looks up the profile only while none is cached and a DMT record exists. A null lookup
        // result is not stored, so the lookup is retried on each call; once found, the same entry
        // is returned from the field without asking the DMT record again. The cast assumes the
        // record returns an SNR margin entry for this prefix.
        if (dmtSNRProfileEntry == null && mlpDmt != null) {
            DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_SNRM_PROFILE);
            if (profile != null) {
                dmtSNRProfileEntry = (DMTSNRMarginProfileEntry) profile;
                return dmtSNRProfileEntry;
            }
        }

        return dmtSNRProfileEntry;
    }

    /**
     * Returns an empty string rather than null when there is no SNR profile. It reads the field
     * directly after calling getSNRProfile, which works because a non-null result of that call is
     * always the cached field.
     */
    public String getSNRProfileAid() {
        String profileAid = "";
        if (getSNRProfile() != null) {
            profileAid = dmtSNRProfileEntry.getProfileAid();
        }
        return profileAid;
    }

    /**
     * Same pattern as getSNRProfileAid: an empty string when no profile is current, otherwise the
     * cached entry's name.
     */
    public String getSNRProfileName() {
        String name = "";
        if (getSNRProfile() != null) {
            name = dmtSNRProfileEntry.getName();
        }
        return name;
    }

    public DMTRateProfileEntry getRateProfile() {
        // Same caching as getSNRProfile, applied to the rate profile prefix.
        if (dmtRateProfileEntry == null && mlpDmt != null) {
            DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_RATE_PROFILE);
            if (profile != null) {
                dmtRateProfileEntry = (DMTRateProfileEntry) profile;
                return dmtRateProfileEntry;
            }
        }

        return dmtRateProfileEntry;
    }

    public DMTINMProfileEntry getIMNProfile() {
        // Unlike the SNR and rate lookups, this checks only the cache, so mlpDmt must be non-null
        // whenever no INM profile has been cached yet.
        if (dmtIMNProfileEntry == null) {
            DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_INM_PROFILE);
            if (profile != null) {
                dmtIMNProfileEntry = (DMTINMProfileEntry) profile;
                return dmtIMNProfileEntry;
            }
        }

        return dmtIMNProfileEntry;
    }

    public DMTVirtualNoiseProfileEntry getVirtualNoiseProfile() {
        // As in getIMNProfile, only the cache is checked, so this needs a non-null mlpDmt until a
        // virtual noise profile has been cached.
        if (dmtVNProfileEntry == null) {
            DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_VN_PROFILE);
            if (profile != null) {
                dmtVNProfileEntry = (DMTVirtualNoiseProfileEntry) profile;
                return dmtVNProfileEntry;
            }
        }

        return dmtVNProfileEntry;
    }

    public DMTInpDelayProfileEntry getINPDelayProfile() {
        // Same caching as getSNRProfile, for the INP/delay profile prefix; every INP limit and
        // mode getter below goes through it.
        if (dmtInpDelayEntry == null && mlpDmt != null) {
            DMTParentProfileEntry profile = mlpDmt.getCurrentProfile(AIDPrefix.DMT_INP_DELAY_PROFILE);
            if (profile != null) {
                dmtInpDelayEntry = (DMTInpDelayProfileEntry) profile;
                return dmtInpDelayEntry;
            }
        }

        return dmtInpDelayEntry;
    }

    /* *********************************** profiles end ***************************** */

    /**
     * @return the rateAdjModeUS
     */
    public DMTRateMode getRateAdjModeUS() {
        // Rate adaptation modes are read from the SNR margin profile, not the rate profile; the
        // second getSNRProfile call returns the cached entry found by the first.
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
        // Configured limits come from the rate profile and are null when none is current; reading
        // the field after the check gives the same entry getRateProfile returned.
        if (getRateProfile() != null) {
            return getRateProfile().getUsMinRate();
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
        // Channel values are read from the channel objects on every call and are not cached in
        // this model.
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
     * @return the previousRateUS
     */
    public Integer getPreviousRateUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelDataPrevRate();
        }
        return null;
    }

    /**
     * @return the previousRateDS
     */
    public Integer getPreviousRateDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelDataPrevRate();
        }
        return null;
    }

    /**
     * @return the actTargetSnrMarginUS
     */
    public Integer getActTargetSnrMarginUS() {
        // Target and minimum SNR margins are taken from the configured SNR profile entry, not from
        // the channels.
        if (getSNRProfile() != null) {
            return dmtSNRProfileEntry.getTargetSnrmUS();
        }
        return null;
    }

    /**
     * @return the actTargetSnrMarginDS
     */
    public Integer getActTargetSnrMarginDS() {
        if (getSNRProfile() != null) {
            return dmtSNRProfileEntry.getTargetSnrmDS();
        }
        return null;
    }

    /**
     * @return the minSnrMarginUS
     */
    public Integer getMinSnrMarginUS() {
        if (getSNRProfile() != null) {
            return dmtSNRProfileEntry.getMinSnrmUS();
        }
        return null;
    }

    /**
     * @return the minSnrMarginDS
     */
    public Integer getMinSnrMarginDS() {
        if (getSNRProfile() != null) {
            return dmtSNRProfileEntry.getMinSnrmDS();
        }
        return null;
    }

    /**
     * @return the configuredSnrVnModeUS
     */
    public DMTVirtualNoise getConfiguredSnrVnModeUS() {
        // The configured mode comes from the profile as a DMTVirtualNoise, while the actual mode
        // below comes from the DMT record as a BoolYN, so the two are different types and cannot
        // be compared directly.
        if (getSNRProfile() != null) {
            return dmtSNRProfileEntry.getSnrModeUS();
        }
        return null;
    }

    /**
     * @return the actualSnrVnModeUS
     */
    public BoolYN getActualSnrVnModeUS() {
        if (mlpDmt != null) {
            return mlpDmt.getLineAsnrVModeUs();
        }
        return null;
    }

    /**
     * @return the configuredSnrVnModeDS
     */
    public DMTVirtualNoise getConfiguredSnrVnModeDS() {
        if (getSNRProfile() != null) {
            return dmtSNRProfileEntry.getSnrModeDS();
        }
        return null;
    }

    /**
     * @return the actualSnrVnModeDS
     */
    public BoolYN getActualSnrVnModeDS() {
        if (mlpDmt != null) {
            return mlpDmt.getLineAsnrVModeDs();
        }
        return null;
    }

    /**
     * @return the maxINPDelayUS
     */
    public Integer getMaxINPDelayUS() {
        // Limits for interleave delay and minimum INP come from the INP/delay profile; the
        // matching act values further down come from the channels.
        if (getINPDelayProfile() != null) {
            return dmtInpDelayEntry.getMaxInterleaveDelayUS();
        }
        return null;
    }

    /**
     * @return the maxINPDelayDS
     */
    public Integer getMaxINPDelayDS() {
        if (getINPDelayProfile() != null) {
            return dmtInpDelayEntry.getMaxInterleaveDelayDS();
        }
        return null;
    }

    /**
     * @return the actINPDelayUS
     */
    public Integer getActINPDelayUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelActDelay();
        }
        return null;
    }

    /**
     * @return the actINPDelayDS
     */
    public Integer getActINPDelayDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelActDelay();
        }
        return null;
    }

    /**
     * @return the minINPUS
     */
    public DMTMinInp getMinINPUS() {
        if (getINPDelayProfile() != null) {
            return dmtInpDelayEntry.getInpMinUS();
        }
        return null;
    }

    /**
     * @return the minINPDS
     */
    public DMTMinInp getMinINPDS() {
        if (getINPDelayProfile() != null) {
            return dmtInpDelayEntry.getInpMinDS();
        }
        return null;
    }

    /**
     * @return the actINPUS
     */
    public Integer getActINPUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelActInp();
        }
        return null;
    }

    /**
     * @return the actINPDS
     */
    public Integer getActINPDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelActInp();
        }
        return null;
    }

    /**
     * @return the iNPReportUS
     */
    public String getINPReportUS() {
        // The report is passed through as the channel's string, without any parsing here.
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelInprePort();
        }
        return null;
    }

    /**
     * @return the iNPReportDS
     */
    public String getINPReportDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelInprePort();
        }
        return null;
    }

    /**
     * @return the actSizeReedSolomonCodewordUS
     */
    public Integer getActSizeReedSolomonCodewordUS() {
        // Reed-Solomon and interleaving figures are per-channel values, each null when its channel
        // is absent.
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelNfec();
        }
        return null;
    }

    /**
     * @return the actSizeReedSolomonCodewordDS
     */
    public Integer getActSizeReedSolomonCodewordDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelNfec();
        }
        return null;
    }

    /**
     * @return the actSizeReedSolomonRedunByteUS
     */
    public Integer getActSizeReedSolomonRedunByteUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelRfec();
        }
        return null;
    }

    /**
     * @return the actSizeReedSolomonRedunByteDS
     */
    public Integer getActSizeReedSolomonRedunByteDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelRfec();
        }
        return null;
    }

    /**
     * @return the actNumBitOrSYMBUS
     */
    public Integer getActNumBitOrSYMBUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelLsymb();
        }
        return null;
    }

    /**
     * @return the actNumBitOrSYMBDS
     */
    public Integer getActNumBitOrSYMBDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelLsymb();
        }
        return null;
    }

    /**
     * @return the actInterleavingDepthUS
     */
    public Integer getActInterleavingDepthUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelIntLvDepth();
        }
        return null;
    }

    /**
     * @return the actInterleavingDepthDS
     */
    public Integer getActInterleavingDepthDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelIntLvDepth();
        }
        return null;
    }

    /**
     * @return the actInterleavingBlockLengthUS
     */
    public Integer getActInterleavingBlockLengthUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelIntLvbk();
        }
        return null;
    }

    /**
     * @return the actInterleavingBlockLengthDS
     */
    public Integer getActInterleavingBlockLengthDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelIntLvbk();
        }
        return null;
    }

    /**
     * @return the latencyPathUS
     */
    public Integer getLatencyPathUS() {
        if (dmtChannelUS != null) {
            return dmtChannelUS.getDmtChannelLPath();
        }
        return null;
    }

    /**
     * @return the latencyPathDS
     */
    public Integer getLatencyPathDS() {
        if (dmtChannelDS != null) {
            return dmtChannelDS.getDmtChannelLPath();
        }
        return null;
    }

    /**
     * @return the lineAtrellisDs
     */
    public BoolYN getLineAtrellisDs() {
        // Trellis flags are held on the DMT record itself rather than per channel, so they need
        // only mlpDmt.
        if (mlpDmt != null) {
            return mlpDmt.getLineAtrellisDs();
        }
        return null;
    }

    /**
     * @return the lineAtrellisUs
     */
    public BoolYN getLineAtrellisUs() {
        if (mlpDmt != null) {
            return mlpDmt.getLineAtrellisUs();
        }
        return null;
    }

    /**
     * @return the iNPProfileMode
     */
    public DMTInpMode getINPProfileMode() {
        // The INP mode also comes from the INP/delay profile, so it is null whenever
        // getINPDelayProfile finds nothing.
        if (getINPDelayProfile() != null) {
            return dmtInpDelayEntry.getInpMode();
        }
        return null;
    }
    
    public boolean isModelCO() {
        // Asks the product support object on ne on each call and does not touch mlp or the DMT
        // record.
        return ne.getIProductSupport().isModel700CO();
    }
    
    
    @Override
    public Object[] getTitleParams() {
        // The title arguments are, in order, the MLP's AID, the node configuration and the TID;
        // mlp must be set, so this needs initFromView to have run first.
        return new Object[]{mlp.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

}
