/*
 * Backs a dialog that edits the upstream PSD mask of a mode-specific DMT profile. initFromView
 * takes the selected profile from the profiles view and the mode-spec set from the network
 * element. getModeProfile picks the profile to read: in paste mode it is the copy source named by
 * copyProfileAid, otherwise the selection. Mode, AID, mask and the mode-based limits all read
 * through that choice. performEdit always writes the mask given to setMask to the selected
 * profile.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.DMTParentProfilesView;
import com.talnoTec.util.DMTPSDMask;

import java.util.ArrayList;
import java.util.List;

public class DMTPSDMaskDialogModel extends DialogModel implements IDMTPSDMaskModel 
{	
	protected DMTModeSpecProfileEntry profileEntry;
	protected DMTModeSpecProfilesSet modeProfileSet;
	protected boolean pasteData = false;
	protected String copyProfileAid;
	private DMTPSDMask mask;

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// The view must be a DMTParentProfilesView, or the cast throws. profileEntry stays null
		// when nothing is selected.
		IAgentEntity[] selectedEntities = ((DMTParentProfilesView)view).getSelectedEntities();
		if (selectedEntities != null && selectedEntities.length > 0)
		{
			profileEntry = (DMTModeSpecProfileEntry)((DMTParentProfilesView)view).getSelectedProfileEntry();
		}
		modeProfileSet = ne.getDMTModeSpecProfilesSet();
	}
	
	public DMTXTSMode getMode()
	{
		DMTModeSpecProfileEntry modeProfile = getModeProfile();
		if (modeProfile != null)
		{
			return modeProfile.getXtsMode();
		}
		return null;
	}
	
	public String getProfileAID()
	{
		DMTModeSpecProfileEntry modeProfile = getModeProfile();
		if (modeProfile != null)
		{
			return modeProfile.getProfileAid();
		}
		return "";
	}

	public DMTPSDMask getPsdMaskUs()
	{
		DMTModeSpecProfileEntry modeProfile = getModeProfile();
		if (modeProfile != null)
		{
			return modeProfile.getPsdMaskUs();
		}
		return null;
	}
	
	@Override
	public Object[] getTitleParams()
	{
		String profileAid = getProfileAID();
		if (profileAid != null)
		{
			return new Object[] {profileAid};
		}
		return new Object[0];
	}
	
	@Override
	public boolean performEdit() 
	{
		// The AID always comes from the selected profile, also in paste mode.
		modeProfileSet.updateProfileEntry(profileEntry != null ? profileEntry.getProfileAid() : "", mask);	
		// Returns true without checking the outcome of the update.
		return true;
	}
	
	public int getMaxScIndex()
	{
		// Any mode other than VDSL2 gets the smaller limits: 4 here and 512 carriers in
		// getSubCarriesCount. This includes null, which getMode returns when no profile is
		// resolved.
		DMTXTSMode mode = getMode();
		if (DMTXTSMode.VDSL2.equals(mode))
		{
			return 16;
		}
		else
		{
			return 4;
		}
	}
	
	public int getSubCarriesCount()
	{
		DMTXTSMode mode = getMode();
		if (DMTXTSMode.VDSL2.equals(mode))
		{
			return 4095;
		}
		else
		{
			return 512;
		}
	}

	@Override
	public double getMaxValue()
    {
	    return 190.0;
    }

	@Override
	public double getMinValue()
    {
	    return 0.0;
    }
	
	public static double getValueToMultiple()
	{
		return -0.5;
	}
	
	public static double getValidValueRange()
	{
		return 0.5;
	}

	@Override
	public boolean isPasteData()
	{
		return pasteData;
	}
	
	@Override
	public void setPasteData(boolean pasteData)
	{
		this.pasteData = pasteData;
	}

	public void setCopyProfileAid(String copyProfileAid)
	{
		this.copyProfileAid = copyProfileAid;
	}
	
	protected DMTModeSpecProfileEntry getModeProfile()
	{
		// In paste mode the profile is looked up by copyProfileAid on every call. A missing AID or
		// a non-mode-spec entry is not checked here.
		if (isPasteData())
		{
			return (DMTModeSpecProfileEntry)modeProfileSet.getProfile(copyProfileAid);
		}
		return profileEntry;
	}
	
	public List<DMTModeSpecProfileEntry> getCurrentModeProfiles()
	{
		// Lists other profiles of the same mode that already have breakpoints, as candidate copy
		// sources. The profile that getProfileAID reports is skipped. getMode must return non-null
		// here, because mode.equals is called on it.
		DMTXTSMode mode = getMode();
		List<DMTModeSpecProfileEntry> list = new ArrayList<DMTModeSpecProfilesSet.DMTModeSpecProfileEntry>();
		DMTModeSpecProfileEntry[] entries = modeProfileSet.getProfilesEntries();
		for(DMTModeSpecProfileEntry modeSpecProfileEntry : entries)
		{
			if (modeSpecProfileEntry.getProfileAid().equals(getProfileAID()))
			{
				continue;
			}
			// Profiles with no mask or an empty breakpoint list are left out, so every listed
			// profile has at least one breakpoint to copy.
			if (mode.equals(modeSpecProfileEntry.getXtsMode()))
			{
				DMTPSDMask mask = modeSpecProfileEntry.getPsdMaskUs();
				if (mask != null && mask.getAllBreakpoints().size() > 0)
				{
					list.add(modeSpecProfileEntry);
				}
			}
		}
		
		return list;
	}

	public DMTPSDMask getMask()
    {
	    return mask;
    }

	public void setMask(DMTPSDMask mask)
    {
	    this.mask = mask;
    }
	
}
