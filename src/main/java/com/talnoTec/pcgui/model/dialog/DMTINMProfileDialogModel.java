/*
 * Holds the values of an INM profile being edited for a network element and sends them back as one
 * update. Each getter reads the currently selected profile entry through getProfileAidEntry, or
 * falls back to the entry type's static default when that lookup returns null. Each setter only
 * records the edited value in a private field, and the getters never read these fields.
 * performEdit passes all eight fields, with the inherited profile aid and name, to the same INM
 * profile set that getProfilesSet returns.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DMTINMProfilesSet;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.DMTINPEquivalent;
import com.talnoTec.pcgui.view.ConfigView;

public class DMTINMProfileDialogModel extends DMTParentProfileDialogModel {
	
	//profile fields
	private Integer dsIntervalArrivaleTimeOffset;
	/**
	 * Edited values start as null and stay null until their setters run; performEdit passes them
	 * as they are, null included.
	 */
	private Integer dsIntervalArrivaleTimeStep;
	private Integer usIntervalArrivaleTimeStep;
	private Integer usIntervalArrivaleTimeOffset;
	private Integer dsClusterContinuation;
	private Integer usClusterContinuation;
	
	/**
	 * The equivalent INP modes are the last value in each direction's group of four in the update
	 * call.
	 */
	private DMTINPEquivalent dsEquivalentINPMode;
	private DMTINPEquivalent usEquivalentINPMode;

	public DMTINMProfileDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		// Adds nothing to the parent's setup; profile values are not copied here but looked up
		// each time a getter runs.
		super.initFromView(view);
	}

	@Override
	public boolean performEdit() {
		// The arguments are positional: downstream offset, step, cluster continuation and INP
		// mode, then the same four upstream. This differs from the field declaration order, where
		// upstream step comes before offset, so reordering here would send values to the wrong
		// parameters.
		ne.getDMTINMProfilesSet().updateProfileEntry (profileAid, name, dsIntervalArrivaleTimeOffset, dsIntervalArrivaleTimeStep,
				dsClusterContinuation, dsEquivalentINPMode, usIntervalArrivaleTimeOffset, usIntervalArrivaleTimeStep,  usClusterContinuation,
				usEquivalentINPMode);
		// The update call's own result is not used; success is judged afterwards from the
		// inherited failure state.
		return wasNotFailed();	
	}
	
	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	/**
	 * @return the dsInterArrivaleTimeOffset
	 */
	public Integer getDsInterArrivaleTimeOffset() {
		// The cast assumes the looked-up entry belongs to the INM profile set; a null entry leads
		// to the static default below.
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getDsIntervalArrivaleTimeOffset();
		}
		else {
			// Defaults come from static methods on the entry type, so they need neither an entry
			// nor the network element.
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultDsIntervalArrivaleTimeOffset();
		}
	}

	/**
	 * @param dsInterArrivaleTimeOffset the dsInterArrivaleTimeOffset to set
	 */
	public void setDsInterArrivaleTimeOffset(Integer dsInterArrivaleTimeOffset) {
		// Stores only the edit; the matching getter still reports the stored profile's value, not
		// this one.
		this.dsIntervalArrivaleTimeOffset = dsInterArrivaleTimeOffset;
	}

	/**
	 * @return the dsInterArrivaleTimeStep
	 */
	public Integer getDsInterArrivaleTimeStep() {
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getDsIntervalArrivaleTimeStep();
		}
		else {
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultDsIntervalArrivaleTimeStep();
		}
	}

	/**
	 * @param dsInterArrivaleTimeStep the dsInterArrivaleTimeStep to set
	 */
	public void setDsInterArrivaleTimeStep(Integer dsInterArrivaleTimeStep) {
		this.dsIntervalArrivaleTimeStep = dsInterArrivaleTimeStep;
	}

	/**
	 * @return the usInterArrivaleTimeStep
	 */
	public Integer getUsInterArrivaleTimeStep() {
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getUsIntervalArrivaleTimeStep();
		}
		else {
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultUsIntervalArrivaleTimeStep();
		}
	}

	/**
	 * @param usInterArrivaleTimeStep the usInterArrivaleTimeStep to set
	 */
	public void setUsInterArrivaleTimeStep(Integer usInterArrivaleTimeStep) {
		this.usIntervalArrivaleTimeStep = usInterArrivaleTimeStep;
	}

	/**
	 * @return the usInterArrivaleTimeOffset
	 */
	public Integer getUsInterArrivaleTimeOffset() {
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getUsIntervalArrivaleTimeOffset();
		}
		else {
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultUsIntervalArrivaleTimeOffset();
		}
	}

	/**
	 * @param usInterArrivaleTimeOffset the usInterArrivaleTimeOffset to set
	 */
	public void setUsInterArrivaleTimeOffset(Integer usInterArrivaleTimeOffset) {
		this.usIntervalArrivaleTimeOffset = usInterArrivaleTimeOffset;
	}

	/**
	 * @return the dsClusterContinuation
	 */
	public Integer getDsClusterContinuation() {
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getDsClusterContinuation();
		}
		else {
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultDsClusterContinuation();
		}
	}
	/**
	 * Fixed bounds of 0 to 7 for the time step values; nothing in this class checks edited values
	 * against them.
	 */
	public int getMinTimeStep(){
		return 0;
	}
	
	public int getMaxTimeStep(){
		return 7;
	}
	
	public int getMinClusterContinuation(){
		return 0;
	}
	
	/**
	 * Cluster continuation may range from 0 to 64; like the time step bounds, this is not enforced
	 * in performEdit.
	 */
	public int getMaxClusterContinuation(){
		return 64;
	}

	/**
	 * @param dsClusterContinuation the dsClusterContinuation to set
	 */
	public void setDsClusterContinuation(Integer dsClusterContinuation) {
		this.dsClusterContinuation = dsClusterContinuation;
	}

	/**
	 * @return the usClusterContinuation
	 */
	public Integer getUsClusterContinuation() {
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getUsClusterContinuation();
		}
		else {
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultUsClusterContinuation();
		}
	}

	/**
	 * @param usClusterContinuation the usClusterContinuation to set
	 */
	public void setUsClusterContinuation(Integer usClusterContinuation) {
		this.usClusterContinuation = usClusterContinuation;
	}

	/**
	 * @return the dsEquivalentINPMode
	 */
	public DMTINPEquivalent getDsEquivalentINPMode() {
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getDsEquivalentINPMode();
		}
		else {
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultDsEquivalentINPMode();
		}	
		}

	/**
	 * @param dsEquivalentINPMode the dsEquivalentINPMode to set
	 */
	public void setDsEquivalentINPMode(DMTINPEquivalent dsEquivalentINPMode) {
		this.dsEquivalentINPMode = dsEquivalentINPMode;
	}

	/**
	 * @return the usEquivalentINPMode
	 */
	public DMTINPEquivalent getUsEquivalentINPMode() {
		DMTINMProfilesSet.DMTINMProfileEntry profileEntry = (DMTINMProfilesSet.DMTINMProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getUsEquivalentINPMode();
		}
		else {
			return DMTINMProfilesSet.DMTINMProfileEntry.getDefaultUsEquivalentINPMode();
		}	
		}

	/**
	 * @param usEquivalentINPMode the usEquivalentINPMode to set
	 */
	public void setUsEquivalentINPMode(DMTINPEquivalent usEquivalentINPMode) {
		this.usEquivalentINPMode = usEquivalentINPMode;
	}
	
	/**
	 * Returns the same INM profile set that performEdit writes to.
	 */
	@Override
	public DMTParentProfilesSet getProfilesSet(){
		return ne.getDMTINMProfilesSet();
	}

}
