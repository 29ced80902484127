/*
 * Backs the editing of one line spectrum profile: getters read the entry from getProfileAidEntry,
 * or a default from DMTLineSpecProfileEntry when none is selected, and setters collect edits into
 * fields that performEdit sends in one updateProfileEntry call before returning wasNotFailed.
 * Mode-specific profiles are kept as names, which getModeEntry resolves to entries of the
 * mode-spec profile set from getMetaLightNE, treating the localised NONE text as no profile. The
 * technology getters return the first XTSE item of the selected entry that
 * DMTXTSE.isMatchedTechnology accepts for a given mode. Getters never read the setter fields, so
 * they show stored values, not pending edits.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.metalight.DMTLineSpecProfilesSet;
import com.belreNex.metalight.DMTLineSpecProfilesSet.DMTLineSpecProfileEntry;
import com.belreNex.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

public class DMTLineSpectrumProfileDialogModel extends DMTParentProfileDialogModel
{
	/**
	 * These fields are read only by performEdit; the mode profile fields hold profile names as
	 * strings, not entries.
	 */
	private String xtseMode;
	private List<String> vdsl2Profiles;

	private String adsl2ModeProfileIndex;
	private String adsl2PlusModeProfileIndex;
	private List<String> vdsl2ModeProfilesIndex;
	/**
	 * The localised text is looked up once, when the class is loaded.
	 */
	public static final String NOT_AVAILABLE = GlobalResources.getLocalString("DMTLineSpectrumProfileDialogModel.NotAvailable");

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
	}
	
	
	@Override
	public boolean performEdit()
	{
		((DMTLineSpecProfilesSet)dmtProfileSet).updateProfileEntry(profileAid, name, xtseMode,vdsl2Profiles, adsl2ModeProfileIndex, adsl2PlusModeProfileIndex, vdsl2ModeProfilesIndex);
		// The return value of updateProfileEntry, if any, is not used; success is decided only by
		// wasNotFailed.
		return wasNotFailed();
	}
	
	public List<DMTModeSpecProfileEntry> getAllProfiles()
	{
		// Copying into a new list means callers get an empty list, never null, when the mode-spec
		// set returns no array.
		List<DMTModeSpecProfileEntry> dmtEntriesList = new ArrayList<DMTModeSpecProfileEntry>();
		
		DMTModeSpecProfileEntry[] modeSpecProfilesEntries =
			dmtProfileSet.getMetaLightNE().getDMTModeSpecProfilesSet().getProfilesEntries();
		if(modeSpecProfilesEntries != null) 
		{
			for(DMTModeSpecProfileEntry entry : modeSpecProfilesEntries) { dmtEntriesList.add(entry); }
		}
		return dmtEntriesList;
	}

	public DMTXTSE getADSL2PLUSTechnolgy()
	{
		return getTechnology(DMTXTSMode.ADSL2X);
	}
	
	public String getVdsl2Profiles()
	{
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getVdsl2Profiles(); }
		return DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}
	
	public String getXtse()
	{
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getXtse(); }
		// With no selected entry this returns an empty string rather than a default, unlike the
		// other getters here.
		return "";
	}

	public void setVdsl2Profiles(List<String> vdsl2Profiles)
	{
		this.vdsl2Profiles = vdsl2Profiles;
	}
	
	public DMTXTSE getTechnology(DMTXTSMode tech)
	{
		// Gives null both when no entry is selected and when no XTSE item matches tech, so callers
		// cannot tell those two cases apart.
		DMTXTSE dmtXtse = null;
		
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null )
		{
			dmtXtse = getEntryTechnology(tech);
		}
		if(dmtXtse != null) return dmtXtse;
		return null;
	}
	
	private DMTXTSE getEntryTechnology(DMTXTSMode tech)
	{
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null)
		{
			ArrayList<DMTXTSE> listTech = entry.getXtseList();
			// When several items match, the order of getXtseList decides which one is returned.
			for (DMTXTSE xtse : listTech)
			{
				if(DMTXTSE.isMatchedTechnology(tech, xtse))
				{
					return xtse;
				}
			}
		}
		return null;
	}
	
	public DMTXTSE getADSL2Technolgy()
	{
		return getTechnology(DMTXTSMode.ADSL2);
	}
	
	public DMTXTSE getVDSL2Technolgy()
	{
		return getTechnology(DMTXTSMode.VDSL2);
	}
		

	@Override
	public DMTParentProfilesSet getProfilesSet()
	{
		return  ne.getDMTLineSpecProfilesSet();
	}
	
	private DMTModeSpecProfileEntry getModeEntry(String profile)
	{
		// A name equal to the localised NONE text maps to null without a lookup; any other name
		// goes to getProfile and is cast to a mode-spec entry.
		if(GlobalResources.getLocalString(AIDPrefix.NONE).equals(profile)) { return null; }
		return (DMTModeSpecProfileEntry)
			getMetaLightNE().getDMTModeSpecProfilesSet().getProfile(profile);
	}

	public DMTModeSpecProfileEntry getAdsl2ModeProfileIndex()
	{
		String modeIndex = null;
		// Three outcomes: no entry gives the default ADSL2 mode profile looked up by name, an
		// entry with a null name becomes NONE and so returns null, and a stored name returns its
		// entry.
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{
			modeIndex = entry.getAdsl2ModeProfileIndex();
			if(modeIndex == null) { modeIndex = GlobalResources.getLocalString(AIDPrefix.NONE); }
		}
		else { modeIndex = DMTLineSpecProfileEntry.getDefaultADSL2ModeProfile(); }
		return getModeEntry(modeIndex);
	}
	
	public DMTModeSpecProfileEntry getAdsl2PlusModeProfileIndex()
	{
		String modeIndex = null;
		// Follows the same three cases as getAdsl2ModeProfileIndex, using the ADSL2+ name and
		// default.
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{
			modeIndex = entry.getAdsl2PlusModeProfileIndex();
			if(modeIndex == null) { modeIndex = GlobalResources.getLocalString(AIDPrefix.NONE); }
		}
		else { modeIndex = DMTLineSpecProfileEntry.getDefaultADSL2PlusModeProfile(); }
		return getModeEntry(modeIndex);
	}
	
	public void setAdsl2ModeProfileIndex(String adsl2ModeProfileIndex)
	{
		this.adsl2ModeProfileIndex = adsl2ModeProfileIndex;
	}

	public void setAdsl2PlusModeProfileIndex(String adsl2PlusModeProfileIndex)
	{
		this.adsl2PlusModeProfileIndex = adsl2PlusModeProfileIndex;
	}
	
	public DMTModeSpecProfileEntry getVdsl2ModeProfileIndex()
	{
		String modeIndex = null;
		// Follows the same three cases as the ADSL2 getter, using the combined VDSL2 name and
		// default.
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{
			modeIndex = entry.getVdsl2ModeProfileIndex();
			if(modeIndex == null) { modeIndex = GlobalResources.getLocalString(AIDPrefix.NONE); }
		}
		else { modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile(); }
		return getModeEntry(modeIndex);
	}
	
	public DMTModeSpecProfileEntry getVdsl2ModeProfile1Index()
	{
		String modeIndex = null;
		// Unlike getVdsl2ModeProfileIndex, a null stored name is passed straight to getModeEntry
		// without the NONE substitution; the second and third slot getters behave the same way.
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{
			modeIndex = entry.getVdsl2ModeProfile1st();
		}
		else { modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile(); }
		return getModeEntry(modeIndex);
	}
	
	public DMTModeSpecProfileEntry getVdsl2ModeProfile2Index()
	{
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{
			modeIndex = entry.getVdsl2ModeProfile2nd();
		}
		else { modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile(); }
		return getModeEntry(modeIndex);
	}
	
	public DMTModeSpecProfileEntry getVdsl2ModeProfile3Index()
	{
		String modeIndex = null;
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{
			modeIndex = entry.getVdsl2ModeProfile3rd();
		}
		else { modeIndex = DMTLineSpecProfileEntry.getDefaultVDSL2ModeProfile(); }
		return getModeEntry(modeIndex);
	}
	public String getVdsl2Profile1()
	{
		// All three VDSL2 profile slots fall back to the same getDefaultVdsl2Profiles value when
		// no entry is selected.
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getVdsl2Profile1st(); }
		return DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}
	
	public String getVdsl2Profile2()
	{
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getVdsl2Profile2nd(); }
		return DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}
	
	public String getVdsl2Profile3()
	{
		DMTLineSpecProfileEntry entry = (DMTLineSpecProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getVdsl2Profile3rd(); }
		return DMTLineSpecProfileEntry.getDefaultVdsl2Profiles();
	}

	public void setVdsl2ModeProfileIndex(List<String> vdsl2ModeProfileIndex)
	{
		// The list is stored as given, and performEdit passes it on as the VDSL2 mode profile
		// names.
		this.vdsl2ModeProfilesIndex = vdsl2ModeProfileIndex;
	}
	
	public void setXtseMode(String xtse) 
	{
		this.xtseMode = xtse;
	}

	
	
	
}
