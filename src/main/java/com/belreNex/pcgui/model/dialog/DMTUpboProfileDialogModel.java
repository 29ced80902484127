/*
 * Backs the UPBO profile edit dialog. Getters read current values from the profile entry chosen by
 * the inherited profile AID, while setters only store the user's choices in fields. performEdit
 * sends every stored field, with the inherited AID and name, to the UPBO profile set in one update
 * call and reports the result through wasNotFailed(). Getters never read the stored fields, so a
 * value that has been set but not yet applied does not show through its getter. Static defaults
 * and bounds come straight from the profile entry type so the view can limit its inputs.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTUPBOProfilesSet;
import com.belreNex.metalight.DMTUPBOProfilesSet.DMTUPBOProfileEntry;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.DMTUpboModeEWL;
import com.belreNex.pcgui.view.ConfigView;

public class DMTUpboProfileDialogModel extends DMTParentProfileDialogModel {
	// Model
	protected DMTUpboModeEWL modeEwl;
	/**
	 * These hold the edited values. Each stays null until its setter runs, and a null value is
	 * passed as it is to updateProfileEntry.
	 */
	protected Integer ewl;
	protected Integer upboPsdAus1;
	protected Integer upboPsdAus2;
	protected Integer upboPsdAus3;
	protected Integer upboPsdBus1;
	protected Integer upboPsdBus2;
	protected Integer upboPsdBus3;
	
	public void initFromView(ConfigView configView) {
		super.initFromView(configView);
	}
	
	/**
	 * The cast expects dmtProfileSet to hold the UPBO set. Arguments are positional, so ewl comes
	 * before modeEwl here although the fields are declared the other way round.
	 */
	@Override
	public boolean performEdit() {
		((DMTUPBOProfilesSet)dmtProfileSet).updateProfileEntry(profileAid,
				                             name,
				                             ewl,
				                             modeEwl,
				                             upboPsdAus1,
				                             upboPsdAus2,
				                             upboPsdAus3,
				                             upboPsdBus1,
				                             upboPsdBus2,
				                             upboPsdBus3);

		return wasNotFailed();
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public DMTUpboModeEWL getModeEwl() {
		// If no entry exists for the current AID, the mode falls back to the entry type's default
		// instead of null.
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null)
    		return e.getUpbokLf();
		else
    		return DMTUPBOProfileEntry.getDefaultUpbokLf();
	}

	public void setModeEwl(DMTUpboModeEWL modeEwl) {
		this.modeEwl = modeEwl;
	}

	/**
	 * Reads the entry's getUpbokL value. Unlike the mode, there is no default here, so a caller
	 * gets null when no entry exists.
	 */
	public Integer getEwl() {
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null) {
	    	Integer v = e.getUpbokL();
	    	return v;
		}
		else
			return null;
	}

	public void setEwl(Integer ewl) {
		this.ewl = ewl;
	}

	/**
	 * When no entry exists, band 1 and band 2 A fall back to the default A and band 1 B falls back
	 * to the default B. Band 3 A and bands 2 and 3 B return null instead.
	 */
	public Integer getUpboPsdAus1() {
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null) {
	    	Integer v = e.getUpboPsdAus1();
	    	return v;
		}
		else
			return DMTUPBOProfileEntry.getDefaultUpboPsdA();
	}

	public void setUpboPsdAus1(Integer upboPsdAus1) {
		this.upboPsdAus1 = upboPsdAus1;
	}

	public Integer getUpboPsdBus1() {
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null) {
	    	Integer v = e.getUpboPsdBus1();
	    	return v;
		}
		else
			return DMTUPBOProfileEntry.getDefaultUpboPsdB();
	}

	public void setUpboPsdBus1(Integer upboPsdBus1) {
		this.upboPsdBus1 = upboPsdBus1;
	}
	
	/**
	 * Tells the parent model which profile set to use, here the network element's UPBO set.
	 */
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTUPBOProfilesSet();
	}

	public Integer getDefaultUpboPsdA() {
		return DMTUPBOProfileEntry.getDefaultUpboPsdA();
	}

	/**
	 * Unlike the plain A default, the band 3 A default depends on the isUS flag.
	 */
	public Integer getDefaultUpboPsdA3(boolean isUS) {
		return  DMTUPBOProfileEntry.getDefaultUpboPsdA3(isUS);
	}
	
	public Integer getDefaultUpboPsdB() {
		return DMTUPBOProfileEntry.getDefaultUpboPsdB();
	}

	public Integer getUpboPsdAus2() {
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null) {
	    	Integer v = e.getUpboPsdAus2();
	    	return v;
		}
		else
			return DMTUPBOProfileEntry.getDefaultUpboPsdA();
	}

	public void setUpboPsdAus2(Integer upboPsdAus2) {
		this.upboPsdAus2 = upboPsdAus2;
	}

	public Integer getUpboPsdAus3() {
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null) {
	    	Integer v = e.getUpboPsdAus3();
	    	return v;
		}
		else
			return null;
	}

	public void setUpboPsdAus3(Integer upboPsdAus3) {
		this.upboPsdAus3 = upboPsdAus3;
	}

	public Integer getUpboPsdBus2() {
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null) {
	    	Integer v = e.getUpboPsdBus2();
	    	return v;
		}
		else
			return null;
	}

	public void setUpboPsdBus2(Integer upboPsdBus2) {
		this.upboPsdBus2 = upboPsdBus2;
	}

	public Integer getUpboPsdBus3() {
		DMTUPBOProfileEntry e = (DMTUPBOProfileEntry) getProfileAidEntry();
		if(e!=null) {
	    	Integer v = e.getUpboPsdBus3();
	    	return v;
		}
		else
			return null;
	}

	public void setUpboPsdBus3(Integer upboPsdBus3) {
		this.upboPsdBus3 = upboPsdBus3;
	}
	
	/**
	 * Each A band has its own lower bound, while B has a single minimum.
	 */
	public Integer getMinUpboPsdAUS1() {
		return DMTUPBOProfileEntry.getMinUpboPsdAUS1();
	}
	
	public Integer getMinUpboPsdAUS2() {
		return DMTUPBOProfileEntry.getMinUpboPsdAUS2();
	}
	
	public Integer getMinUpboPsdAUS3() {
		return DMTUPBOProfileEntry.getMinUpboPsdAUS3();
	}
	
	public Integer getMinUpboPsdB() {
		return DMTUPBOProfileEntry.getMinUpboPsdB();
	}
	
	/**
	 * A single upper bound covers all the A values, and it is taken from the band 1 maximum.
	 */
	public Integer getMaxUpboPsdAUS() {
		return DMTUPBOProfileEntry.getMaxUpboPsdAUS1();
	}
	
	public Integer getMaxUpboPsdB() {
		return DMTUPBOProfileEntry.getMaxUpboPsdB();
	}


}
