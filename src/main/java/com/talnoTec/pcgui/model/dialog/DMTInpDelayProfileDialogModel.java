package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.DMTInpDelayProfilesSet;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.mlenum.DMTInpMode;
import com.talnoTec.mlenum.DMTMinInp;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Dialog model for editing a DMT INP/delay profile.
 */
public class DMTInpDelayProfileDialogModel extends DMTParentProfileDialogModel{
	
	// profile fields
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
	private BoolYN highCrosstalkUS;

	public DMTInpDelayProfileDialogModel() {
		super();
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}

	/**
	 * The set is cast to the INP/delay set, so this model must be given that set. Maximum delays
	 * go before minimum delays here, unlike the field order.
	 */
	@Override
	public boolean performEdit() {
		((DMTInpDelayProfilesSet)dmtProfileSet).updateProfileEntry(profileAid, name, inpMode, forceInp, inpMinDS, inpMinUS, inpMinReinDS, inpMinReinUS, maxInpDelayDS,
				maxInpDelayUS, minDelayDS, minDelayUS, dvMax, highCrosstalkUS);
		return wasNotFailed();
	}
	
	/**
	 * @return the counterMinInpDelay
	 */
	public int getCounterMinInpDelay() {
		return 0;
	}
	/**
	 * get the counterMax, depending on INPtype
	 * @return the counterMaxInpDelay
	 */
	public int getCounterMaxInpDelay(DMTInpMode inpMode) {
	int counterMaxInpDelay;
		// INP_9984 allows up to 63; every other mode, null included, allows up to 17.
		if (DMTInpMode.INP_9984.equals(inpMode))
			counterMaxInpDelay = 63;
		else
			counterMaxInpDelay = 17;
			return counterMaxInpDelay;
	}
	/**
	 * @return the counterMinInpDelayVariation
	 */
	public int getCounterMinInpDelayVariation() {
		// Delay variation ranges from 1 to 255, so 0 is not allowed.
		return 1;
	}
	/**
	 * @return the counterMaxInpDelayVariation
	 */
	public int getCounterMaxInpDelayVariation() {
		return 255;
	}
	/**
	 * @return the counterMinRHIEN
	 */
	public int getCounterMinRHIEN() {
		return 0;
	}
	/**
	 * @return the counterMaxRHIEN
	 */
	public int getCounterMaxRHIEN() {
		return 7;
	}

	/**
	 * @return the counterMinSHIEN
	 */
	public int getCounterMinSHIEN() {
		return 0;
	}
	/**
	 * @return the counterMaxSHIEN
	 */
	public int getCounterMaxSHIEN() {
		return 63;
	}
	/**
	 * @param inpMode
	 * @return the lowest allowed maximum delay, depending on INP type
	 */
	public int getCounterMinimumMaxDelay(DMTInpMode inpMode) {
		int counterMinimumMaxDelay;
		// INP_9984 requires a maximum delay of at least 7, which gives a range of 7 to 63; other
		// modes allow 0 to 63.
		if (DMTInpMode.INP_9984.equals(inpMode))
			counterMinimumMaxDelay = 7;
		else
			counterMinimumMaxDelay = 0;
		return counterMinimumMaxDelay;
		}
	/**
	 * @return the highest allowed maximum delay
	 */
	public int getCounterMaximumMaxDelay() {
		return 63;
		}
	/**
	 * @return the highest allowed minimum delay
	 */
	public int getCounterMaximumMinDelay() {
		return 63;
	}

	/**
	 * @return the inpMode
	 */
	public DMTInpMode getInpMode() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getInpMode();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultInpMode();
		}
	}

	/**
	 * @param inpMode the inpMode to set
	 */
	public void setInpMode(DMTInpMode inpMode) {
		this.inpMode = inpMode;
	}

	/**
	 * @return the forceInp
	 */
	public BoolYN getForceInp() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getForceInp();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultForceInp();
		}
	}

	/**
	 * @param forceInp the forceInp to set
	 */
	public void setForceInp(BoolYN forceInp) {
		this.forceInp = forceInp;
	}
	
	/**
	 * @return the highCrosstalkUS
	 */
	public BoolYN getHighCrosstalkUS() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getHighCrosstalkUS();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultHighCrosstalkUS();
		}
	}

	/**
	 * @param highCrosstalkUS the highCrosstalkUS to set
	 */
	public void setHighCrosstalkUS(BoolYN highCrosstalkUS) {
		this.highCrosstalkUS = highCrosstalkUS;
	}
	
	
	/**
	 * @return the inpMinDS
	 */
	public DMTMinInp getInpMinDS(DMTInpMode inpMode) {
		// The mode is used only to pick the default when there is no entry; a stored entry returns
		// its value whatever the mode.
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getInpMinDS();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultInpMinDS(inpMode);
		}
	}

	/**
	 * @param inpMinDS the inpMinDS to set
	 */
	public void setInpMinDS(DMTMinInp inpMinDS) {
		this.inpMinDS = inpMinDS;
	}

	/**
	 * @return the minDelayDS
	 */
	public Integer getMinDelayDS() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			Integer minDelay = profileEntry.getMinDelayDS();
			// Unlike INP min, a missing minimum delay in an entry falls back to the default
			// instead of returning null.
			if (minDelay == null) return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultMinDelayDS();
			else return minDelay;
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultMinDelayDS();
		}
	}

	/**
	 * @param minDelayDS the minDelayDS to set
	 */
	public void setMinDelayDS(Integer minDelayDS) {
		this.minDelayDS = minDelayDS;
	}

	
	/**
	 * @return the minDelayUS
	 */
	public Integer getMinDelayUS() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			Integer minDelay = profileEntry.getMinDelayUS();
			if (minDelay == null) return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultMinDelayUS();
			else return minDelay;
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultMinDelayUS();
		}
	}

	/**
	 * @param minDelayUS the minDelayUS to set
	 */
	public void setMinDelayUS(Integer minDelayUS) {
		this.minDelayUS = minDelayUS;
	}
	
	

	/**
	 * @return the inpMinUS
	 */
	public DMTMinInp getInpMinUS(DMTInpMode inpMode) {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			return profileEntry.getInpMinUS();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultInpMinUS(inpMode);
		}
	}

	/**
	 * @param inpMinUS the inpMinUS to set
	 */
	public void setInpMinUS(DMTMinInp inpMinUS) {
		this.inpMinUS = inpMinUS;
	}


	/**
	 * @return the inpMinReinDS
	 */
	public Integer getInpMinReinDS() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			Integer minRein = profileEntry.getInpMinReinDS();
			// A null value in the entry falls back to the default, so the dialog never shows an
			// empty field.
			if (minRein == null) return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultInpMinReinDS();
			else return minRein;
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultInpMinReinDS();
		}
	}

	/**
	 * @param inpMinReinDS the inpMinReinDS to set
	 */
	public void setInpMinReinDS(Integer inpMinReinDS) {
		this.inpMinReinDS = inpMinReinDS;
	}

	/**
	 * @return the inpMinReinUS
	 */
	public Integer getInpMinReinUS() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			Integer minRein = profileEntry.getInpMinReinUS();
			if (minRein == null) return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultInpMinReinUS();
			else return minRein;
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultInpMinReinUS();
		}
	}

	/**
	 * @param inpMinReinUS the inpMinReinUS to set
	 */
	public void setInpMinReinUS(Integer inpMinReinUS) {
		this.inpMinReinUS = inpMinReinUS;
	}

	/**
	 * @return the maxInterleaveDelayDS
	 */
	public Integer getMaxInterleaveDelayDS(DMTInpMode mode) {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		// A stored value is used only if the entry's mode matches the requested one; otherwise
		// that mode's default is shown, so switching modes offers fitting limits. If the entry's
		// mode is null, this throws.
		if (profileEntry != null && profileEntry.getInpMode().equals(mode)){
			return profileEntry.getMaxInterleaveDelayDS();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultMaxInterleaveDelayDS(mode);
		}
	}

	/**
	 * @param maxInpDelayDS the maxInpDelayDS to set
	 */
	public void setMaxInterleaveDelayDS(Integer maxInpDelayDS) {
		this.maxInpDelayDS = maxInpDelayDS;
	}

	/**
	 * @return the maxInterleaveDelayUS
	 */
	public Integer getMaxInterleaveDelayUS(DMTInpMode mode) {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null && profileEntry.getInpMode().equals(mode)){
			return profileEntry.getMaxInterleaveDelayUS();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultMaxInterleaveDelayUS(mode);
		}
	}

	/**
	 * @param maxInpDelayUS the maxInpDelayUS to set
	 */
	public void setMaxInterleaveDelayUS(Integer maxInpDelayUS) {
		this.maxInpDelayUS = maxInpDelayUS;
	}
	
	/**
	 * @return the dvMax
	 */
	public Integer getDvMax() {
		DMTInpDelayProfilesSet.DMTInpDelayProfileEntry profileEntry = (DMTInpDelayProfilesSet.DMTInpDelayProfileEntry)	getProfileAidEntry();
		if (profileEntry != null) {
			// No null fallback here: a null dvMax in an entry is returned as it is.
			return profileEntry.getDvMax();
		}
		else {
			return DMTInpDelayProfilesSet.DMTInpDelayProfileEntry.getDefaultDvMax();
		}
	}

	/**
	 * @param dvMax the dvMax to set
	 */
	public void setDvMax(Integer dvMax) {
		this.dvMax = dvMax;
	}

	@Override
	public DMTParentProfilesSet getProfilesSet() {
		return ne.getDMTInpDelayProfilesSet();
	}
	
	/**
	 * The FAST parameters are fixed.
	 * @return The fixed forceInp - {@link DMTInpDelayProfilesSet#FAST_FORCE_INP}
	 */
	public BoolYN getFastForceInp() {
		return DMTInpDelayProfilesSet.FAST_FORCE_INP;
	}
	/**
	 * @return the fixed InpMinDs & InpMinUs - {@link DMTInpDelayProfilesSet#FAST_INP_MIN}
	 */
	public DMTMinInp getFastInpMin() {
		return DMTInpDelayProfilesSet.FAST_INP_MIN;
	}
	/**
	 * @return the fixed 1 ms maximum delay - {@link DMTInpDelayProfilesSet#FAST_MAX_DELAY_1_MS}
	 */
	public int getFastMaxDelay1ms() {
		return DMTInpDelayProfilesSet.FAST_MAX_DELAY_1_MS;
	}
	/**
	 * @return the fixed 0 ms maximum delay - {@link DMTInpDelayProfilesSet#FAST_MAX_DELAY_0_MS}
	 */
	public int getFastMaxDelay0ms() {
		return DMTInpDelayProfilesSet.FAST_MAX_DELAY_0_MS;
	}
	/**
	 * @return the fixed DvMax - {@link DMTInpDelayProfilesSet#FAST_DV_MAX}
	 */
	public int getFastDvMax() {
		return DMTInpDelayProfilesSet.FAST_DV_MAX;
	}
}
