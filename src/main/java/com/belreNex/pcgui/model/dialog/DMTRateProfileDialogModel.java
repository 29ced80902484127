/*
 * Dialog model for DMT rate profiles. Each getter shows the resolved entry's value, or the entry
 * class default when none is resolved (a new profile that is not being pasted). Setters stage
 * rates and ratios that performEdit sends in one update call, and success is read from the set's
 * failure flag.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTRateProfilesSet;
import com.belreNex.metalight.DMTRateProfilesSet.DMTRateProfileEntry;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.view.ConfigView;

public class DMTRateProfileDialogModel extends DMTParentProfileDialogModel {

	/**
	 * Staged values stay null until their setters run and are passed to the update as they are.
	 */
	private Integer dsMinRate;
	private Integer dsMaxRate;
	private Integer usMinRate;
	private Integer usMaxRate;

	private String dsRatio;
	private String usRatio;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		((DMTRateProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name, dsMaxRate, dsMinRate, usMinRate,
				usMaxRate, dsRatio, usRatio);
		return wasNotFailed();
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}
	
	public Integer getDsMinRate() {
		// The cast relies on getProfilesSet returning the rate set, whose entries are
		// DMTRateProfileEntry.
		DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
		if(entry != null) {
			return entry.getDsMinRate();
		}
		return DMTRateProfileEntry.getDefaultDsMinRate();
	}

	public void setDsMinRate(Integer dsMinRate) {
		this.dsMinRate = dsMinRate;
	}

	public Integer getDsMaxRate() {
		DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
		if(entry != null) {
			return entry.getDsMaxRate();
		}
		return DMTRateProfileEntry.getDefaultDsMaxRate();
	}

	public void setDsMaxRate(Integer dsMaxRate) {
		this.dsMaxRate = dsMaxRate;
	}

	public Integer getUsMinRate() {
		DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
		if(entry != null) {
			return entry.getUsMinRate();
		}
		return DMTRateProfileEntry.getDefaultUsMinRate();
	}

	public void setUsMinRate(Integer usMinRate) {
		this.usMinRate = usMinRate;
	}

	public Integer getUsMaxRate() {
		DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
		if(entry != null) {
			return entry.getUsMaxRate();
		}
		return DMTRateProfileEntry.getDefaultUsMaxRate();
	}

	public void setUsMaxRate(Integer usMaxRate) {
		this.usMaxRate = usMaxRate;
	}

	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTRateProfilesSet();
	}

	/**
	 * Fixed literal limits returned for the dialog's rate and ratio inputs; they are separate from
	 * the INVALID_* values taken from DMTRateProfilesSet below.
	 */
	public int getMinMinimumRate() {
		return 192;
	}

	public int getMinMaximumRate() {
		return 1000;
	}

	public int getMaxRate() {
		return 150000;
	}

	public int getMinRatio() {
		return 1;
	}

	public int getMaxRatio() {
		return 20;
	}

	/**
	 * These values come from the set's constants rather than local literals.
	 */
	public Integer getInvalidMaxRate() {
		return DMTRateProfilesSet.INVALID_MAX_RATE;
	}

	public Integer getInvalidDSMinRate() {
		return DMTRateProfilesSet.INVALID_DS_MIN_RATE;
	}

	public Integer getInvalidUSMinRate() {
		return DMTRateProfilesSet.INVALID_US_MIN_RATE;
	}

	/**
	 * Ratios are handled as strings, unlike the Integer rates.
	 */
	public String getDsRatio() {
		DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
		if(entry != null) {
			return entry.getDsRatio();
		}
		return DMTRateProfileEntry.getDefaultDsRatio();
	}

	public String getUsRatio() {
		DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfileAidEntry();
		if(entry != null) {
			return entry.getUsRatio();
		}
		return DMTRateProfileEntry.getDefaultUsRatio();
	}

	public void setDsRatio(String dsRatio) {
		this.dsRatio = dsRatio;
	}

	public void setUsRatio(String usRatio) {
		this.usRatio = usRatio;
	}
}
