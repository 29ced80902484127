/*
 * Edits one DPBO profile. Getters read the entry chosen by the parent's profile AID and fall back
 * to the DMTDPBOProfileEntry defaults. Setters only store values in this model's fields.
 * performEdit sends those fields, with the parent's profile AID and name, to updateProfileEntry of
 * the DPBO profile set and reports wasNotFailed(). A field that the dialog never sets is sent as
 * null, not as the value its getter showed.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.DMTDPBOProfilesSet;
import com.talnoTec.metalight.DMTDPBOProfilesSet.DMTDPBOProfileEntry;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTPSDMask;

public class DMTDpboProfileDialogModel extends DMTParentProfileDialogModel implements IDMTPSDMaskModel {

	protected String dpboRegulator;
	protected Integer dpboEscmA;
	protected Integer dpboEscmB;
	protected Integer dpboEscmC;
	private DMTPSDMask psdMaskUsStr;
	protected Integer dpboFreqMin;
	protected Integer dpboFreqMax;
	protected Integer dpboMinUsableSignal;

	
	@Override
	public void initFromView(ConfigView config) {
		// Adds nothing to the parent's setup.
		super.initFromView(config);
		
		
	}
	
	
	
	@Override	
	public boolean performEdit() {
		
		((DMTDPBOProfilesSet)dmtProfileSet).updateProfileEntry(profileAid, name, dpboRegulator,  psdMaskUsStr, dpboEscmA,
				 dpboEscmB,  dpboEscmC,  dpboFreqMin,  dpboFreqMax,
				 dpboMinUsableSignal);
		return wasNotFailed();
	}
	
	/**
	 * @return the ne
	 */
	public MetaLightNE getMetaLightNE()
	{
		return ne; 
	}
	public DMTParentProfilesSet getProfilesSet()
	{
		return ne.getDMTDPBOProfilesSet();
	}

	public String getDpboRegulator() {		
		// Unlike the other getters, this uses the default only when no entry exists; a null
		// regulator in an existing entry is returned as null.
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		if ( entry != null )
			return entry.getDpboRegulator(); 
		else
			return DMTDPBOProfileEntry.getDefaultDpboRegulator();
		
	}
	
	public void setDpboRegulator(String dpboRegulator) {
		this.dpboRegulator = dpboRegulator;
	}
	
	public void setPsdMaskUsStr(DMTPSDMask psdMaskUsStr) {
		this.psdMaskUsStr = psdMaskUsStr;
	}
	public Integer getDpboEscmA() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		// Uses the default when there is no entry or the entry holds null; the getters for B, C,
		// FreqMin, FreqMax and MinUsableSignal follow the same pattern.
		if ( entry != null && entry.getDpboEscmA() != null)
			return entry.getDpboEscmA();
		
		else
			return getDefaultDpboEscmA();	
	}

	public Integer getDefaultDpboEscmA()
	{
		return DMTDPBOProfileEntry.getDefaultDpboEscmA();	
	}
	
	public void setDpboEscmA(Integer dpboEscmA) {
		this.dpboEscmA = dpboEscmA;
	}
	public Integer getDpboEscmB() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		if ( entry != null && entry.getDpboEscmB() != null)
			return entry.getDpboEscmB();
		else
			return getDefaultDpboEscmB();	
	}
	public Integer getDefaultDpboEscmB()
	{
		return DMTDPBOProfileEntry.getDefaultDpboEscmB();	
	}
	
	public void setDpboEscmB(Integer dpboEscmB) {
		this.dpboEscmB = dpboEscmB;
	}
	public Integer getDpboEscmC() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		if ( entry != null && entry.getDpboEscmC() != null)
			return entry.getDpboEscmC();
		else
			return getDefaultDpboEscmC();	
	}
	
	public Integer getDefaultDpboEscmC()
	{
		return DMTDPBOProfileEntry.getDefaultDpboEscmC();	
	}
	
	
	public void setDpboEscmC(Integer dpboEscmC) {
		this.dpboEscmC = dpboEscmC;
	}
	public Integer getDpboFreqMin() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		if ( entry != null && entry.getDpboFreqMin() != null)
			return entry.getDpboFreqMin();
		else
			return getDefaultDpboFreqMin();	
	}
	public Integer getDefaultDpboFreqMin()
	{
		return DMTDPBOProfileEntry.getDefaultDpboFreqMin();	
	}
	
	public void setDpboFreqMin(Integer dpboFreqMin) {
		this.dpboFreqMin = dpboFreqMin;
	}
	public Integer getDpboFreqMax() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		if ( entry != null && entry.getDpboFreqMax() != null)
			return entry.getDpboFreqMax();
		else
			return getDefaultDpboFreqMax();	
		}
	public Integer getDefaultDpboFreqMax()
	{
			return DMTDPBOProfileEntry.getDefaultDpboFreqMax();	
	}
	
	public void setDpboFreqMax(Integer dpboFreqMax) {
		this.dpboFreqMax = dpboFreqMax;
	}
	public Integer getDpboMinUsableSignal() {
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		if ( entry != null && entry.getDpboMinUsableSignal() != null)
			return entry.getDpboMinUsableSignal();
		else
			return getDefaultDpboMinUsableSignal();	
		
	}
	
	public Integer getDefaultDpboMinUsableSignal()
	{
		return DMTDPBOProfileEntry.getDefaultDpboMinUsableSignal();	
	}
	
	
	public void setDpboMinUsableSignal(Integer dpboMinUsableSignal) {
		this.dpboMinUsableSignal = dpboMinUsableSignal;
	}

	/**
	 * A fixed count, not read from the entry or the node.
	 */
	public int getSubCarriesCount() {
		return 4095;
	}

	public int getMaxScIndex() {
		return 16;
	}

	public static double getValueToMultiple() {
		return -0.5;
	}

	public static double getValidValueRange() {
		return 0.5;
	}

	@Override
	public double getMaxValue() {
		// The mask value bounds, 0.0 to 190.0, are fixed and the same for every profile.
		return 190.0;
	}

	@Override
	public double getMinValue() {
		return 0.0;
	}

	public DMTPSDMask getPsdMaskUs()
	{
		// Gives null when there is no entry; unlike the other getters, this one has no default to
		// fall back on.
		DMTDPBOProfileEntry entry = (DMTDPBOProfileEntry)getProfileAidEntry();
		if(entry != null)
			return entry.getPsdMaskUsStr();
		return null;
	}
}
