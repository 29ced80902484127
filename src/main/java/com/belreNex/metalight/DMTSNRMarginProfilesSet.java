/*
 * Keeps the DMT SNR-margin profiles for one MetaLightNE and defines the entry type that holds each
 * profile's downstream and upstream target, minimum, shift and timing values and its noise and
 * rate modes. Callers go through updateProfileEntry, which finds or creates an entry, passes every
 * value through its setters, and then hands it to updateProfileAgent. No setter assigns its field;
 * each passes the field name and value to addSetCall. The shared property map built in
 * assoicateProp links each formatter property to one of those same field names.
 * createTempProfileEntry builds a fresh entry with random target margins and default modes.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTProfileProperty;
import com.belreNex.formatter.properties.DMTSNRMarginProfileProperty;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.mlenum.DMTVirtualNoise;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DMTSNRMarginProfilesSet extends DMTParentProfilesSet{

	public DMTSNRMarginProfilesSet(MetaLightNE ne) {
		super(ne);
	}

	@Override
	public DMTSNRMarginProfileEntry[] getProfilesEntries()
	{
		// Sizing the array to the collection lets toArray fill it in place; an element of any
		// other entry type would make toArray throw ArrayStoreException.
		DMTSNRMarginProfileEntry[] monitor = new DMTSNRMarginProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);

		return monitor;
	}
	
	@Override
	public void clearProfilesEntries()
	{

		// A null collection counts as already empty, so the call returns without failing.
		if(dmtProfilesEntries == null)
			return;

		dmtProfilesEntries.clear();

		return;
	}

	/**
	 * Every argument is applied, null included, so a caller must supply the full set of values
	 * each time. The last two parameters come US before DS, unlike every other pair here.
	 */
	public void updateProfileEntry(String profileAid,
			String name,
			Integer targetSnrmDS,
			Integer targetSnrmUS,
			Integer minNoiseMarginDS,
			Integer minNoiseMarginUS,
			DMTVirtualNoise snrModeDS,
			DMTVirtualNoise snrModeUS,
			DMTRateMode rateModeDS,
			DMTRateMode rateModeUS,
			Integer upshiftSNRDS,
			Integer upshiftSNRUS,
			Integer downshiftSNRDS,
			Integer downshiftSNRUS,
			Integer upshiftMinTimeDS,
			Integer upshiftMinTimeUS,
			Integer downshiftMinTimeUS,
			Integer downshiftMinTimeDS)
	{
		// The cast assumes the parent's lookup only holds entries of this nested type; any other
		// type would raise ClassCastException here.
		DMTSNRMarginProfileEntry entry = (DMTSNRMarginProfileEntry)getProfile(profileAid);
		// Only an entry that already exists is flagged with setEdit(true); a new one keeps the
		// flag's initial state.
		if(entry== null)
			entry = new DMTSNRMarginProfileEntry(getMetaLightNE(), profileAid);
		else entry.setEdit(true);
		
		entry.setName(name);
		entry.setTargetSnrmDS(targetSnrmDS);
		entry.setTargetSnrmUS(targetSnrmUS);
		entry.setMinSnrmDS(minNoiseMarginDS);
		entry.setMinSnrmUS(minNoiseMarginUS);
		entry.setSnrModeDS(snrModeDS);
		entry.setSnrModeUS(snrModeUS);
		entry.setRateModeDS(rateModeDS);
		entry.setRateModeUS(rateModeUS);
		entry.setDownshiftMinTimeDS(downshiftMinTimeDS);
		entry.setDownshiftMinTimeUS(downshiftMinTimeUS);
		entry.setDownshiftSNRDS(downshiftSNRDS);
		entry.setDownshiftSNRUS(downshiftSNRUS);
		entry.setUpshiftMinTimeDS(upshiftMinTimeDS);
		entry.setUpshiftMinTimeUS(upshiftMinTimeUS);
		entry.setUpshiftSNRDS(upshiftSNRDS);
		entry.setUpshiftSNRUS(upshiftSNRUS);
		// Runs only after all seventeen setters, so the agent sees the entry with every value
		// applied.
		updateProfileAgent(entry);
	}

	public static class DMTSNRMarginProfileEntry extends DMTParentProfileEntry
	{
		/**
		 * Static, so one map serves every entry; getProperties builds it on first use. Each key is
		 * a formatter property and each value the name of the field that holds it.
		 */
		private static Map<Property, String> prop;

		private Integer targetSnrmDS;
		/**
		 * Holds the upstream target. Its name ends in UP while its accessors and property end in
		 * US, and the string "targetSnrmUP" in setTargetSnrmUS and assoicateProp must match it
		 * exactly.
		 */
		private Integer targetSnrmUP;
		private DMTVirtualNoise snrModeDS;
		private DMTVirtualNoise snrModeUS;
		private DMTRateMode rateModeDS;
		private DMTRateMode rateModeUS;
		
		private Integer minSnrmDS;
		private Integer minSnrmUS;

		private Integer upshiftSNRDS;
		private Integer upshiftSNRUS;
		private Integer downshiftSNRDS;
		private Integer downshiftSNRUS;

		private Integer upshiftMinTimeDS;
		private Integer upshiftMinTimeUS;
		private Integer downshiftMinTimeUS;
		private Integer downshiftMinTimeDS;

		/**
		 * Public bounds for the values: targets 30 to 150, minimum margins 0 to 150, shift margins
		 * 0 to 310, interval times 0 to 16383. The defaults below (60, 0, 150, 90, 30 and 60) fall
		 * inside them.
		 */
		public static final Integer TARGET_NOISE_MIN = 30;
		public static final Integer TARGET_NOISE_MAX = 150;
		public static final Integer NOISE_MARGIN_MIN = 0;
		public static final Integer NOISE_MARGIN_MAX = 150;
		public static final Integer SHIFT_NOISE_MARGIN_MIN = 0;
		public static final Integer SHIFT_NOISE_MARGIN_MAX = 310;
		public static final Integer INTERVAL_TIME_MIN = 0;
		public static final Integer INTERVAL_TIME_MAX = 16383;
		/**
		 * Private, yet the enclosing set can still call it, so entries are made only by the set's
		 * own methods.
		 */
		private DMTSNRMarginProfileEntry(MetaLightNE ne, String profileAid) {
			super(ne, profileAid);
		}

		@Override
		public void assoicateProp() {
			
			try {
			// A new map replaces the old one before filling, so each call rebuilds all eighteen
			// mappings.
			prop = new HashMap<>();
			
				associateProperty(prop, DMTProfileProperty.PROFILE_AID, "profileAid");
				associateProperty(prop, DMTProfileProperty.NAME, "name");
				associateProperty(prop, DMTSNRMarginProfileProperty.TARGSNRMDS, "targetSnrmDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.TARGSNRMUS, "targetSnrmUP");
				associateProperty(prop, DMTSNRMarginProfileProperty.SNRMODEDS, "snrModeDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.SNRMODEUS, "snrModeUS");
				associateProperty(prop, DMTSNRMarginProfileProperty.RATEMODEDS, "rateModeDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.RATEMODEUS, "rateModeUS");
				associateProperty(prop, DMTSNRMarginProfileProperty.MINSNRMDS, "minSnrmDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.MINSNRMUS, "minSnrmUS");
				associateProperty(prop, DMTSNRMarginProfileProperty.USNRMDS, "upshiftSNRDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.USNRMUS, "upshiftSNRUS");
				associateProperty(prop, DMTSNRMarginProfileProperty.DSNRMDS, "downshiftSNRDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.DSNRMUS, "downshiftSNRUS");
				associateProperty(prop, DMTSNRMarginProfileProperty.USTDS, "upshiftMinTimeDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.USTUS, "upshiftMinTimeUS");
				associateProperty(prop, DMTSNRMarginProfileProperty.DSTDS, "downshiftMinTimeDS");
				associateProperty(prop, DMTSNRMarginProfileProperty.DSTUS, "downshiftMinTimeUS");
			}
			catch (NoSuchFieldException exc)
			{
				// A name that names no field surfaces here the first time properties are
				// requested, not at compile time.
				throw new InternalSoftwareException("One of the DMT DMTSnrMarginProfileProperty  fields not found");
			}
		}

		@Override
		public CommandModifier getCommandModifierAid() {

			return CommandModifier.DMT_SNRMPROFILE;
		}

		public Integer getTargetSnrmDS() {
			return targetSnrmDS;
		}

		public static Integer getDefaultTargetSnrmDS() {
			return 60;
		}

		/**
		 * Like every setter here, this passes the field name and value to addSetCall rather than
		 * assigning the field. The name string must equal the declared field, as in assoicateProp.
		 */
		public void setTargetSnrmDS(Integer targetSnrmDS) {
			addSetCall("targetSnrmDS", targetSnrmDS);
		}

		public Integer getTargetSnrmUS() {
			return targetSnrmUP;
		}
		
		public static Integer getDefaultTargetSnrmUS() {
			return 60;
		}
		
		public void setTargetSnrmUS(Integer targetSnrmUP) {
			addSetCall("targetSnrmUP", targetSnrmUP);
		}

		public DMTVirtualNoise getSnrModeDS() {
			return snrModeDS;
		}

		public static DMTVirtualNoise getDefaultSnrModeDS() {
			return DMTVirtualNoise.VIRTUALNOISEDISABLED;
		}

		public void setSnrModeDS(DMTVirtualNoise snrModeDS) {
			addSetCall("snrModeDS", snrModeDS);
		}

		public DMTVirtualNoise getSnrModeUS() {
			return snrModeUS;
		}

		public static DMTVirtualNoise getDefaultSnrModeUS() {
			return DMTVirtualNoise.VIRTUALNOISEDISABLED;
		}
		
		public void setSnrModeUS(DMTVirtualNoise snrModeUS) {
			addSetCall("snrModeUS", snrModeUS);
		}
		
		/**
		 * Unlike the target, mode and shift getters, this falls back to DYNAMICRA when the field
		 * is null, so it never returns null.
		 */
		public DMTRateMode getRateModeDS() 
		{
			if(rateModeDS == null)
				return getDefaultRateModeDS();
			return rateModeDS;
		}

		public static DMTRateMode getDefaultRateModeDS() {
			return DMTRateMode.DYNAMICRA;
		}
		
		public void setRateModeDS(DMTRateMode rateModeDS) {
			addSetCall("rateModeDS", rateModeDS);
		}
		
		public DMTRateMode getRateModeUS() {
			if(rateModeUS == null)
				return getDefaultRateModeUS();
			return rateModeUS;
		}

		public static DMTRateMode getDefaultRateModeUS() {
			return DMTRateMode.DYNAMICRA;
		}
		
		public void setRateModeUS(DMTRateMode rateModeUS) {
			addSetCall("rateModeUS", rateModeUS);
		}

		@Override
		public Map<Property, String> getProperties() {
			// Later calls on any entry return the same map, because the field is static.
			if (prop==null)
				assoicateProp();
			return prop;
		}

		/**
		 * Falls back to 0 when unset, so callers never see null for the minimum margins.
		 */
		public Integer getMinSnrmDS() {
			if(minSnrmDS==null)
				return getDefaultMinNoiseMarginDS();
			return minSnrmDS;
		}

		public void setMinSnrmDS(Integer minSnrmDS) {
			addSetCall("minSnrmDS", minSnrmDS);
		}

		public Integer getMinSnrmUS() {
			if(minSnrmUS==null)
				return getDefaultMinNoiseMarginUS();
			return minSnrmUS;
		}

		public void setMinSnrmUS(Integer minSnrmUS) {
			addSetCall("minSnrmUS", minSnrmUS);
		}

		/**
		 * Ignores any entry state and returns the default 150, which equals NOISE_MARGIN_MAX; no
		 * field or setter exists for the maximum.
		 */
		public Integer getMaxNoiseMarginDS() {
			return getDefaultMaxNoiseMarginDS();
		}
		
		public Integer getMaxNoiseMarginUS() {
			return getDefaultMaxNoiseMarginUS();
		}
		
		public static Integer getDefaultMinNoiseMarginDS() {
			return 0;
		}
		
		public static Integer getDefaultMinNoiseMarginUS() {
			return 0;
		}
		
		public static Integer getDefaultMaxNoiseMarginDS() {
			return 150;
		}
		
		public static Integer getDefaultMaxNoiseMarginUS() {
			return 150;
		}
		
		/**
		 * Returns the raw field, so it is null while no value is held; getDefaultUpshiftSNRDS
		 * supplies the fallback of 90.
		 */
		public Integer getUpshiftSNRDS() {
			return upshiftSNRDS;
		}

		public void setUpshiftSNRDS(Integer upshiftSNRDS) {
			addSetCall("upshiftSNRDS", upshiftSNRDS);
		}

		public static Integer getDefaultUpshiftSNRDS() {
			return 90;
		}

		public Integer getUpshiftSNRUS() {
			return upshiftSNRUS;
		}

		public static Integer getDefaultUpshiftSNRUS() {
			return 90;
		}
		public void setUpshiftSNRUS(Integer upshiftSNRUS) {
			addSetCall("upshiftSNRUS", upshiftSNRUS);
		}

		/**
		 * Also raw and possibly null; the fallback from getDefaultDownshiftSNRDS is 30.
		 */
		public Integer getDownshiftSNRDS() {
			return downshiftSNRDS;
		}

		public static Integer getDefaultDownshiftSNRDS() {
			return 30;
		}
		

		public void setDownshiftSNRDS(Integer downshiftSNRDS) {
			addSetCall("downshiftSNRDS", downshiftSNRDS);
		}

		public Integer getDownshiftSNRUS() {
			return downshiftSNRUS;
		}

		public static Integer getDefaultDownshiftSNRUS() {
			return 30;
		}
		
		public void setDownshiftSNRUS(Integer downshiftSNRUS) {
			addSetCall("downshiftSNRUS", downshiftSNRUS);
		}

		/**
		 * The four time getters return raw fields like the shift getters, with 60 as each default.
		 */
		public Integer getUpshiftMinTimeDS() {
			return upshiftMinTimeDS;
		}

		public static Integer getDefaultUpshiftMinTimeDS() {
			return 60;
		}

		public void setUpshiftMinTimeDS(Integer upshiftMinTimeDS) {
			addSetCall("upshiftMinTimeDS", upshiftMinTimeDS);
		}

		public Integer getUpshiftMinTimeUS() {
			return upshiftMinTimeUS;
		}

		public void setUpshiftMinTimeUS(Integer upshiftMinTimeUS) {
			addSetCall("upshiftMinTimeUS", upshiftMinTimeUS);
		}
		public static Integer getDefaultUpshiftMinTimeUS() {
			return 60;
		}

		
		public Integer getDownshiftMinTimeUS() {
			return downshiftMinTimeUS;
		}

		public void setDownshiftMinTimeUS(Integer downshiftMinTimeUS) {
			addSetCall("downshiftMinTimeUS", downshiftMinTimeUS);
		}

		public static Integer getDefaultDownshiftMinTimeUS() {
			return 60;
		}
		
		public Integer getDownshiftMinTimeDS() {
			return downshiftMinTimeDS;
		}

		public void setDownshiftMinTimeDS(Integer downshiftMinTimeDS) {
			addSetCall("downshiftMinTimeDS", downshiftMinTimeDS);
		}

		public static Integer getDefaultDownshiftMinTimeDS() {
			return 60;
		}
	}

	/**
	 * Returns a blank entry: no setter is called, so every getter without a fallback returns its
	 * field as it stands.
	 */
	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE ne,
			String profileId) {
		return new DMTSNRMarginProfileEntry(ne, profileId);
	}

	/**
	 * Matches the modifier each entry reports, so the set and its entries use the same command.
	 */
	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_SNRMPROFILE;
	}

	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne,
			String profileId) {
		DMTSNRMarginProfileEntry entity = new DMTSNRMarginProfileEntry(ne, profileId);
		
		// random target margins in 30..149, rounded down to a multiple of 10
		Random random = new Random();
		// nextInt(120) yields 0 to 119, so each sum lies in 30 to 149. For example, 137 becomes
		// 137 - 7 = 130, and 149 becomes 140, so targets run from 30 through 140 in steps of 10,
		// within TARGET_NOISE_MIN and TARGET_NOISE_MAX.
		int randDs = random.nextInt(120) + 30;
		int randUs = random.nextInt(120) + 30;
		
		entity.setTargetSnrmDS(randDs - randDs%10);
		entity.setTargetSnrmUS(randUs - randUs%10);
		// Only the two targets and four modes are set. The minimum margins read back as 0 through
		// their getter fallbacks, and the shift and time fields receive no setter call.
		entity.setSnrModeDS(DMTSNRMarginProfileEntry.getDefaultSnrModeDS());
		entity.setSnrModeUS(DMTSNRMarginProfileEntry.getDefaultSnrModeUS());
		entity.setRateModeDS(DMTSNRMarginProfileEntry.getDefaultRateModeDS());
		entity.setRateModeUS(DMTSNRMarginProfileEntry.getDefaultRateModeUS());
		return entity;
	}
}
