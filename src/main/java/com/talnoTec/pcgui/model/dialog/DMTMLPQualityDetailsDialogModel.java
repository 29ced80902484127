/*
 * Builds a read-only view model for a dialog that shows line quality details for the DMT part of
 * one MLP entity, upstream and downstream. initFromView resolves the MLP from the view's AID and
 * picks up the DMT object and its two channels, and every getter depends on that call having run
 * first. Configured limits come from profile entries that are looked up lazily by AID prefix and
 * then cached in fields. Actual values are read fresh from the channel objects or the DMT object
 * on each call. A missing source gives null (or an empty string) rather than a default value.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.DMTINMProfilesSet.DMTINMProfileEntry;
import com.talnoTec.metalight.DMTInpDelayProfilesSet.DMTInpDelayProfileEntry;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTRateProfilesSet.DMTRateProfileEntry;
import com.talnoTec.metalight.DMTSNRMarginProfilesSet.DMTSNRMarginProfileEntry;
import com.talnoTec.metalight.DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.metalight.MLPDMTChannel;
import com.talnoTec.mlenum.DMTInpMode;
import com.talnoTec.mlenum.DMTMinInp;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.mlenum.DMTVirtualNoise;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTMLPQualityDetailsDialogModel extends DialogModel {

	/**
	 * Set only by initFromView; isHSLCalibrating and getTitleParams dereference it with no null
	 * check, so initFromView must have run first.
	 */
	private MLP mlp;
	private MLPDMT mlpDmt;
	/**
	 * Profile caches: each stays null until its getter finds a current profile, and once set it is
	 * never refreshed, so a profile that changes after the first lookup is not seen by this
	 * instance.
	 */
	private DMTRateProfileEntry dmtRateProfileEntry;
	private DMTSNRMarginProfileEntry dmtSNRProfileEntry;
	private DMTINMProfileEntry dmtIMNProfileEntry;
	private DMTVirtualNoiseProfileEntry dmtVNProfileEntry;
	private DMTInpDelayProfileEntry dmtInpDelayEntry;
	/**
	 * Assigned only when mlpDmt exists; every getter backed by a channel tests these for null and
	 * returns null instead of a value.
	 */
	public MLPDMTChannel dmtChannelUS;
	public MLPDMTChannel dmtChannelDS;

	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The entity registry ne resolves the AID taken from the view's model; the cast assumes
		// that AID names an MLP and throws ClassCastException otherwise.
		CAid aid = view.getModel().getAid();
		mlp = (MLP) ne.getEntity(aid);
		mlpDmt = mlp.getMlpDmt();
		// mlpDmt may be null, in which case both channel fields stay null and the channel getters
		// return null; the IMN and virtual noise profile getters still dereference mlpDmt and
		// would throw.
		if (mlpDmt != null) {
			dmtChannelUS = mlpDmt.getMLPDMTChannelUS();
			dmtChannelDS = mlpDmt.getMLPDMTChannelDS();
		}
	}

	
	public boolean isHSLCalibrating() {
		return mlp.getHSL().getCalibrationProgress().isInProgress();
	}
	
	
	/**
	 * On the first call with mlpDmt present, asks for the current SNR margin profile and caches
	 * it. If none is current, the field stays null and the next call queries again. The cast
	 * relies on that prefix yielding a DMTSNRMarginProfileEntry.
	 */
	public DMTSNRMarginProfileEntry getSNRProfile() {
		if (dmtSNRProfileEntry == null && mlpDmt != null) {
			DMTParentProfileEntry profile = mlpDmt
					.getCurrentProfile(AIDPrefix.DMT_SNRM_PROFILE);
			if (profile != null) {
				dmtSNRProfileEntry = (DMTSNRMarginProfileEntry) profile;
				return dmtSNRProfileEntry;
			}
		}
		return dmtSNRProfileEntry;
	}

	/**
	 * Calls getSNRProfile first so the cache field is filled before it is dereferenced. Returns ""
	 * rather than null so a label can show it directly.
	 */
	public String getSNRProfileAid() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getProfileAid();
		}
		return "";
	}

	public String getSNRProfileName() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getName();
		}
		return "";
	}

	/**
	 * Same caching scheme as getSNRProfile, for the rate profile keyed by DMT_RATE_PROFILE.
	 */
	public DMTRateProfileEntry getRateProfile() {
		if (dmtRateProfileEntry == null && mlpDmt != null) {
			DMTParentProfileEntry profile = mlpDmt
					.getCurrentProfile(AIDPrefix.DMT_RATE_PROFILE);
			if (profile != null) {
				dmtRateProfileEntry = (DMTRateProfileEntry) profile;
				return dmtRateProfileEntry;
			}
		}
		return dmtRateProfileEntry;
	}

	public DMTINMProfileEntry getIMNProfile() {
		if (dmtIMNProfileEntry == null) {
			DMTParentProfileEntry profile = mlpDmt
					.getCurrentProfile(AIDPrefix.DMT_INM_PROFILE);
			if (profile != null) {
				dmtIMNProfileEntry = (DMTINMProfileEntry) profile;
				return dmtIMNProfileEntry;
			}
		}
		return dmtIMNProfileEntry;
	}

	public DMTVirtualNoiseProfileEntry getVirtualNoiseProfile() {
		if (dmtVNProfileEntry == null) {
			DMTParentProfileEntry profile = mlpDmt
					.getCurrentProfile(AIDPrefix.DMT_VN_PROFILE);
			if (profile != null) {
				dmtVNProfileEntry = (DMTVirtualNoiseProfileEntry) profile;
				return dmtVNProfileEntry;
			}
		}
		return dmtVNProfileEntry;
	}

	public DMTInpDelayProfileEntry getINPDelayProfile() {
		if (dmtInpDelayEntry == null && mlpDmt != null) {
			DMTParentProfileEntry profile = mlpDmt
					.getCurrentProfile(AIDPrefix.DMT_INP_DELAY_PROFILE);
			if (profile != null) {
				dmtInpDelayEntry = (DMTInpDelayProfileEntry) profile;
				return dmtInpDelayEntry;
			}
		}
		return dmtInpDelayEntry;
	}

	/**
	 * The second getSNRProfile call hits the cache filled by the first, so no extra lookup
	 * happens; the value is the configured rate mode from the SNR margin profile.
	 */
	public DMTRateMode getRateAdjModeUS() {
		if (getSNRProfile() != null) {
			return getSNRProfile().getRateModeUS();
		}
		return null;
	}

	public DMTRateMode getRateAdjModeDS() {
		if (getSNRProfile() != null) {
			return getSNRProfile().getRateModeDS();
		}
		return null;
	}

	/**
	 * Rate limits come from the configured rate profile, while the current and previous rates
	 * further down are read from the channel objects.
	 */
	public Integer getMinRateUS() {
		if (getRateProfile() != null) {
			return getRateProfile().getUsMinRate();
		}
		return null;
	}

	public Integer getMinRateDS() {
		if (getRateProfile() != null) {
			// Reads the cached field, which getRateProfile has just filled because it returned
			// non-null.
			return dmtRateProfileEntry.getDsMinRate();
		}
		return null;
	}

	public Integer getMaxRateUS() {
		if (getRateProfile() != null) {
			return dmtRateProfileEntry.getUsMaxRate();
		}
		return null;
	}

	public Integer getMaxRateDS() {
		if (getRateProfile() != null) {
			return dmtRateProfileEntry.getDsMaxRate();
		}
		return null;
	}

	/**
	 * A null channel, meaning no DMT data, yields null rather than zero.
	 */
	public Integer getCurrentRateUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelCurRate();
		}
		return null;
	}

	public Integer getCurrentRateDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelCurRate();
		}
		return null;
	}

	public Integer getPreviousRateUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelDataPrevRate();
		}
		return null;
	}

	public Integer getPreviousRateDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelDataPrevRate();
		}
		return null;
	}

	public Integer getActTargetSnrMarginUS() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getTargetSnrmUS();
		}
		return null;
	}

	public Integer getActTargetSnrMarginDS() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getTargetSnrmDS();
		}
		return null;
	}

	public Integer getMinSnrMarginUS() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getMinSnrmUS();
		}
		return null;
	}

	public Integer getMinSnrMarginDS() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getMinSnrmDS();
		}
		return null;
	}

	/**
	 * The configured mode is a DMTVirtualNoise from the SNR profile, while the actual mode below
	 * is a BoolYN read from the DMT object, so the two have different types.
	 */
	public DMTVirtualNoise getConfiguredSnrVnModeUS() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getSnrModeUS();
		}
		return null;
	}

	public BoolYN getActualSnrVnModeUS() {
		if (mlpDmt != null) {
			return mlpDmt.getLineAsnrVModeUs();
		}
		return null;
	}

	public DMTVirtualNoise getConfiguredSnrVnModeDS() {
		if (getSNRProfile() != null) {
			return dmtSNRProfileEntry.getSnrModeDS();
		}
		return null;
	}

	public BoolYN getActualSnrVnModeDS() {
		if (mlpDmt != null) {
			return mlpDmt.getLineAsnrVModeDs();
		}
		return null;
	}

	/**
	 * Delay limits and the minimum INP come from the INP/delay profile; the actual delay and INP
	 * come from the channels.
	 */
	public Integer getMaxINPDelayUS() {
		if (getINPDelayProfile() != null) {
			return dmtInpDelayEntry.getMaxInterleaveDelayUS();
		}
		return null;
	}

	public Integer getMaxINPDelayDS() {
		if (getINPDelayProfile() != null) {
			return dmtInpDelayEntry.getMaxInterleaveDelayDS();
		}
		return null;
	}

	public Integer getActINPDelayUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelActDelay();
		}
		return null;
	}

	public Integer getActINPDelayDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelActDelay();
		}
		return null;
	}

	public DMTMinInp getMinINPUS() {
		if (getINPDelayProfile() != null) {
			return dmtInpDelayEntry.getInpMinUS();
		}
		return null;
	}

	public DMTMinInp getMinINPDS() {
		if (getINPDelayProfile() != null) {
			return dmtInpDelayEntry.getInpMinDS();
		}
		return null;
	}

	public Integer getActINPUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelActInp();
		}
		return null;
	}

	public Integer getActINPDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelActInp();
		}
		return null;
	}

	public String getINPReportUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelInprePort();
		}
		return null;
	}

	public String getINPReportDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelInprePort();
		}
		return null;
	}

	/**
	 * Forward error correction and interleaving values pass straight through from the channel
	 * objects, with no conversion or range check.
	 */
	public Integer getActSizeReedSolomonCodewordUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelNfec();
		}
		return null;
	}

	public Integer getActSizeReedSolomonCodewordDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelNfec();
		}
		return null;
	}

	public Integer getActSizeReedSolomonRedunByteUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelRfec();
		}
		return null;
	}

	public Integer getActSizeReedSolomonRedunByteDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelRfec();
		}
		return null;
	}

	public Integer getActNumBitOrSYMBUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelLsymb();
		}
		return null;
	}

	public Integer getActNumBitOrSYMBDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelLsymb();
		}
		return null;
	}

	public Integer getActInterleavingDepthUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelIntLvDepth();
		}
		return null;
	}

	public Integer getActInterleavingDepthDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelIntLvDepth();
		}
		return null;
	}

	public Integer getActInterleavingBlockLengthUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelIntLvbk();
		}
		return null;
	}

	public Integer getActInterleavingBlockLengthDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelIntLvbk();
		}
		return null;
	}

	public Integer getLatencyPathUS() {
		if (dmtChannelUS != null) {
			return dmtChannelUS.getDmtChannelLPath();
		}
		return null;
	}

	public Integer getLatencyPathDS() {
		if (dmtChannelDS != null) {
			return dmtChannelDS.getDmtChannelLPath();
		}
		return null;
	}

	/**
	 * Like the channel getters, returns null when initFromView found no mlpDmt.
	 */
	public BoolYN getLineAtrellisDs() {
		if (mlpDmt != null) {
			return mlpDmt.getLineAtrellisDs();
		}
		return null;
	}

	public BoolYN getLineAtrellisUs() {
		if (mlpDmt != null) {
			return mlpDmt.getLineAtrellisUs();
		}
		return null;
	}
	
	/**
	 * Shares the cached INP/delay profile with the delay and minimum INP getters, so all of them
	 * read the same profile instance.
	 */
	public DMTInpMode getINPProfileMode() {
		if (getINPDelayProfile()!=null) {
			return dmtInpDelayEntry.getInpMode();
		}
		return null;
	}
	
	/**
	 * Asks the product support of ne, inherited from DialogModel, on every call; the answer is not
	 * cached.
	 */
	public boolean isModelCO() {
		return ne.getIProductSupport().isModel700CO();
	}

	
	/**
	 * Title arguments, in order: the MLP's AID, the node configuration and the node TID; mlp must
	 * already be set by initFromView.
	 */
	@Override
	public Object[] getTitleParams() {
		return new Object[] { mlp.getAid(), ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}
}
