/*
 * Backs the editing of one INP and delay profile: each getter reads the entry returned by
 * getProfileAidEntry, or a static default from DMTInpDelayProfileEntry when that is null, while
 * each setter only stores the edited value in a field. performEdit sends all those fields in one
 * updateProfileEntry call on the profile set and reports the outcome through wasNotFailed. Getters
 * never read the setter fields, so they show the stored entry, not pending edits. The counter
 * methods give fixed bounds, two of which depend on the INP mode, and the fast getters expose
 * constants of DMTInpDelayProfilesSet.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.metalight.DMTInpDelayProfilesSet;
import com.belreNex.metalight.DMTInpDelayProfilesSet.DMTInpDelayProfileEntry;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.mlenum.DMTInpMode;
import com.belreNex.mlenum.DMTMinInp;
import com.belreNex.pcgui.view.ConfigView;

public class DMTInpDelayProfileDialogModel extends DMTParentProfileDialogModel
{
	/**
	 * The fields below are written only by setters and read only by performEdit; any field never
	 * set is still null when performEdit runs.
	 */
	private DMTInpMode inpMode;
	private BoolYN forceInp;
	private DMTMinInp inpMinDS;
	private DMTMinInp inpMinUS;
	private Integer inpMinReinDS;
	private Integer inpMinReinUS;
	private Integer minDelayDS;
	private Integer minDelayUS;
	private Integer maxInpDelayDS;
	private Integer maxInpDelayUS;
	private Integer dvMax;


	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
	}

	/**
	 * The arguments follow updateProfileEntry's own parameter order, in which the maximum
	 * interleave delays come before the minimum delays, so reordering them here would swap values
	 * in the saved profile.
	 */
	@Override
	public boolean performEdit()
	{
		((DMTInpDelayProfilesSet)dmtProfileSet).updateProfileEntry(profileAid, name, inpMode, forceInp, inpMinDS, inpMinUS, inpMinReinDS, inpMinReinUS,
				maxInpDelayDS, maxInpDelayUS, minDelayDS, minDelayUS, dvMax);
		return wasNotFailed();
	}

	public int getCounterMinInpDelay() { return 0; }
	
	/**
	 * The mode test calls equals on the constant, so a null mode is safe: INP_9984 gives 63, and
	 * any other mode, null included, gives 17.
	 */
	public int getCounterMaxInpDelay(DMTInpMode mode)
	{ return DMTInpMode.INP_9984.equals(mode) ? 63 : 17; }
	
	public int getCounterMinInpDelayVariation() { return 1; }
	
	public int getCounterMaxInpDelayVariation() { return 255; }
	
	public int getCounterMinRHIEN() { return 0; }
	
	public int getCounterMaxRHIEN() { return 7; }
	
	public int getCounterMinSHIEN() { return 0; }
	
	public int getCounterMaxSHIEN() { return 63; }
	
	/**
	 * Uses the same mode test: INP_9984 gives 7, any other mode gives 0, and
	 * getCounterMaximumMaxDelay supplies the upper bound of 63.
	 */
	public int getCounterMinimumMaxDelay(DMTInpMode mode)
	{ return DMTInpMode.INP_9984.equals(mode) ? 7 : 0; }
	
	public int getCounterMaximumMaxDelay() { return 63; }
	
	public int getCounterMaximumMinDelay() { return 63; }

	public DMTInpMode getInpMode()
	{
		// A selected entry always wins, even when its stored value is null; the default applies
		// only when no entry is selected, and getForceInp and getDvMax follow the same rule.
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getInpMode(); }
		return DMTInpDelayProfileEntry.getDefaultInpMode();
	}
	public void setInpMode(DMTInpMode inpMode) { this.inpMode = inpMode; }
	
	public BoolYN getForceInp()
	{
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getForceInp(); }
		return DMTInpDelayProfileEntry.getDefaultForceInp();
	}
	public void setForceInp(BoolYN forceInp) { this.forceInp = forceInp; }
	
	public DMTMinInp getInpMinDS(DMTInpMode mode)
	{
		// The mode argument matters only for the default; once an entry exists, its stored value
		// is returned whatever mode is passed.
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getInpMinDS(); }
		return DMTInpDelayProfileEntry.getDefaultInpMinDS(mode);
	}
	public void setInpMinDS(DMTMinInp inpMinDS) { this.inpMinDS = inpMinDS; }
	
	//minimum delay always has a value
	public Integer getMinDelayDS() 
	{
		// Null is replaced in two cases: no entry is selected, or the entry's stored minimum delay
		// is null; getMinDelayUS and both reinit getters use the same rule.
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{ 
			Integer minDelay = entry.getMinDelayDS();
			if(minDelay == null) { return DMTInpDelayProfileEntry.getDefaultMinDelayDS(); }
			return minDelay; 
		}
		return DMTInpDelayProfileEntry.getDefaultMinDelayDS(); 
	}
	public void setMinDelayDS(Integer minDelayDS) { this.minDelayDS = minDelayDS; }
	
	public Integer getMinDelayUS() 
	{
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{ 
			Integer minDelay = entry.getMinDelayUS();
			if(minDelay == null) { return DMTInpDelayProfileEntry.getDefaultMinDelayUS(); }
			return minDelay; 
		}
		return DMTInpDelayProfileEntry.getDefaultMinDelayUS(); 
	}
	public void setMinDelayUS(Integer minDelayUS) { this.minDelayUS = minDelayUS; }

	public DMTMinInp getInpMinUS(DMTInpMode mode)
	{
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getInpMinUS(); }
		return DMTInpDelayProfileEntry.getDefaultInpMinUS(mode);
	}
	public void setInpMinUS(DMTMinInp inpMinUS) { this.inpMinUS = inpMinUS; }

	public Integer getInpMinReinDS()
	{
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{ 
			Integer minRein = entry.getInpMinReinDS();
			if(minRein == null) { return DMTInpDelayProfileEntry.getDefaultInpMinReinDS(); }
			return minRein; 
		}
		return DMTInpDelayProfileEntry.getDefaultInpMinReinDS();
	}
	public void setInpMinReinDS(Integer inpMinReinDS) { this.inpMinReinDS = inpMinReinDS; }
	
	public Integer getInpMinReinUS() { 
		
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) 
		{ 
			Integer minRein = entry.getInpMinReinUS();
			if(minRein == null) { return DMTInpDelayProfileEntry.getDefaultInpMinReinUS(); }
			return minRein;
		}
		return DMTInpDelayProfileEntry.getDefaultInpMinReinUS();
	}
	
	public void setInpMinReinUS(Integer inpMinReinUS) { this.inpMinReinUS = inpMinReinUS; }

	public Integer getMaxInterleaveDelayDS(DMTInpMode mode)
	{
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		// The stored delay is used only when the entry's mode equals the requested one, so an
		// entry saved under INP_9984 but asked about another mode returns that mode's default.
		if(entry != null && entry.getInpMode().equals(mode)) { return entry.getMaxInterleaveDelayDS(); }
		return DMTInpDelayProfileEntry.getDefaultMaxInterleaveDelayDS(mode);
	}
	public void setMaxInterleaveDelayDS(Integer maxInpDelayDS) { this.maxInpDelayDS = maxInpDelayDS; }
	
	public Integer getMaxInterleaveDelayUS(DMTInpMode mode)
	{
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null && entry.getInpMode().equals(mode)) { return entry.getMaxInterleaveDelayUS(); }
		return DMTInpDelayProfileEntry.getDefaultMaxInterleaveDelayUS(mode);
	}
	public void setMaxInterleaveDelayUS(Integer maxInpDelayUS) { this.maxInpDelayUS = maxInpDelayUS; }

	public Integer getDvMax()
	{
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfileAidEntry();
		if(entry != null) { return entry.getDvMax(); }
		return DMTInpDelayProfileEntry.getDefaultDvMax();
	}
	
	public void setDvMax(Integer dvMax) { this.dvMax = dvMax; }
	@Override
	public DMTParentProfilesSet getProfilesSet() { return ne.getDMTInpDelayProfilesSet(); }
	
	/**
	 * These fast values come from constants and do not depend on the selected entry.
	 */
	public BoolYN getFastForceInp() { return DMTInpDelayProfilesSet.FAST_FORCE_INP; }
	
	public DMTMinInp getFastInpMin() { return DMTInpDelayProfilesSet.FAST_INP_MIN; }
	
	public int getFastMaxDelay1ms() { return DMTInpDelayProfilesSet.FAST_MAX_DELAY_1_MS; }
	
	public int getFastMaxDelay0ms() { return DMTInpDelayProfilesSet.FAST_MAX_DELAY_0_MS; }
	
	public int getFastDvMax() { return DMTInpDelayProfilesSet.FAST_DV_MAX; }
	
}
