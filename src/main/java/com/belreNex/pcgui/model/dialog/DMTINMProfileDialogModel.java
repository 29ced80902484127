/*
 * Shows and edits one INM profile. Getters read the selected entry through getProfileAidEntry and
 * use the entry type's static defaults only when no entry is selected, so a selected entry's null
 * field comes back as null. Setters stage values in private fields, and performEdit sends these,
 * with the inherited aid and name, to the NE's INM profile set and reports success through
 * wasNotFailed. The getters never read the staged fields. Fixed bounds for the time step (0 to 7)
 * and the cluster continuation (0 to 64) are exposed for the view.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DMTINMProfilesSet.DMTINMProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.DMTINPEquivalent;
import com.belreNex.pcgui.view.ConfigView;

public class DMTINMProfileDialogModel extends DMTParentProfileDialogModel{
	
	/*<name>,<ds-interarrivaltime-offset>,<ds-interarrivaltime-step>,<us-interarrivaltime-step>,
	 * <us-interarrivaltime-offset>,<ds-cluster-continuation>,<us-cluster-continuation>,
	 * <ds-equivalent-inp-mode>,<us-equivalent-inp-mode>
	 * */
	private Integer dsIntervalArrivaleTimeOffset;
	/**
	 * All eight staged fields start null, and performEdit sends any unset one as null. The public
	 * accessors say InterArrivale, while these fields and the entry getters say IntervalArrivale;
	 * both names refer to the same values.
	 */
	private Integer dsIntervalArrivaleTimeStep;
	private Integer usIntervalArrivaleTimeStep;
	private Integer usIntervalArrivaleTimeOffset;
	private Integer dsClusterContinuation;
	private Integer usClusterContinuation;
	/**
	 * Both INP mode fields hold the DMTINPEquivalent enum rather than an Integer.
	 */
	private DMTINPEquivalent dsEquivalentINPMode;
	private DMTINPEquivalent usEquivalentINPMode;
	
	public DMTINMProfileDialogModel(){
		super();
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
	}
	
	@Override
	public boolean performEdit()
	{
		// The arguments do not follow the field order: the four downstream values (offset, step,
		// cluster, INP mode) come first, then the four upstream values in the same order. Swapping
		// any pair would store the values under the wrong parameters.
		ne.getDMTINMProfilesSet().updateProfileEntry(profileAid, name
				, dsIntervalArrivaleTimeOffset, dsIntervalArrivaleTimeStep, dsClusterContinuation,
				dsEquivalentINPMode, usIntervalArrivaleTimeOffset, usIntervalArrivaleTimeStep, usClusterContinuation, usEquivalentINPMode);

		// The update's result is not used; success comes from the inherited failure state.
		return wasNotFailed();
	}
	
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	/**
	 * @return the dsInterArrivaleTimeOffset
	 */
	public Integer getDsInterArrivaleTimeOffset() {
		// A selected entry's value is returned even when null, and the default applies only when
		// nothing is selected.
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getDsIntervalArrivaleTimeOffset();
		} else {
			return DMTINMProfileEntry.getDefaultDsIntervalArrivaleTimeOffset();
		}
	}

	/**
	 * @param dsInterArrivaleTimeOffset the dsInterArrivaleTimeOffset to set
	 */
	public void setDsInterArrivaleTimeOffset(Integer dsInterArrivaleTimeOffset) {
		// Despite the setter's InterArrivale name, it writes the IntervalArrivale field.
		this.dsIntervalArrivaleTimeOffset = dsInterArrivaleTimeOffset;
	}

	/**
	 * @return the dsInterArrivaleTimeStep
	 */
	public Integer getDsInterArrivaleTimeStep() {
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getDsIntervalArrivaleTimeStep();
		} else {
			return DMTINMProfileEntry.getDefaultDsIntervalArrivaleTimeStep();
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
		// Upstream step and offset are separate from the downstream pair, and performEdit sends
		// the upstream offset before the upstream step.
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUsIntervalArrivaleTimeStep();
		} else {
			return DMTINMProfileEntry.getDefaultUsIntervalArrivaleTimeStep();
		}
	}

	/**
	 * @param usInterArrivaleTimeStep the usInterArrivaleTimeStep to set
	 */
	public void setUsInterArrivaleTimeStep(Integer usInterArrivaleTimeStep) {
		// The staged upstream step does not change what getUsInterArrivaleTimeStep returns.
		this.usIntervalArrivaleTimeStep = usInterArrivaleTimeStep;
	}

	/**
	 * @return the usInterArrivaleTimeOffset
	 */
	public Integer getUsInterArrivaleTimeOffset() {
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUsIntervalArrivaleTimeOffset();
		} else {
			return DMTINMProfileEntry.getDefaultUsIntervalArrivaleTimeOffset();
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
		// Cluster continuation values are meant to fall between getMinClusterContinuation and
		// getMaxClusterContinuation, but the setters below do not check this.
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getDsClusterContinuation();
		} else {
			return DMTINMProfileEntry.getDefaultDsClusterContinuation();
		}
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
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUsClusterContinuation();
		} else {
			return DMTINMProfileEntry.getDefaultUsClusterContinuation();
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
		// Returns the enum as stored on the entry, or the static default when no entry is
		// selected.
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getDsEquivalentINPMode();
		} else {
			return DMTINMProfileEntry.getDefaultDsEquivalentINPMode();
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
		DMTINMProfileEntry entry = (DMTINMProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getUsEquivalentINPMode();
		} else {
			return DMTINMProfileEntry.getDefaultUsEquivalentINPMode();
		}
	}

	/**
	 * @param usEquivalentINPMode the usEquivalentINPMode to set
	 */
	public void setUsEquivalentINPMode(DMTINPEquivalent usEquivalentINPMode) {
		this.usEquivalentINPMode = usEquivalentINPMode;
	}

	
	/**
	 * @return the min time step value
	 */
	public int getMinTimeStep() {
		// Time step bounds are 0 and 7 and are fixed for every profile.
		return 0;
	}
	
	/**
	 * @return the max time step value
	 */
	public int getMaxTimeStep() {
		return 7;
	}
	
	/**
	 * @return the min cluster continuation value
	 */
	public int getMinClusterContinuation() {
		// Cluster continuation bounds are 0 and 64 and are fixed for every profile.
		return 0;
	}
	
	/**
	 * @return the max cluster continuation value
	 */
	public int getMaxClusterContinuation() {
		return 64;
	}
	
	@Override
	public DMTParentProfilesSet getProfilesSet() {
		// Fetched from the NE on each call; performEdit also takes the set straight from the NE
		// rather than through the inherited field.
		return ne.getDMTINMProfilesSet();
	}

}
