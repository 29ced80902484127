/*
 * Holds the values edited in the SNR margin profile dialog and writes them back to the network
 * element's SNR margin profile set. Each setter stores a value in a private field, and performEdit
 * passes those fields, with the inherited profile aid and name, to a single updateProfileEntry
 * call, reporting success through wasNotFailed. The getters do not read those fields back. They
 * read the profile entry returned by getProfileAidEntry, or the entry class's static default when
 * that returns null. The dialog therefore shows stored or default values, not what was last set.
 * The range getters at the end expose fixed bounds defined on the entry class.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.DMTSNRMarginProfilesSet;
import com.belreNex.metalight.DMTSNRMarginProfilesSet.DMTSNRMarginProfileEntry;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.mlenum.DMTVirtualNoise;
import com.belreNex.pcgui.view.ConfigView;

/**
 * Model of the DMT SNR margin profile dialog.
 */

public class DMTSnrProfileDialogModel extends DMTParentProfileDialogModel {
	/**
	 * Pending downstream target SNR margin, read only by performEdit. It stays null, and is passed
	 * to updateProfileEntry as null, until setTargetSnrmDS is called. The other fields that
	 * performEdit passes behave the same way.
	 */
	private Integer targetSnrmDS;
	private Integer targetSnrmUS;
	private Integer minNoiseMarginDS;
	private Integer minNoiseMarginUS;
	private Integer maxNoiseMarginDS;
	private Integer maxNoiseMarginUS;
	/**
	 * Enum values held and passed as they are; null when the matching setter was never called.
	 */
	private DMTVirtualNoise snrModeDS;
	private DMTVirtualNoise snrModeUS;
	private DMTRateMode rateModeDS;
	private DMTRateMode rateModeUS;
	private Integer upshiftSNRDS;
	private Integer upshiftSNRUS;
	private Integer downshiftSNRDS;
	private Integer downshiftSNRUS;
	private Integer upshiftMinTimeDS;
	private Integer upshiftMinTimeUS;
	/**
	 * performEdit passes this upstream value before its downstream partner, the reverse of every
	 * other pair in that call.
	 */
	private Integer downshiftMinTimeUS;
	private Integer downshiftMinTimeDS;
	
	/**
	 * Adds no setup of its own. The ne, profileAid and name used by this class are inherited
	 * fields.
	 */
	@Override
	public void initFromView(ConfigView view) {
		// Init super
		super.initFromView(view);
	}
	
	/**
	 * Casts the inherited profile set to DMTSNRMarginProfilesSet, so it must hold that type when
	 * this runs or a ClassCastException is thrown. All pending values, set or null, go out in one
	 * call.
	 */
	@Override
	public boolean performEdit() {
		((DMTSNRMarginProfilesSet)dmtProfileSet).updateProfileEntry(profileAid, name, targetSnrmDS, targetSnrmUS,
				minNoiseMarginDS, minNoiseMarginUS, snrModeDS, snrModeUS, rateModeDS, rateModeUS, upshiftSNRDS,
				upshiftSNRUS, downshiftSNRDS, downshiftSNRUS, upshiftMinTimeDS, upshiftMinTimeUS, downshiftMinTimeUS,
				downshiftMinTimeDS);
		// Return true if no error occurred during request
		return wasNotFailed();
	}

	////
	// Getters and setters of properties
	////
	@Override
	public MetaLightNE getMetaLightNE() {
		// Returns the inherited element unchanged.
		return ne;
	}
	
	@Override
	public DMTParentProfilesSet getProfilesSet() {
		// Dereferences ne directly, so ne must be non-null when this is called.
		return ne.getDMTSNRMarginProfilesSet();
	}

	/**
	 * Ignores the field set by setTargetSnrmDS. It returns the selected entry's value, or the
	 * static default when getProfileAidEntry gives null.
	 */
	public Integer getTargetSnrmDS() {
		// The initial null is always replaced by one of the two branches below.
		Integer targetSnrmDS = null;
		// The cast assumes the selected entry is an SNR margin entry; any other entry type throws
		// ClassCastException.
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			targetSnrmDS = profileAidEntry.getTargetSnrmDS();
		} else {
			targetSnrmDS = DMTSNRMarginProfileEntry.getDefaultTargetSnrmDS();
		}
		return targetSnrmDS;
	}

	public void setTargetSnrmDS(Integer targetSnrmDS) {
		this.targetSnrmDS = targetSnrmDS;
	}

	/**
	 * Same entry-or-default lookup as getTargetSnrmDS, applied to the upstream target margin.
	 */
	public Integer getTargetSnrmUS() {
		Integer targetSnrmUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			targetSnrmUS = profileAidEntry.getTargetSnrmUS();
		} else {
			targetSnrmUS = DMTSNRMarginProfileEntry.getDefaultTargetSnrmUS();
		}
		return targetSnrmUS;
	}

	public void setTargetSnrmUS(Integer targetSnrmUS) {
		this.targetSnrmUS = targetSnrmUS;
	}

	/**
	 * Same entry-or-default lookup, applied to the downstream virtual noise mode; the result can
	 * be null only if the entry or default itself is null.
	 */
	public DMTVirtualNoise getSnrModeDS() {
		DMTVirtualNoise snrModeDS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			snrModeDS = profileAidEntry.getSnrModeDS();
		} else {
			snrModeDS = DMTSNRMarginProfileEntry.getDefaultSnrModeDS();
		}
		return snrModeDS;
	}

	public void setSnrModeDS(DMTVirtualNoise snrModeDS) {
		this.snrModeDS = snrModeDS;
	}

	public DMTVirtualNoise getSnrModeUS() {
		DMTVirtualNoise snrModeUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			snrModeUS = profileAidEntry.getSnrModeUS();
		} else {
			snrModeUS = DMTSNRMarginProfileEntry.getDefaultSnrModeUS();
		}
		return snrModeUS;
	}

	public void setSnrModeUS(DMTVirtualNoise snrModeUS) {
		this.snrModeUS = snrModeUS;
	}

	/**
	 * Same entry-or-default lookup for the downstream rate mode.
	 */
	public DMTRateMode getRateModeDS() {
		DMTRateMode rateModeDS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			rateModeDS = profileAidEntry.getRateModeDS();
		} else {
			rateModeDS = DMTSNRMarginProfileEntry.getDefaultRateModeDS();
		}
		return rateModeDS;
	}

	public void setRateModeDS(DMTRateMode rateModeDS) {
		this.rateModeDS = rateModeDS;
	}

	public DMTRateMode getRateModeUS() {
		DMTRateMode rateModeUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			rateModeUS = profileAidEntry.getRateModeUS();
		} else {
			rateModeUS = DMTSNRMarginProfileEntry.getDefaultRateModeUS();
		}
		return rateModeUS;
	}

	public void setRateModeUS(DMTRateMode rateModeUS) {
		this.rateModeUS = rateModeUS;
	}
	
	/**
	 * Stores the value only; getMinNoiseMarginDS reads the entry, not this field.
	 */
	public void setMinNoiseMarginDS(Integer minNoiseMarginDS) {
		this.minNoiseMarginDS = minNoiseMarginDS;
	}

	public void setMinNoiseMarginUS(Integer minNoiseMarginUS) {
		this.minNoiseMarginUS = minNoiseMarginUS;
	}

	public void setMaxNoiseMarginDS(Integer maxNoiseMarginDS) {
		this.maxNoiseMarginDS = maxNoiseMarginDS;
	}

	public void setMaxNoiseMarginUS(Integer maxNoiseMarginUS) {
		this.maxNoiseMarginUS = maxNoiseMarginUS;
	}

	/**
	 * The dialog's min noise margin is read from the entry's getMinSnrmDS, so the two names refer
	 * to the same setting.
	 */
	public Integer getMinNoiseMarginDS() {
		Integer minNoiseMarginDS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			minNoiseMarginDS = profileAidEntry.getMinSnrmDS();
		} else {
			minNoiseMarginDS = DMTSNRMarginProfileEntry.getDefaultMinNoiseMarginDS();
		}
		return minNoiseMarginDS;
	}

	/**
	 * Upstream counterpart, reading getMinSnrmUS from the entry or the upstream default.
	 */
	public Integer getMinNoiseMarginUS() {
		Integer minNoiseMarginUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			minNoiseMarginUS = profileAidEntry.getMinSnrmUS();
		} else {
			minNoiseMarginUS = DMTSNRMarginProfileEntry.getDefaultMinNoiseMarginUS();
		}
		return minNoiseMarginUS;
	}

	public Integer getMaxNoiseMarginDS() {
//		Always the static default value, not read from the profile entry.
		return DMTSNRMarginProfileEntry.getDefaultMaxNoiseMarginDS();
	}

	public Integer getMaxNoiseMarginUS() {
//		Always the static default value, not read from the profile entry.
		return DMTSNRMarginProfileEntry.getDefaultMaxNoiseMarginUS();
	}

	/**
	 * The upshift and downshift margin getters from here on use the same entry-or-default lookup.
	 * Each reads the entry getter with its own name.
	 */
	public Integer getUpshiftSNRDS() {
		Integer upshiftSNRDS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			upshiftSNRDS = profileAidEntry.getUpshiftSNRDS();
		} else {
			upshiftSNRDS = DMTSNRMarginProfileEntry.getDefaultUpshiftSNRDS();
		}
		return upshiftSNRDS;
	}

	public void setUpshiftSNRDS(Integer upshiftSNRDS) {
		this.upshiftSNRDS = upshiftSNRDS;
	}

	public Integer getUpshiftSNRUS() {
		Integer upshiftSNRUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			upshiftSNRUS = profileAidEntry.getUpshiftSNRUS();
		} else {
			upshiftSNRUS = DMTSNRMarginProfileEntry.getDefaultUpshiftSNRUS();
		}
		return upshiftSNRUS;
	}

	public void setUpshiftSNRUS(Integer upshiftSNRUS) {
		this.upshiftSNRUS = upshiftSNRUS;
	}

	public Integer getDownshiftSNRDS() {
		Integer downshiftSNRDS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			downshiftSNRDS = profileAidEntry.getDownshiftSNRDS();
		} else {
			downshiftSNRDS = DMTSNRMarginProfileEntry.getDefaultDownshiftSNRDS();
		}
		return downshiftSNRDS;
	}

	public void setDownshiftSNRDS(Integer downshiftSNRDS) {
		this.downshiftSNRDS = downshiftSNRDS;
	}

	public Integer getDownshiftSNRUS() {
		Integer downshiftSNRUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			downshiftSNRUS = profileAidEntry.getDownshiftSNRUS();
		} else {
			downshiftSNRUS = DMTSNRMarginProfileEntry.getDefaultDownshiftSNRUS();
		}
		return downshiftSNRUS;
	}

	public void setDownshiftSNRUS(Integer downshiftSNRUS) {
		this.downshiftSNRUS = downshiftSNRUS;
	}

	/**
	 * The minimum time getters follow the same lookup. Changing a getter's fallback means changing
	 * the matching static default on the entry class.
	 */
	public Integer getUpshiftMinTimeDS() {
		Integer upshiftMinTimeDS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			upshiftMinTimeDS = profileAidEntry.getUpshiftMinTimeDS();
		} else {
			upshiftMinTimeDS = DMTSNRMarginProfileEntry.getDefaultUpshiftMinTimeDS();
		}
		return upshiftMinTimeDS;
	}

	public void setUpshiftMinTimeDS(Integer upshiftMinTimeDS) {
		this.upshiftMinTimeDS = upshiftMinTimeDS;
	}

	public Integer getUpshiftMinTimeUS() {
		Integer upshiftMinTimeUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			upshiftMinTimeUS = profileAidEntry.getUpshiftMinTimeUS();
		} else {
			upshiftMinTimeUS = DMTSNRMarginProfileEntry.getDefaultUpshiftMinTimeUS();
		}
		return upshiftMinTimeUS;
	}

	public void setUpshiftMinTimeUS(Integer upshiftMinTimeUS) {
		this.upshiftMinTimeUS = upshiftMinTimeUS;
	}

	public Integer getDownshiftMinTimeUS() {
		Integer downshiftMinTimeUS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			downshiftMinTimeUS = profileAidEntry.getDownshiftMinTimeUS();
		} else {
			downshiftMinTimeUS = DMTSNRMarginProfileEntry.getDefaultDownshiftMinTimeUS();
		}
		return downshiftMinTimeUS;
	}

	public void setDownshiftMinTimeUS(Integer downshiftMinTimeUS) {
		this.downshiftMinTimeUS = downshiftMinTimeUS;
	}

	/**
	 * Downstream downshift time, read from the entry or its default like the others.
	 */
	public Integer getDownshiftMinTimeDS() {
		Integer downshiftMinTimeDS = null;
		DMTSNRMarginProfileEntry profileAidEntry = (DMTSNRMarginProfileEntry)getProfileAidEntry();
		if (profileAidEntry != null) {
			downshiftMinTimeDS = profileAidEntry.getDownshiftMinTimeDS();
		} else {
			downshiftMinTimeDS = DMTSNRMarginProfileEntry.getDefaultDownshiftMinTimeDS();
		}
		return downshiftMinTimeDS;
	}

	public void setDownshiftMinTimeDS(Integer downshiftMinTimeDS) {
		this.downshiftMinTimeDS = downshiftMinTimeDS;
	}

	/**
	 * Fixed limits taken from constants on the entry class. They do not depend on any selected
	 * profile or pending value.
	 */
	public Integer getMinTargetNoise() {
		return DMTSNRMarginProfileEntry.TARGET_NOISE_MIN;
	}

	public Integer getMaxTargetNoise() {
		return DMTSNRMarginProfileEntry.TARGET_NOISE_MAX;
	}

	/**
	 * Bounds that apply to both the minimum and maximum noise margin values. They differ from
	 * getMaxNoiseMarginDS and getMaxNoiseMarginUS, which return default values, not limits.
	 */
	public Integer getMinNoiseMargin() {
		return DMTSNRMarginProfileEntry.NOISE_MARGIN_MIN;
	}

	public Integer getMaxNoiseMargin() {
		return DMTSNRMarginProfileEntry.NOISE_MARGIN_MAX;
	}

	/**
	 * Bounds for the upshift and downshift margin values.
	 */
	public Integer getMinShiftNoiseMargin() {
		return DMTSNRMarginProfileEntry.SHIFT_NOISE_MARGIN_MIN;
	}

	public Integer getMaxShiftNoiseMargin() {
		return DMTSNRMarginProfileEntry.SHIFT_NOISE_MARGIN_MAX;
	}

	/**
	 * Bounds for the upshift and downshift minimum time values.
	 */
	public Integer getMinIntervalTime() {
		return DMTSNRMarginProfileEntry.INTERVAL_TIME_MIN;
	}

	public Integer getMaxIntervalTime() {
		return DMTSNRMarginProfileEntry.INTERVAL_TIME_MAX;
	}
	

}
