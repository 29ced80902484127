/*
 * Shows and edits one DPBO profile. Getters read the selected profile entry through the inherited
 * getProfileAidEntry and fall back to the entry type's static defaults. Setters only stage values
 * in fields, and the getters never read those fields. performEdit sends the staged values,
 * together with the inherited profile aid and name, to the DPBO profile set's updateProfileEntry,
 * then reports success through wasNotFailed. Fixed constants, including the 0.0 to 190.0 value
 * bounds, are exposed for the PSD mask editing.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DMTDPBOProfilesSet;
import com.belreNex.metalight.DMTDPBOProfilesSet.DMTDPBOProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTPSDMask;

/**
 * 
 * Dialog model for displaying OP-DMT-DPBO profile
 *
 */
public class DMTDpboProfileDialogModel extends DMTParentProfileDialogModel implements IDMTPSDMaskModel{

	/*
	 * name,dpboRegulator,dpboEscmA,dpboEscmB,dpboEscmC,dpboFreqMin,dpboFreqMax,dpboMinUsableSignal
	 */
	protected String dpboRegulator;
	/**
	 * Staged values stay null until their setters run, and performEdit passes them unchanged, so
	 * any unset field reaches updateProfileEntry as null.
	 */
	protected Integer dpboEscmA;
	protected Integer dpboEscmB;
	protected Integer dpboEscmC;
	
	/**
	 * The mask staged for the update is kept apart from getPsdMaskUs, which reads the selected
	 * entry's mask instead.
	 */
	private DMTPSDMask psdMaskUsStr;

	protected Integer dpboFreqMin;
	protected Integer dpboFreqMax;
	protected Integer dpboMinUsableSignal;
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
	}

	/**
	 * Casts the inherited dmtProfileSet to the DPBO set, so any other set type throws
	 * ClassCastException. The mask is passed right after the regulator and before the three Escm
	 * values.
	 */
	@Override
	public boolean performEdit()
	{
		((DMTDPBOProfilesSet)dmtProfileSet).updateProfileEntry(profileAid, name,
				dpboRegulator,psdMaskUsStr , dpboEscmA, dpboEscmB, dpboEscmC,
				dpboFreqMin, dpboFreqMax, dpboMinUsableSignal);
		// The update's result is not used; success is read afterwards from the inherited failure
		// state.
		return wasNotFailed();
	}

	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	@Override
	public DMTParentProfilesSet getProfilesSet() {
		// Looks the set up on the NE on every call.
		return (	ne.getDMTDPBOProfilesSet());
	}	
		
	
	/**
	 * @return the dpboRegulator
	 */
	public String getDpboRegulator() {
		// Falls back to the default only when no entry is selected. A selected entry whose
		// regulator is null yields null, whereas the integer getters below also replace a null
		// value.
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		if (entry != null) {
			return entry.getDpboRegulator();
		} else {
			return DMTDPBOProfileEntry.getDefaultDpboRegulator();
		}
	}

	/**
	 * @param dpboRegulator the dpboRegulator to set
	 */
	public void setDpboRegulator(String dpboRegulator) {
		this.dpboRegulator = dpboRegulator;
	}
	
	/**
	 * @param psdMaskUsStr the psdMaskUsStr to set
	 */
	public void setPsdMaskUsStr(DMTPSDMask psdMaskUsStr) {
		this.psdMaskUsStr = psdMaskUsStr;
	}
	
	/**
	 * @return the dpboEscmA
	 */
	public Integer getDpboEscmA() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		// Both a missing entry and a null field give the default. For example, an entry with no
		// EscmA shows getDefaultDpboEscmA().
		if (entry != null && entry.getDpboEscmA() != null) {
			return entry.getDpboEscmA();
		} else {
			return getDefaultDpboEscmA();
		}
	}

	/**
	 * Returns the same static default that getDpboEscmA falls back to; the other getDefault
	 * methods follow this pattern for their own fields.
	 */
	public Integer getDefaultDpboEscmA() {
		return DMTDPBOProfileEntry.getDefaultDpboEscmA();
	}

	/**
	 * @param dpboEscmA the dpboEscmA to set
	 */
	public void setDpboEscmA(Integer dpboEscmA) {
		this.dpboEscmA = dpboEscmA;
	}

	/**
	 * @return the dpboEscmB
	 */
	public Integer getDpboEscmB() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		if (entry != null && entry.getDpboEscmB() != null) {
			return entry.getDpboEscmB();
		} else {
			return getDefaultDpboEscmB();
		}
	}

	public Integer getDefaultDpboEscmB() {
		return DMTDPBOProfileEntry.getDefaultDpboEscmB();
	}

	/**
	 * @param dpboEscmB the dpboEscmB to set
	 */
	public void setDpboEscmB(Integer dpboEscmB) {
		this.dpboEscmB = dpboEscmB;
	}
	
	/**
	 * @return the dpboEscmC
	 */
	public Integer getDpboEscmC() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		if (entry != null && entry.getDpboEscmC() != null) {
			return entry.getDpboEscmC();
		} else {
			return getDefaultDpboEscmC();
		}
	}

	public Integer getDefaultDpboEscmC() {
		return DMTDPBOProfileEntry.getDefaultDpboEscmC();
	}

	/**
	 * @param dpboEscmC the dpboEscmC to set
	 */
	public void setDpboEscmC(Integer dpboEscmC) {
		this.dpboEscmC = dpboEscmC;
	}
	
	/**
	 * @return the dpboFreqMin
	 */
	public Integer getDpboFreqMin() {
		// The same entry-or-default rule applies to each remaining integer field.
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		if (entry != null && entry.getDpboFreqMin() != null) {
			return entry.getDpboFreqMin();
		} else {
			return getDefaultDpboFreqMin();
		}
	}

	public Integer getDefaultDpboFreqMin() {
		return DMTDPBOProfileEntry.getDefaultDpboFreqMin();
	}

	/**
	 * @param dpboFreqMin the dpboFreqMin to set
	 */
	public void setDpboFreqMin(Integer dpboFreqMin) {
		this.dpboFreqMin = dpboFreqMin;
	}

	/**
	 * @return the dpboFreqMax
	 */
	public Integer getDpboFreqMax() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		if (entry != null && entry.getDpboFreqMax() != null) {
			return entry.getDpboFreqMax();
		} else {
			return getDefaultDpboFreqMax();
		}
	}

	public Integer getDefaultDpboFreqMax() {
		return DMTDPBOProfileEntry.getDefaultDpboFreqMax();
	}

	/**
	 * @param dpboFreqMax the dpboFreqMax to set
	 */
	public void setDpboFreqMax(Integer dpboFreqMax) {
		this.dpboFreqMax = dpboFreqMax;
	}

	/**
	 * @return the dpboMinUsableSignal
	 */
	public Integer getDpboMinUsableSignal() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		if (entry != null && entry.getDpboMinUsableSignal() != null) {
			return entry.getDpboMinUsableSignal();
		} else {
			return getDefaultDpboMinUsableSignal();
		}
	}

	public Integer getDefaultDpboMinUsableSignal() {
		return DMTDPBOProfileEntry.getDefaultDpboMinUsableSignal();
	}

	/**
	 * @param dpboMinUsableSignal the dpboMinUsableSignal to set
	 */
	public void setDpboMinUsableSignal(Integer dpboMinUsableSignal) {
		this.dpboMinUsableSignal = dpboMinUsableSignal;
	}

	/**
	 * The constants below do not depend on the selected profile.
	 */
	public int getSubCarriesCount()
	{
		return 4095;
	}

	public int getMaxScIndex()
	{
		return 16;
	}

	/**
	 * Static, so it can be read without a model instance.
	 */
	public static double getValueToMultiple()
	{
		return -0.5;
	}

	public static double getValidValueRange()
	{
		return 0.5;
	}

	@Override
	public double getMinValue()
	{
		// Together with getMaxValue, this overrides the bounds 0.0 and 190.0.
		return 0.0;
	}

	@Override
	public double getMaxValue()
	{
		return 190.0;
	}
	
	public DMTPSDMask getPsdMaskUs() {
		// Returns null rather than a default when no entry is selected, so callers must handle a
		// missing mask.
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry) getProfileAidEntry();
		if (entry != null ) {
			return entry.getPsdMaskUsStr();
		}
		
		return null;
	}
	
}
