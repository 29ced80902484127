/*
 * Backs the line spectrum profile dialog: getters read the currently selected profile entry from
 * getProfileAidEntry, or fall back to the class defaults of DMTLineSpecProfileEntry when none is
 * selected, while setters store the user's choices in fields. performEdit then hands profileAid,
 * name and those stored fields to the line spec profiles set's updateProfileEntry and reports
 * success through wasNotFailed. Mode profile names are resolved into entries of the network
 * element's mode spec profiles set, with the localized NONE label meaning no profile. Setters must
 * run before performEdit, because any field never set is passed as null.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.DMTLineSpecProfilesSet;
import com.talnoTec.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.talnoTec.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.mlenum.DMTXTSE;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

public class DMTLineSpectrumProfileDialogModel extends DMTParentProfileDialogModel  {

	/**
	 * Edited values collected by the setters; they are only read by performEdit.
	 */
	private String xtseMode;
	private List<String> vdsl2Profiles;
	private String adsl2ModeProfileIndex;
	private String adsl2PlusModeProfileIndex;
	private List<String> vdsl2ModeProfilesIndex;
	/**
	 * Localized text looked up once, when the class is loaded.
	 */
	public static final String NOT_AVAILABLE = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogModel.NotAvailable");
	
	@Override
	public void initFromView(ConfigView theConfigView) {
		super.initFromView(theConfigView);
	}
	
	@Override
	public boolean performEdit() {
		((DMTLineSpecProfilesSet)dmtProfileSet).updateProfileEntry(	profileAid,name,xtseMode,
																	vdsl2Profiles,adsl2ModeProfileIndex,
																	adsl2PlusModeProfileIndex,vdsl2ModeProfilesIndex);
																	
		// The result is not taken from updateProfileEntry; success is read afterwards from the
		// inherited failure state.
		return wasNotFailed();
	}
	
	/**
	 * Copies the mode spec profile entries into a new list, so a null array yields an empty list
	 * rather than null.
	 */
	public List<DMTModeSpecProfileEntry> getAllProfiles() {
		List <DMTModeSpecProfileEntry> dmtEntriesList = new ArrayList<DMTModeSpecProfileEntry>();
		DMTModeSpecProfileEntry [] modeSpecProfilesEntries =
				dmtProfileSet.getMetaLightNE(). getDMTModeSpecProfilesSet().getProfilesEntries();		
		if (modeSpecProfilesEntries != null)
		{
			for (DMTModeSpecProfileEntry element : modeSpecProfilesEntries) {
				dmtEntriesList.add(element);
			}
		}
		return dmtEntriesList;
	}
	
	/**
	 * Uses DMTXTSMode.ADSL2X as the mode for ADSL2+.
	 */
	public DMTXTSE getADSL2PLUSTechnolgy() {
		return getTechnology(DMTXTSMode.ADSL2X);
	}

	public String getVdsl2Profiles() {
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getVdsl2Profiles();
		}
		return DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}
	
	/**
	 * Unlike the VDSL2 getters, no default is used when nothing is selected; the result is an
	 * empty string.
	 */
	public String getXtse() {
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getXtse();
		}
		return "";
	}

	public void setVdsl2Profiles(List<String> vdsl2Profiles) {
		this.vdsl2Profiles = vdsl2Profiles;
	}
	
	/**
	 * Yields the matching xtse of the selected entry, or null when no entry is selected or none of
	 * its xtse values matches tech.
	 */
	public DMTXTSE getTechnology (DMTXTSMode tech) {
		DMTXTSE dmtXtse = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			dmtXtse = getEntryTechnology(tech);
		}
		
		if (dmtXtse != null) {
			return dmtXtse;
		}
		return null;
	}

	/**
	 * Scans the entry's xtse list in order, so the first value that DMTXTSE.isMatchedTechnology
	 * accepts wins.
	 */
	private DMTXTSE getEntryTechnology (DMTXTSMode tech)
	{
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			ArrayList<DMTXTSE> listTech = entry.getXtseList();
			for(DMTXTSE xtse : listTech) {
				if (DMTXTSE.isMatchedTechnology(tech,xtse)) {
					return xtse;
				}
			}
		}
		return null;
	}
		
	public DMTXTSE getADSL2Technolgy() {
		return getTechnology(DMTXTSMode.ADSL2);
	}
	
	public DMTXTSE getVDSL2Technolgy() {
		return getTechnology(DMTXTSMode.VDSL2);
	}
	
	/**
	 * Supplies the line spec profiles set of ne as this dialog's profile set.
	 */
	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTLineSpecProfilesSet();
	}

	/**
	 * The localized NONE label stands for no mode profile and gives null; any other name is looked
	 * up in the mode spec profiles set and cast to DMTModeSpecProfileEntry.
	 */
	private DMTModeSpecProfileEntry getModeEntry(String profile) {
		// Check for none value
		if (GlobalResources.getLocalString(AIDPrefix.NONE).equals(profile)) {
			return null;
		}
		return (DMTModeSpecProfileEntry) getMetaLightNE(). getDMTModeSpecProfilesSet().getProfile(profile);
	}
	
	/**
	 * With an entry selected, a missing index becomes NONE and so resolves to null; with no entry,
	 * the default ADSL2 mode profile name is resolved instead.
	 */
	public DMTModeSpecProfileEntry getAdsl2ModeProfileIndex() {
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			modeIndex = entry.getAdsl2ModeProfileIndex();
			if (modeIndex == null) {
				modeIndex = GlobalResources.getLocalString(AIDPrefix.NONE);
			}
		} else {
			modeIndex = DMTLineSpecProfileEntry.getDefaultADSL2ModeProfile();
		}

		return getModeEntry(modeIndex);
	}
		
	/**
	 * Same resolution as the ADSL2 getter, using the ADSL2+ index and default.
	 */
	public DMTModeSpecProfileEntry getAdsl2PlusModeProfileIndex() {
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			modeIndex = entry.getAdsl2PlusModeProfileIndex();
			if (modeIndex == null) {
				modeIndex = GlobalResources.getLocalString(AIDPrefix.NONE);
			}
		} else {
			modeIndex = DMTLineSpecProfileEntry.getDefaultADSL2PlusModeProfile();
		}

		return getModeEntry(modeIndex);
	}
	
	public void setAdsl2ModeProfileIndex(String adsl2ModeProfileIndex) {
		this.adsl2ModeProfileIndex = adsl2ModeProfileIndex;
	}
	
	public void setAdsl2PlusModeProfileIndex(String adsl2PlusModeProfileIndex) {
		this.adsl2PlusModeProfileIndex = adsl2PlusModeProfileIndex;
	}
	
	/**
	 * Same resolution as the ADSL2 getter, using the VDSL2 index and default.
	 */
	public DMTModeSpecProfileEntry getVdsl2ModeProfileIndex() {
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			modeIndex = entry.getVdsl2ModeProfileIndex();
			if (modeIndex == null) {
				modeIndex = GlobalResources.getLocalString(AIDPrefix.NONE);
			}
		}  else {
			modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile();
		}

		return getModeEntry(modeIndex);
	}

	/**
	 * Unlike getVdsl2ModeProfileIndex, a null name from the entry is not replaced by NONE; it
	 * fails the NONE comparison in getModeEntry and reaches getProfile as null.
	 */
	public DMTModeSpecProfileEntry getVdsl2ModeProfile1Index() {
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			modeIndex = entry.getVdsl2ModeProfile1st();
		} else {
			modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile();
		};
		return getModeEntry(modeIndex);
	}
	
	public DMTModeSpecProfileEntry getVdsl2ModeProfile2Index() {
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			modeIndex = entry.getVdsl2ModeProfile2nd();
		} else {
			modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile();
		}
		return getModeEntry(modeIndex);
	}
	
	public DMTModeSpecProfileEntry getVdsl2ModeProfile3Index() {
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			modeIndex = entry.getVdsl2ModeProfile3rd();
		} else {
			modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile();
		}
		return getModeEntry(modeIndex);
	}
		
	/**
	 * Gives the raw first-slot string; with no entry it falls back to the default for the whole
	 * VDSL2 profiles value, the same one getVdsl2Profiles uses.
	 */
	public String getVdsl2Profile1() {
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getVdsl2Profile1st();
		}
		return DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}
	
	public String getVdsl2Profile2() {
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getVdsl2Profile2nd();
		}
		return  DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}
	
	public String getVdsl2Profile3() {
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getVdsl2Profile3rd();
		}
		return  DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}
	/**
	 * The stored list is passed to updateProfileEntry as its last argument.
	 */
	public void setVdsl2ModeProfileIndex(List<String> vdsl2ModeProfileIndex) {
		this.vdsl2ModeProfilesIndex = vdsl2ModeProfileIndex;
	}

	public void setXtseMode(String xtse) {
		this.xtseMode = xtse;
	}
}
