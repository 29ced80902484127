/*
 * Backs the virtual noise profile dialog, which edits one downstream and one upstream PSD mask per
 * profile. Reads return masks from the entry for the inherited profile AID, or null when there is
 * no entry. Setters store the masks as strings, and performEdit sends those strings with the AID
 * and name to the virtual noise profile set. Fixed limits on breakpoint count, subcarrier index
 * and value range are provided for the view and, through IDMTPSDMaskModel, for mask editing.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTVirtualNoiseProfilesSet;
import com.belreNex.metalight.DMTVirtualNoiseProfilesSet.DMTVirtualNoiseProfileEntry;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTPSDBreakpoint;
import com.belreNex.util.DMTPSDMask;

import java.util.List;

public class DMTVirtualNoiseProfileDialogModel extends DMTParentProfileDialogModel implements IDMTPSDMaskModel {
	
	
	// Model
	private String dsVNMaskStr;
	/**
	 * Both mask strings stay null until they are set, and performEdit passes them on unchanged.
	 */
	private String usVNMaskStr;

	public void initFromView(ConfigView configView) {
		super.initFromView(configView);
	}
	
	@Override
	public boolean performEdit() {
		((DMTVirtualNoiseProfilesSet)dmtProfileSet).updateProfileEntry(profileAid,
				                             name,
				                             dsVNMaskStr,
				                             usVNMaskStr);
		return wasNotFailed();
	}
	
	/**
	 * A downstream mask allows up to 32 breakpoints, twice the 16 allowed upstream.
	 */
	public static int getMaxDsBreakpoints() {
		return 32;
	}
	
	public static int getMaxUsBreakpoints() {
		return 16;
	}

    /**
     * Returns the breakpoints of the stored mask, not of a string set through the setter.
     */
    public List<DMTPSDBreakpoint> getDSVNMaskAsList() {
		DMTVirtualNoiseProfileEntry e = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		if(e!=null)
			return e.getDsVNMask().getAllBreakpoints();
		else
			return null;
	}
    
    public List<DMTPSDBreakpoint> getUSVNMaskAsList() {
		DMTVirtualNoiseProfileEntry e = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		if(e!=null)
			return e.getUsVNMask().getAllBreakpoints();
		else
			return null;
	}


    public void setDsVNMaskStr(String dsVNMaskStr) {
		this.dsVNMaskStr = dsVNMaskStr;
	}

	public void setUsVNMaskStr(String usVNMaskStr) {
		this.usVNMaskStr = usVNMaskStr;
	}

	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTVirtualNoiseProfilesSet();
	}
	
	public DMTPSDMask getDsVNMask() {
		DMTVirtualNoiseProfileEntry e = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		if(e!=null)
			return e.getDsVNMask();
		else
			return null;
	}
	
	public DMTPSDMask getUsVNMask() {
		DMTVirtualNoiseProfileEntry e = (DMTVirtualNoiseProfileEntry) getProfileAidEntry();
		if(e!=null)
			return e.getUsVNMask();
		else
			return null;
	}
	
	public static int getMaxSubCarrierIndex() {
		return 4095;
	}

	public double getDSMaxValue() {
		return 280.0;
	}

	/**
	 * The interface maximum equals the downstream bound of 280. A caller using only
	 * IDMTPSDMaskModel therefore sees 280 even for upstream, whose own bound is 200.
	 */
	@Override
	public double getMaxValue() {
		return 280.0;
	}

	public double getUSMaxValue() {
		return 200.0;
	}

	@Override
	public double getMinValue() {
		return 80.0;
	}

	public static double getValueToMultiple() {
		return -0.5;
	}
	
	/*
	 * The increment of the values
	 */
	public static double getValidValueRange() {
		return 0.5;
	}

}
