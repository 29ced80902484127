/*
 * Edits a mode-specific DMT profile in a dialog. Each getter reads the stored profile entry chosen
 * by getProfileAidEntry(), while each setter only stages a value in a private field. performEdit()
 * then sends all staged fields to the mode-specific profile set in one update. The static and
 * instance limit getters give the view default values and range bounds.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.mlenum.ADSL2ModeProfPsdMask;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTPSDShape;

public class DMTModeSpecProfileDialogModel extends DMTParentProfileDialogModel {

	/**
	 * Staged value, as are the fields below. Each stays null until its setter runs, and
	 * performEdit() passes null for any field that was never set.
	 */
	private DMTXTSMode xtsMode;

	private Integer dsMaxNomatp;

	private Integer usMaxNomatp;

	private Integer usMaxAggrXP;

	private ADSL2ModeProfPsdMask usPsdMaskSel;

	private DMTPSDShape psdShape;

	private BoolYN us0Disable;

	private String us0Mask;

	/**
	 * Only delegates. The profile entry is found lazily by the getters, not stored here.
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}

	/**
	 * The cast assumes the inherited profile set is the mode-specific one, as getProfilesSet()
	 * supplies. The boolean result comes from the inherited failure state, not from this call.
	 */
	public boolean performEdit() {
		((DMTModeSpecProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name, xtsMode, dsMaxNomatp, usMaxNomatp,
			usMaxAggrXP, usPsdMaskSel, psdShape, us0Disable, us0Mask);
		return wasNotFailed();
	}

	/**
	 * Falls back to the entry class's default mode when no profile is selected, so the dialog
	 * never shows a null mode. The other getters return null instead.
	 */
	public DMTXTSMode getXtsMode() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getXtsMode();

		return DMTModeSpecProfileEntry.getDefaultXtsMode();
	}

	public void setXtsMode(DMTXTSMode xtsMode) {
		this.xtsMode = xtsMode;
	}

	/**
	 * Reads the stored entry, not the staged field, so a value given to setDsMaxNomatp is not seen
	 * here until performEdit() has written it.
	 */
	public Integer getDsMaxNomatp() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getDsMaxNomatp();

		return null;
	}

	public void setDsMaxNomatp(Integer dsMaxNomatp) {
		this.dsMaxNomatp = dsMaxNomatp;
	}

	public Integer getUsMaxNomatp() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUsMaxNomatp();

		return null;
	}

	public static Integer getDefaultVdslUsMaxNomatp() {
		return 145;
	}

	public void setUsMaxNomatp(Integer usMaxNomatp) {
		this.usMaxNomatp = usMaxNomatp;
	}

	/**
	 * Unlike most getters, a missing entry yields the default of 80 rather than null.
	 */
	public Integer getUsMaxAggrXP() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUsMaxAggRXPower();

		return getDefaultUsMaxAggrXP();
	}

	/**
	 * True only when a profile exists and its stored upstream aggregate power equals 256, the same
	 * value getNoLimitUsMaxAggrXP() returns. A null value or no profile gives false.
	 */
	public boolean isNoLimitUsAggrXP() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			Integer usAggrXP = entry.getUsMaxAggRXPower();
			if (usAggrXP != null && usAggrXP.intValue() == 256)
				return true;
		}
		return false;
	}

	public static Integer getDefaultUsMaxAggrXP() {
		return 80;
	}

	public static Integer getDefaultUsMaxAggrTXP() {
		return 140;
	}

	public static Integer getDefaultAdslDsAggrRXP() {
		return 200;
	}

	public static Integer getDefaultVdslDsAggrRXP() {
		return 205;
	}

	// Value that marks an unlimited upstream aggregate power
	public static Integer getNoLimitUsMaxAggrXP() {
		return 256;
	}

	public void setUsMaxAggrXP(Integer usMaxAggrXP) {
		this.usMaxAggrXP = usMaxAggrXP;
	}

	public ADSL2ModeProfPsdMask getUsPsdMaskSel() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUsPsdMaskSel();

		return null;
	}

	public void setUsPsdMaskSel(ADSL2ModeProfPsdMask usPsdMaskSel) {
		this.usPsdMaskSel = usPsdMaskSel;
	}

	public DMTPSDShape getPsdShape() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getPsdShape();

		return null;
	}

	public void setPSDShape(DMTPSDShape psdShape) {
		this.psdShape = psdShape;
	}

	public BoolYN getUs0Disable() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUs0Disable();

		return null;
	}

	public void setUs0Disable(BoolYN us0Disable) {
		this.us0Disable = us0Disable;
	}
	
	public String getUs0Mask() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null)
			return entry.getUs0Mask();
		
		return null;
	}
	
	public void setUs0Mask(String us0Mask) {
		this.us0Mask = us0Mask;
	}

	/**
	 * Supplies the set that the inherited code searches by profile AID.
	 */
	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTModeSpecProfilesSet();
	}

	public static ADSL2ModeProfPsdMask getDefaultAdslUsPsdMaskSel() {
		return DMTModeSpecProfileEntry.getDefaultAdslUsPsdMaskSel();
	}
	
	/**
	 * These bound getters pass the profile set's constants through to the view for range checks.
	 */
	public Integer getMaxDSVdslNomatp() {
		return DMTModeSpecProfilesSet.MAX_DS_VDSL_NOMATP;
	}
	
	public Integer getMaxDSAdslNomatp() {
		return DMTModeSpecProfilesSet.MAX_DS_ADSL_NOMATP;
	}

	public Integer getMaxUSAdslNomatp() {
		return DMTModeSpecProfilesSet.MAX_US_ADSL_NOMATP;
	}

	public Integer getMinNomatp() {
		return DMTModeSpecProfilesSet.MIN_NOMATP;
	}

	public Integer getMinAggrXp() {
		return DMTModeSpecProfilesSet.MIN_AGGR_XP;
	}
	
	public Integer getMaxAggrXp() {
		return DMTModeSpecProfilesSet.MAX_AGGR_XP;
	}
}
