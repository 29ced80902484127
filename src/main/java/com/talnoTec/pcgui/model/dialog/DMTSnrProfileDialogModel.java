/*
 * Backs a dialog that edits one DMT SNR-margin profile. Each getter reads the profile entry that
 * getProfileAidEntry returns and casts it to an SNR-margin entry. When that lookup returns null,
 * the getter falls back to a static default of the entry class. Setters only store edited values
 * in fields. performEdit then sends those fields in one updateProfileEntry call on the inherited
 * profile set. The getters never read these fields back, so displayed values always come from the
 * stored entry or from the defaults.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTSNRMarginProfilesSet;
import com.talnoTec.metalight.DMTSNRMarginProfilesSet.DMTSNRMarginProfileEntry;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.mlenum.DMTVirtualNoise;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTSnrProfileDialogModel extends DMTParentProfileDialogModel {
	/**
	 * Pending edits. Each stays null until its setter is called, and performEdit passes whatever
	 * is held, null included, to updateProfileEntry.
	 */
	private Integer targetSnrmDS;
	private Integer targetSnrmUS;
	private Integer minNoiseMarginDS;
	private Integer minNoiseMarginUS;
	private Integer maxNoiseMarginDS;
	private Integer maxNoiseMarginUS;
	/**
	 * Virtual-noise mode and rate mode per direction. Like the integer fields, they are only
	 * written out by performEdit.
	 */
	private DMTVirtualNoise snrModeDS;
	private DMTVirtualNoise snrModeUS;
	private DMTRateMode rateModeDS;
	private DMTRateMode rateModeUS;
	private Integer upshiftSNRDS;
	private Integer upshiftSNRUS;
	private Integer downshiftSNRDS;
	private Integer downshiftSNRUS;
	private Integer upshiftMinTimeDS;
	private Integer upshiftMinTimeUS;
	private Integer downshiftMinTimeUS;
	private Integer downshiftMinTimeDS;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}

	/**
	 * Writes the held values as one update of the entry named by profileAid and name. The cast
	 * requires the inherited dmtProfileSet to be a DMTSNRMarginProfilesSet; any other type throws
	 * ClassCastException. The boolean comes from wasNotFailed, not from the update call, so
	 * success depends on the parent's failure state.
	 */
	@Override
	public boolean performEdit() {
		((DMTSNRMarginProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name, targetSnrmDS, targetSnrmUS,
				minNoiseMarginDS, minNoiseMarginUS, snrModeDS, snrModeUS, rateModeDS, rateModeUS, upshiftSNRDS,
				upshiftSNRUS, downshiftSNRDS, downshiftSNRUS, upshiftMinTimeDS, upshiftMinTimeUS, downshiftMinTimeUS,
				downshiftMinTimeDS);	
		return wasNotFailed();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * Binds this model to the network element's SNR-margin profile set rather than to another DMT
	 * profile set.
	 */
	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTSNRMarginProfilesSet();
	}

	/**
	 * Returns the target margin stored in the selected entry, or the static default when
	 * getProfileAidEntry gives null. A value passed to setTargetSnrmDS is not returned here. It
	 * only reaches the entry through performEdit.
	 */
	public Integer getTargetSnrmDS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getTargetSnrmDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultTargetSnrmDS();
	}

	/**
	 * Stores the edit only; it changes neither the entry nor what the getter returns.
	 */
	public void setTargetSnrmDS(Integer targetSnrmDS) {
		this.targetSnrmDS = targetSnrmDS;
	}

	public Integer getTargetSnrmUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getTargetSnrmUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultTargetSnrmUS();
	}

	public void setTargetSnrmUS(Integer targetSnrmUS) {
		this.targetSnrmUS = targetSnrmUS;
	}

	/**
	 * Uses the same entry-or-default lookup as the integer getters, but for an enum, so the dialog
	 * shows a mode even before any profile is selected.
	 */
	public DMTVirtualNoise getSnrModeDS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getSnrModeDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultSnrModeDS();
	}

	public void setSnrModeDS(DMTVirtualNoise snrModeDS) {
		this.snrModeDS = snrModeDS;
	}

	public DMTVirtualNoise getSnrModeUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getSnrModeUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultSnrModeUS();
	}

	public void setSnrModeUS(DMTVirtualNoise snrModeUS) {
		this.snrModeUS = snrModeUS;
	}

	/**
	 * Like the SNR modes, the rate mode comes from the entry when present, otherwise from the
	 * static default for that direction.
	 */
	public DMTRateMode getRateModeDS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getRateModeDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultRateModeDS();
	}

	public void setRateModeDS(DMTRateMode rateModeDS) {
		this.rateModeDS = rateModeDS;
	}

	public DMTRateMode getRateModeUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getRateModeUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultRateModeUS();
	}

	public void setRateModeUS(DMTRateMode rateModeUS) {
		this.rateModeUS = rateModeUS;
	}

	public void setMinNoiseMarginDS(Integer minNoiseMarginDS) {
		this.minNoiseMarginDS = minNoiseMarginDS;
	}
	
	public void setMinNoiseMarginUS(Integer minNoiseMarginUS) {
		this.minNoiseMarginUS = minNoiseMarginUS;
	}
	
	public void setMaxNoiseMarginDS(Integer maxNoiseMarginDS) {
		this.maxNoiseMarginDS = maxNoiseMarginDS;
	}
	
	public void setMaxNoiseMarginUS(Integer maxNoiseMarginUS) {
		this.maxNoiseMarginUS = maxNoiseMarginUS;
	}
	
	/**
	 * The model's min-noise-margin value maps onto the entry's getMinSnrmDS, so the model and the
	 * entry use different names for the same setting.
	 */
	public Integer getMinNoiseMarginDS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getMinSnrmDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultMinNoiseMarginDS();	
	}
	
	public Integer getMinNoiseMarginUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getMinSnrmUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultMinNoiseMarginUS();	
	}
	
	public Integer getMaxNoiseMarginDS() {		
		return DMTSNRMarginProfileEntry.getDefaultMaxNoiseMarginDS();		
	}
	
	public Integer getMaxNoiseMarginUS() {		
		return DMTSNRMarginProfileEntry.getDefaultMaxNoiseMarginUS();		
	}
	
	/**
	 * This getter and the shift and min-time getters below repeat the lookup. Each casts
	 * getProfileAidEntry's result, so an entry of another DMT profile type throws
	 * ClassCastException rather than falling back to a default.
	 */
	public Integer getUpshiftSNRDS() {
		
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUpshiftSNRDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultUpshiftSNRDS();	
	}

	public void setUpshiftSNRDS(Integer upshiftSNRDS) {
		this.upshiftSNRDS = upshiftSNRDS;
	}

	public Integer getUpshiftSNRUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUpshiftSNRUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultUpshiftSNRUS();	
	}

	public void setUpshiftSNRUS(Integer upshiftSNRUS) {
		this.upshiftSNRUS = upshiftSNRUS;
	}

	public Integer getDownshiftSNRDS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getDownshiftSNRDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultDownshiftSNRDS();	
	}

	public void setDownshiftSNRDS(Integer downshiftSNRDS) {
		this.downshiftSNRDS = downshiftSNRDS;
	}

	public Integer getDownshiftSNRUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getDownshiftSNRUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultDownshiftSNRUS();	
	}

	public void setDownshiftSNRUS(Integer downshiftSNRUS) {
		this.downshiftSNRUS = downshiftSNRUS;
	}

	/**
	 * Minimum time values follow the same rule: entry first, then a per-direction static default.
	 */
	public Integer getUpshiftMinTimeDS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUpshiftMinTimeDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultUpshiftMinTimeDS();	
	}

	public void setUpshiftMinTimeDS(Integer upshiftMinTimeDS) {
		this.upshiftMinTimeDS = upshiftMinTimeDS;
	}

	public Integer getUpshiftMinTimeUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUpshiftMinTimeUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultUpshiftMinTimeUS();	
	}

	public void setUpshiftMinTimeUS(Integer upshiftMinTimeUS) {
		this.upshiftMinTimeUS = upshiftMinTimeUS;
	}

	public Integer getDownshiftMinTimeUS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getDownshiftMinTimeUS();
		else
			return DMTSNRMarginProfileEntry.getDefaultDownshiftMinTimeUS();	
	}

	public void setDownshiftMinTimeUS(Integer downshiftMinTimeUS) {
		this.downshiftMinTimeUS = downshiftMinTimeUS;
	}

	public Integer getDownshiftMinTimeDS() {
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getDownshiftMinTimeDS();
		else
			return DMTSNRMarginProfileEntry.getDefaultDownshiftMinTimeDS();	
	}

	public void setDownshiftMinTimeDS(Integer downshiftMinTimeDS) {
		this.downshiftMinTimeDS = downshiftMinTimeDS;
	}
	
	/**
	 * Fixed bounds read from constants of the entry class. They do not depend on the selected
	 * profile.
	 */
	public Integer getMinTargetNoise() {
		return DMTSNRMarginProfileEntry.TARGET_NOISE_MIN;
	}

	public Integer getMaxTargetNoise() {
		return DMTSNRMarginProfileEntry.TARGET_NOISE_MAX;
	}

	public Integer getMinNoiseMargin() {
		return DMTSNRMarginProfileEntry.NOISE_MARGIN_MIN;
	}

	public Integer getMaxNoiseMargin() {
		return DMTSNRMarginProfileEntry.NOISE_MARGIN_MAX;
	}
	
	/**
	 * Shift bounds are kept separate from the general noise-margin bounds above.
	 */
	public Integer getMinShiftNoiseMargin() {
		return DMTSNRMarginProfileEntry.SHIFT_NOISE_MARGIN_MIN;
	}

	public Integer getMaxShiftNoiseMargin() {
		return DMTSNRMarginProfileEntry.SHIFT_NOISE_MARGIN_MAX;
	}
	
	/**
	 * Interval-time bounds, also fixed constants of the entry class.
	 */
	public Integer getMinIntervalTime() {
		return DMTSNRMarginProfileEntry.INTERVAL_TIME_MIN;
	}

	public Integer getMaxIntervalTime() {
		return DMTSNRMarginProfileEntry.INTERVAL_TIME_MAX;
	}

}
