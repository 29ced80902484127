/*
 * Backs a dialog that edits one UPBO profile. Each getter reads the current value from the entry
 * returned by getProfileAidEntry and falls back to a default or to null when there is no entry.
 * Each setter only stores the edited value in a field. performEdit then passes all of these fields
 * together to updateProfileEntry on the profile set, so the getters keep showing the entry's
 * values, not the pending edits, until the set itself changes. Limits and defaults come from
 * static methods of DMTUPBOProfileEntry.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.DMTUPBOProfilesSet;
import com.talnoTec.metalight.DMTUPBOProfilesSet.DMTUPBOProfileEntry;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.DMTUpboModeEWL;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTUpboProfileDialogModel extends DMTParentProfileDialogModel
{
	// Properties
	protected DMTUpboModeEWL modeEwl;
	protected Integer        ewl;
	protected Integer        upboPsdAus1;
	protected Integer        upboPsdAus2;
	protected Integer        upboPsdAus3;
	protected Integer        upboPsdBus1;
	protected Integer        upboPsdBus2;
	protected Integer        upboPsdBus3;

	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
	}
	
	
	/**
	 * The cast requires dmtProfileSet to hold a DMTUPBOProfilesSet, the kind getProfilesSet
	 * returns; arguments go as name, ewl, mode, then the three A values and the three B values,
	 * and the result comes from wasNotFailed rather than from the update call.
	 */
	@Override
	public boolean performEdit()
	{
		((DMTUPBOProfilesSet) dmtProfileSet).updateProfileEntry(profileAid, name,
				ewl, modeEwl, upboPsdAus1, upboPsdAus2, upboPsdAus3, upboPsdBus1, upboPsdBus2, upboPsdBus3);
		
		return wasNotFailed();
	}

	
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	
	/**
	 * With no entry this falls back to the entry class's default mode, while getEwl below returns
	 * null in the same case.
	 */
	public DMTUpboModeEWL getModeEwl()
	{
		DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getUpbokLf();
		
		return DMTUPBOProfileEntry.getDefaultUpbokLf();
	}

	
	public void setModeEwl(DMTUpboModeEWL modeEwl)
	{
		this.modeEwl = modeEwl;
	}

	
	public Integer getEwl()
	{
		DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getUpbokL();
		
		return null;
	}

	
	public void setEwl(Integer ewl)
	{
		this.ewl = ewl;
	}

	
	/**
	 * Aus1 and Aus2 fall back to the shared A default and Bus1 to the B default, whereas Aus3,
	 * Bus2 and Bus3 return null when no entry is selected.
	 */
	public Integer getUpboPsdAus1()
	{
		DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getUpboPsdAus1();
		
		return DMTUPBOProfileEntry.getDefaultUpboPsdA();
	}

	
	public void setUpboPsdAus1(Integer upboPsdA1)
	{
		this.upboPsdAus1 = upboPsdA1;
	}

	
	public Integer getUpboPsdBus1()
	{
		DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();
		
		if (entry != null)
			return entry.getUpboPsdBus1();
		
		return DMTUPBOProfileEntry.getDefaultUpboPsdB();
	}

	
	public void setUpboPsdBus1(Integer upboPsdB1)
	{
		this.upboPsdBus1 = upboPsdB1;
	}

	
	@Override
	public DMTParentProfilesSet getProfilesSet()
	{	
		return ne.getDMTUPBOProfilesSet();
	}

	
	public Integer getDefaultUpboPsdA()
	{
		return DMTUPBOProfileEntry.getDefaultUpboPsdA();
	}

	
	/**
	 * Unlike the other defaults, the third A default depends on a flag, which is passed through
	 * unchanged.
	 */
	public Integer getDefaultUpboPsdA3(boolean isEanble)
	{
		return DMTUPBOProfileEntry.getDefaultUpboPsdA3(isEanble);
	}
	
	public Integer getDefaultUpboPsdB()
	{
		return DMTUPBOProfileEntry.getDefaultUpboPsdB();
	}
	
	
	public Integer getUpboPsdAus2()
    {
        DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();

        if (entry != null)
            return entry.getUpboPsdAus2();

        return DMTUPBOProfileEntry.getDefaultUpboPsdA();
    }


    public void setUpboPsdAus2(Integer upboPsdA2)
    {
        this.upboPsdAus2 = upboPsdA2;
    }


    public Integer getUpboPsdAus3()
    {
        DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();

        if (entry != null)
            return entry.getUpboPsdAus3();

        return null;
    }


    public void setUpboPsdAus3(Integer upboPsdA3)
    {
        this.upboPsdAus3 = upboPsdA3;
    }


    public Integer getUpboPsdBus2()
    {
        DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();

        if (entry != null)
            return entry.getUpboPsdBus2();

        return null;
    }


    public void setUpboPsdBus2(Integer upboPsdB2)
    {
        this.upboPsdBus2 = upboPsdB2;
    }


    public Integer getUpboPsdBus3()
    {
        DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfileAidEntry();

        if (entry != null)
            return entry.getUpboPsdBus3();

        return null;
    }


    public void setUpboPsdBus3(Integer upboPsdB3)
    {
        this.upboPsdBus3 = upboPsdB3;
    }


    /**
     * Bounds are read from DMTUPBOProfileEntry on each call; there are three separate A minimums
     * but a single B minimum.
     */
    public Integer getMinUpboPsdAUS1()
    {
        return DMTUPBOProfileEntry.getMinUpboPsdAUS1();
    }


    public Integer getMinUpboPsdAUS2()
    {
        return DMTUPBOProfileEntry.getMinUpboPsdAUS2();
    }


    public Integer getMinUpboPsdAUS3()
    {
        return DMTUPBOProfileEntry.getMinUpboPsdAUS3();
    }


    public Integer getMinUpboPsdB()
    {
        return DMTUPBOProfileEntry.getMinUpboPsdB();
    }


    /**
     * Returns the entry class's AUS1 maximum as the one A ceiling offered by this model.
     */
    public Integer getMaxUpboPsdAUS()
    {
        return DMTUPBOProfileEntry.getMaxUpboPsdAUS1();
    }


    public Integer getMaxUpboPsdB()
    {
        return DMTUPBOProfileEntry.getMaxUpboPsdB();
    }
}
