/*
 * Builds a read-only view model for a dialog that shows rate details for the DMT part of one MLP
 * entity. initFromView resolves the MLP from the view's AID and reads its DMT object and both
 * channels. The getters then combine three sources: lazily cached rate and SNR margin profiles for
 * configured limits, channel values for net rates, and line-level values from the MLP and DMT
 * objects. Values that are not available come back as null.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.metalight.DMTRateProfilesSet.DMTRateProfileEntry;
import com.talnoTec.metalight.DMTSNRMarginProfilesSet.DMTSNRMarginProfileEntry;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPDMT;
import com.talnoTec.metalight.MLPDMTChannel;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTMLPRateDetailsDialogModel extends DialogModel {

	private MLP mlp;
	private MLPDMT mlpDmt;
	private DMTRateProfileEntry dmtRateProfileEntry;
	private DMTSNRMarginProfileEntry dmtSNRProfileEntry;
	public MLPDMTChannel dmtChannelUS;
	public MLPDMTChannel dmtChannelDS;

	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		CAid aid = view.getModel().getAid();
		mlp = (MLP) ne.getEntity(aid);
		mlpDmt = mlp.getMlpDmt();
		// mlpDmt is dereferenced here directly, so initFromView requires the MLP to have a DMT
		// object.
		dmtChannelUS = mlpDmt.getMLPDMTChannelUS();
		dmtChannelDS = mlpDmt.getMLPDMTChannelDS();
	}

	public boolean isHSLCalibrating() {
		return mlp.getHSL().getCalibrationProgress().isInProgress();
	}
	

	/**
	 * Caches the first non-null current SNR margin profile; a null result leaves the field empty,
	 * so the lookup repeats on the next call.
	 */
	public DMTSNRMarginProfileEntry getSNRProfile() {
		if (dmtSNRProfileEntry == null) {
			DMTParentProfileEntry profile = mlpDmt
					.getCurrentProfile(AIDPrefix.DMT_SNRM_PROFILE);
			if (profile != null) {
				dmtSNRProfileEntry = (DMTSNRMarginProfileEntry) profile;
				return dmtSNRProfileEntry;
			}
		}
		return dmtSNRProfileEntry;
	}

	public DMTRateProfileEntry getRateProfile() {
		if (dmtRateProfileEntry == null) {
			DMTParentProfileEntry profile = mlpDmt
					.getCurrentProfile(AIDPrefix.DMT_RATE_PROFILE);
			if (profile != null) {
				dmtRateProfileEntry = (DMTRateProfileEntry) profile;
				return dmtRateProfileEntry;
			}
		}
		return dmtRateProfileEntry;
	}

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

	public Integer getMinRateUS() {
		if (getRateProfile() != null) {
			return dmtRateProfileEntry.getUsMinRate();
		}
		return null;
	}

	public Integer getMinRateDS() {
		if (getRateProfile() != null) {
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

	/**
	 * Attainable rates are line-level values from the DMT object, not from a channel or a profile.
	 */
	public Integer getAttainableRateUS() {
		if (mlpDmt != null) {
			return mlpDmt.getLineAttanInrateUs();
		}
		return null;
	}

	public Integer getAttainableRateDS() {
		if (mlpDmt != null) {
			return mlpDmt.getLineAttanInrateDs();
		}
		return null;
	}

	/**
	 * Title arguments, in order: the MLP's AID, the node configuration and the node TID.
	 */
	@Override
	public Object[] getTitleParams() {
		return new Object[] { mlp.getAid(), ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}

	/**
	 * Line rates come from the MLP itself, while the Net getters below read the DMT channels;
	 * getDSNetCurrentRate returns the same value as getCurrentRateDS.
	 */
	public Integer getDSLineCurrentRate() {
		if(mlp!=null){
			return mlp.getDsCurrRate();
		}
		return null;
	}
	public Integer getUSLineCurrentRate() {
		if(mlp!=null){
			return mlp.getUsCurrRate();
		}
		return null;
	}
	
	public Integer getDSNetCurrentRate() {
		if(dmtChannelDS!=null){
			return dmtChannelDS.getDmtChannelCurRate();
		}
		return null;
	}
	public Integer getUSNetCurrentRate() {
		if(dmtChannelUS!=null){
			return dmtChannelUS.getDmtChannelCurRate();
		}
		return null;
	}

	public Integer getDSLinePrevCalibRate() {
		if(mlp!=null){
			return mlp.getDsPrevCalibRate();
		}
		return null;
	}
	public Integer getUSLinePrevCalibRate() {
		if(mlp!=null){
			return mlp.getUsPrevCalibRate();
		}
		return null;
	}
	
	/**
	 * Returns the value from the MLP's getDmtPrevSynchTod unchanged, as a String.
	 */
	public String getLinePrevSynchTos() {
		if(mlp!=null){
			return mlp.getDmtPrevSynchTod();
		}
		return null;
	}
	
	public Integer getDSNetPrevCalibRate() {
		if(dmtChannelDS!=null){
			return dmtChannelDS.getDmtChannelDataPrevRate();
		}
		return null;
	}
	
	/**
	 * getUSNetPrevCalibRate and getUSNetDataPrevCalibRate both return the upstream channel's
	 * previous data rate; the downstream side has only one such getter.
	 */
	public Integer getUSNetPrevCalibRate() {
		if(dmtChannelUS!=null){
			return dmtChannelUS.getDmtChannelDataPrevRate();
		}
		return null;
	}
	
	public Integer getUSNetDataPrevCalibRate() {
		if(dmtChannelUS!=null){
			return dmtChannelUS.getDmtChannelDataPrevRate();
		}
		return null;
	}

	/**
	 * Not cached; each call queries the product support of ne.
	 */
	public boolean isModelCO() {
		return ne.getIProductSupport().isModel700CO();
	}
}
