/*
 * Edits one mode-specific DMT profile from a dialog. Getters read the entry for the current
 * profile AID through getProfileAidEntry and fall back to a fixed default or null when there is no
 * entry. Setters only stage values in private fields, and getters never read those fields, so a
 * value set here is not returned by its getter. performEdit sends every staged field, with the
 * inherited profileAid and name, to the mode-spec profiles set in a single update call, so all
 * setters must run before it. Static helpers expose default values and forward the set's range
 * limits.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.mlenum.ADSL2ModeProfPsdMask;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTPSDShape;

@SuppressWarnings("serial")
public class DMTModeSpecProfileDialogModel extends DMTParentProfileDialogModel {
	
	/**
	 * Staged edit values. Each starts null and performEdit sends it unchanged, so a field that was
	 * never set reaches updateProfileEntry as null.
	 */
	private DMTXTSMode xtsMode;
	
	private Integer dsMaxNomatp;
	
	private Integer usMaxNomatp;
	
	private Integer usMaxAggrXP;
	
	private ADSL2ModeProfPsdMask usPsdMaskSel;

	private DMTPSDShape psdShape;

	private BoolYN us0Disable;

	private String us0Mask;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}
	
	/**
	 * The cast requires dmtProfileSet to be a DMTModeSpecProfilesSet. The success flag comes from
	 * wasNotFailed after the update, not from a return value of updateProfileEntry.
	 */
	@Override
	public boolean performEdit() {
		((DMTModeSpecProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name, xtsMode,
				dsMaxNomatp, usMaxNomatp, usMaxAggrXP, usPsdMaskSel, psdShape,us0Disable,us0Mask);
		return wasNotFailed();
	}
	
	/**
	 * With no entry for the current AID, the mode falls back to the entry class default. The
	 * xtsMode field set by setXtsMode is not consulted.
	 */
	public DMTXTSMode getXtsMode() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getXtsMode();
		}
		return DMTModeSpecProfileEntry.getDefaultXtsMode();
	}

	public void setXtsMode(DMTXTSMode xtsMode) {
		this.xtsMode = xtsMode;
	}
	
	/**
	 * @return the dsMaxNomatp
	 */
	public Integer getDsMaxNomatp() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getDsMaxNomatp();
		}
		return null;
	}

	/**
	 * @param dsMaxNomatp the dsMaxNomatp to set
	 */
	public void setDsMaxNomatp(Integer dsMaxNomatp) {
		this.dsMaxNomatp = dsMaxNomatp;
	}

	/**
	 * @return the usMaxNomatp
	 */
	public Integer getUsMaxNomatp() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUsMaxNomatp();
		}
		return null;
	}
	
	public static Integer getDefaultVdslUsMaxNomatp() {
		return 145;
	}
	
	/**
	 * @param usMaxNomatp the usMaxNomatp to set
	 */
	public void setUsMaxNomatp(Integer usMaxNomatp) {
		this.usMaxNomatp = usMaxNomatp;
	}	

	/**
	 * @return the usMaxAggrXP
	 */
	public Integer getUsMaxAggrXP() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		
		if (entry != null) {
			return entry.getUsMaxAggRXPower();
		}
		// Without an entry the fallback is the literal 80, the same value that
		// getDefaultUsMaxAggrXP returns.
		return 80;
	}
	
	public boolean isNoLimitUsAggrXP() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		
		if (entry != null) {
			Integer usAggrXP = entry.getUsMaxAggRXPower();
			// The null check comes first because comparing with == unboxes usAggrXP. 256 is the
			// value getNoLimitUsMaxAggrXP returns, so this reports whether the stored entry holds
			// that no-limit value. With no entry the method returns false.
			if (usAggrXP != null && usAggrXP == 256) {
				return true;
			}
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
	
	public static Integer getNoLimitUsMaxAggrXP() {
		return 256;
	}
	
	/**
	 * @param usMaxAggrXP the usMaxAggrXP to set
	 */
	public void setUsMaxAggrXP(Integer usMaxAggrXP) {
		this.usMaxAggrXP = usMaxAggrXP;
	}

	/**
	 * @return the usPsdMaskSel
	 */
	public ADSL2ModeProfPsdMask getUsPsdMaskSel() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUsPsdMaskSel();
		}
		return null;
	}

	/**
	 * @param usPsdMaskSel the usPsdMaskSel to set
	 */
	public void setUsPsdMaskSel(ADSL2ModeProfPsdMask usPsdMaskSel) {
		this.usPsdMaskSel = usPsdMaskSel;
	}

	public DMTPSDShape getPsdShape() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getPsdShape();
		}
		return null;
	}
	
	public void setPSDShape(DMTPSDShape psdShape) {
		this.psdShape = psdShape;
	}

	public BoolYN getUs0Disable() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUs0Disable();
	   	}
		return null;
	}
	
	public void setUs0Disable(BoolYN us0Disable) {
		this.us0Disable = us0Disable;
	}

	public String getUs0Mask() {
		DMTModeSpecProfileEntry entry = (DMTModeSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUs0Mask();
	   	}
		return null;
	}
	
	public void setUs0Mask(String us0Mask) {
		this.us0Mask = us0Mask;
	}
	
	/**
	 * @see com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel#getProfilesSet()
	 */
	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTModeSpecProfilesSet();
	}
	
	public static ADSL2ModeProfPsdMask getDefaultAdslUsPsdMaskSel() {
		return DMTModeSpecProfileEntry.getDefaultAdslUsPsdMaskSel();
	}
	
	/**
	 * These accessors only forward constants of DMTModeSpecProfilesSet, so a limit is changed
	 * there, not here.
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
