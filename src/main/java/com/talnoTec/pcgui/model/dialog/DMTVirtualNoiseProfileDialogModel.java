/*
 * Backs a dialog that edits one virtual noise profile as a downstream and an upstream PSD mask.
 * The mask getters read from the selected profile entry and return null when there is none. The
 * setters only store mask strings, which performEdit passes to updateProfileEntry on the profile
 * set. The remaining methods return fixed limits, the same for every instance.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTVirtualNoiseProfilesSet;
import com.talnoTec.metalight.DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTPSDBreakpoint;
import com.talnoTec.util.DMTPSDMask;

import java.util.List;

public class DMTVirtualNoiseProfileDialogModel extends DMTParentProfileDialogModel implements IDMTPSDMaskModel
{
	// Properties
	private String dsVNMaskStr;
	private String usVNMaskStr;

	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
	}
	
	
	/**
	 * Sends the stored strings, not the mask objects that the getters read, so a string that was
	 * never set goes as null.
	 */
	@Override
	public boolean performEdit()
	{
		((DMTVirtualNoiseProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name,
				dsVNMaskStr, usVNMaskStr);
		
		return wasNotFailed();
	}
	
	
	/**
	 * Downstream masks allow twice as many breakpoints as upstream masks, 32 against 16.
	 */
	public static int getMaxDsBreakpoints()
	{
		return 32;
	}
	
	
	public static int getMaxUsBreakpoints()
	{
		return 16;
	}
	
	
	/*
	 * getDSVNMaskAsList
	 * 
	 * Returns the downstream VN mask as an ordered list of breakpoints, or null if no profile entry
	 * exists.
	 */
	public List<DMTPSDBreakpoint> getDSVNMaskAsList()
	{
		DMTVirtualNoiseProfileEntry entry = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getDsVNMask().getAllBreakpoints();
		
		return null;
	}
	
	
	/**
	 * Same lookup as the downstream list, reading the upstream mask of the entry instead.
	 */
	public List<DMTPSDBreakpoint> getUSVNMaskAsList()
	{
		DMTVirtualNoiseProfileEntry entry = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getUsVNMask().getAllBreakpoints();
		
		return null;
	}
	

	public void setDsVNMaskStr(String vnMaskPsdStr)
	{
		this.dsVNMaskStr = vnMaskPsdStr;
	}
	
	
	public void setUsVNMaskStr(String usVNMaskPsdStr)
	{
		this.usVNMaskStr = usVNMaskPsdStr;
	}


	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTVirtualNoiseProfilesSet();
	}
	

	public DMTPSDMask getDsVNMask()
	{
		DMTVirtualNoiseProfileEntry entry = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getDsVNMask();
		
		return null;
	}
	
	
	public DMTPSDMask getUsVNMask()
	{
		DMTVirtualNoiseProfileEntry entry = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getUsVNMask();
		
		return null;
	}
	
	
	public static int getMaxSubCarrierIndex()
	{
		return 4095;
	}
	
	
	/**
	 * getMaxValue, required by IDMTPSDMaskModel, returns this downstream ceiling of 280 rather
	 * than the upstream 200, and there is only one minimum, 80.
	 */
	public double getDSMaxValue()
	{
		return 280.0;
	}
	
	@Override
	public double getMaxValue() {
		return 280.0;
	}

	
	public double getUSMaxValue()
	{
		return 200.0;
	}


	@Override
	public double getMinValue()
	{
		return 80.0;
	}


	public static double getValueToMultiple()
	{
		return -0.5;
	}


	public static double getValidValueRange()
	{
		return 0.5;
	}
}
