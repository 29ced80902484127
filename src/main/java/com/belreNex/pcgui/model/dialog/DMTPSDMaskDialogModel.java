/*
 * Edits the upstream PSD mask of a mode-specific DMT profile. The profile comes from the view's
 * selection or, in paste mode, from a copy-source AID. Every getter resolves the profile through
 * getModeProfile(), so switching paste mode changes which profile the AID, mode and mask come
 * from. The mask given by setMask() is written back by performEdit().
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.DMTParentProfilesView;
import com.belreNex.util.DMTPSDMask;

import java.util.ArrayList;
import java.util.List;

public class DMTPSDMaskDialogModel extends DialogModel implements IDMTPSDMaskModel {

	protected DMTModeSpecProfileEntry profileEntry;

	protected DMTModeSpecProfilesSet modeProfileSet;

	protected boolean pasteData = false;

	protected String copyProfileAid;

	private DMTPSDMask mask;

	/**
	 * profileEntry stays null when nothing is selected, and the mode getters then return null or
	 * an empty AID.
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		IAgentEntity[] selectedEntities = ((DMTParentProfilesView) view).getSelectedEntities();
		if (selectedEntities != null && selectedEntities.length > 0)
			profileEntry = (DMTModeSpecProfileEntry) ((DMTParentProfilesView) view).getSelectedProfileEntry();
		modeProfileSet = ne.getDMTModeSpecProfilesSet();
	}
	
	public DMTXTSMode getMode() {
		DMTModeSpecProfileEntry modeProfile = getModeProfile();
		if (modeProfile != null)
			return modeProfile.getXtsMode();

		return null;
	}

	/**
	 * Returns an empty string, not null, when no profile resolves.
	 */
	public String getProfileAID() {
		DMTModeSpecProfileEntry modeProfile = getModeProfile();
		if (modeProfile != null)
			return modeProfile.getProfileAid();
		return "";
	}

	public DMTPSDMask getPsdMaskUs() {
		DMTModeSpecProfileEntry modeProfile = getModeProfile();
		if (modeProfile != null)
			return modeProfile.getPsdMaskUs();
		return null;
	}

	@Override
	public Object[] getTitleParams() {
		String profileAid = getProfileAID();
		if (profileAid != null)
			return new Object[] {profileAid};

		return new Object[0];
	}
	
	/**
	 * Writes under getProfileAID(), so in paste mode the mask is written to the copy-source
	 * profile's AID. The result is true whatever the update does.
	 */
	public boolean performEdit() {
		modeProfileSet.updateProfileEntry(getProfileAID(), this.mask);
		return true;
	}

	/**
	 * A null mode is not VDSL2, so it gets the non-VDSL2 values here and in getSubCarriesCount().
	 */
	public int getMaxScIndex() {
		DMTXTSMode mode = getMode();
		if (DMTXTSMode.VDSL2.equals(mode))
			return 16;
		return 4;
	}

	public int getSubCarriesCount() {
		DMTXTSMode mode = getMode();
		if (DMTXTSMode.VDSL2.equals(mode))
			return 4095;
		return 512;
	}
	
	public double getMaxValue() {
		return 190.0;
	}
	
	public double getMinValue() {
		return 0.0;
	}

	public static double getValueToMultiple() {
		return -0.5;
	}

	public static double getValidValueRange() {
		return 0.5;
	}

	public boolean isPasteData() {
		return pasteData;
	}

	public void setPasteData(boolean pasteData) {
		this.pasteData = pasteData;
	}
	
	public void setCopyProfileAid(String copyProfileAid) {
		this.copyProfileAid = copyProfileAid;
	}

	/**
	 * In paste mode the profile is looked up by copyProfileAid each call. Otherwise the entry
	 * chosen at init is used.
	 */
	protected DMTModeSpecProfileEntry getModeProfile() {
		if (isPasteData())
			return (DMTModeSpecProfileEntry) modeProfileSet.getProfile(copyProfileAid);
		return profileEntry;
	}

	/**
	 * Lists the other profiles with the same mode whose upstream mask has at least one breakpoint.
	 * This needs getMode() to be non-null, since mode.equals is called on it.
	 */
	public List<DMTModeSpecProfileEntry> getCurrentModeProfiles() {
		DMTXTSMode mode = getMode();
		List<DMTModeSpecProfileEntry> list = new ArrayList<DMTModeSpecProfileEntry>();
		DMTModeSpecProfileEntry[] entries = modeProfileSet.getProfilesEntries();
		for (DMTModeSpecProfileEntry modeSpecProfileEntry : entries) {
			if (!modeSpecProfileEntry.getProfileAid().equals(getProfileAID())) {
				if (mode.equals(modeSpecProfileEntry.getXtsMode())) {
					DMTPSDMask mask = modeSpecProfileEntry.getPsdMaskUs();
					if (mask != null && mask.getAllBreakpoints().size() > 0)
						list.add(modeSpecProfileEntry);
				}
			}
		}
		return list;
	}

	public DMTPSDMask getMask() {
		return mask;
	}

	/**
	 * Staged only. Nothing reaches the profile set until performEdit().
	 */
	public void setMask(DMTPSDMask mask) {
		this.mask = mask;
	}

}
