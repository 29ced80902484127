/*
 * Holds the INP/delay profile entries of one MetaLightNE in the parent set's shared
 * dmtProfilesEntries collection, and creates, updates and lists them. updateProfileEntry looks an
 * entry up by its aid and creates one if it is absent, or marks it edited if it exists. It then
 * records every parameter through the entry's setters and passes the entry to updateProfileAgent.
 * The nested entry class maps formatter properties to its own field names in a static map that is
 * built on first use. It also supplies per-mode defaults, and getInpMode reports a stored
 * INP_DELAY profile as a fast mode when its parameters match the fast constants declared here.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTInpDelayProfileProperty;
import com.talnoTec.formatter.properties.DMTProfileProperty;
import com.talnoTec.mlenum.DMTInpMode;
import com.talnoTec.mlenum.DMTMinInp;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This class represents the collection of DMT INP/delay profiles.
 */
public class DMTInpDelayProfilesSet extends DMTParentProfilesSet {
	public static final int MIN_INTERVAL_INPDELAY = 0;

	/**
	 * Maximum interval inpMinDS, inpMinUS dn port profile/virt DMT/INP Delay
	 */
	public static final int MAX_INTERVAL_INPDELAY_INP = 17;

	/**
	 * Upper bound for inpMinDS and inpMinUS when the mode is INP_9984, in place of
	 * MAX_INTERVAL_INPDELAY_INP.
	 */
	public static final int MAX_INTERVAL_INPDELAY_INP_9984 = 63;

	public static final int NO_INP_DELAY_VALUE = 17;

	public static final int MIN_INTERVAL_MAX_DELAYVARIATION = 1;

	/**
	 * Maximum interval dvMax port profile/virt DMT/INP Delay
	 */
	public static final int MAX_INTERVAL_MAX_DELAYVARIATION = 255;

	/**
	 * Also the value getDefaultDvMax returns, and the dvMax that both fast-mode checks require.
	 */
	public static final int NO_DELAY_VARIATION_VALUE = 255;

	public static final int MIN_INTERVAL_MINRHIEN = 0;

	/**
	 * Maximum interval inpMinReinDS, inpMinReinUS dn port profile/virt DMT/INP Delay
	 */
	public static final int MAX_INTERVAL_MINRHIEN = 7;

	public static final int MIN_SHIEN = 0;

	/**
	 * Maximum interval maxInterleaveDelayDS and maxInterleaveDelayUS
	 */
	public static final int MAX_SHIEN = 63;

	public static final int MIN_MAXDELAY_INP = 0;

	public static final int MIN_MAXDELAY_INP_9984 = 7;

	public static final int MAX_MAXDELAY = 63;

	/**
	 * NO_DELAY_VALUE (0) and FAST_LATENCY_PATH_DELAY_VALUE (1) are the two max interleave delays
	 * that getInpMode recognises as fast 0 ms and fast 1 ms.
	 */
	public static final int NO_DELAY_VALUE = 0;

	public static final int FAST_LATENCY_PATH_DELAY_VALUE = 1;

	/**
	 * Default max interleave delay for INP_9984. DEFAULT_MAX_DELAY_INTERLEAVE below is the default
	 * for INP_DELAY.
	 */
	public static final int DEFAULT_MAX_DELAY_RETRANSMITION = 8;

	public static final int DEFAULT_MAX_DELAY_INTERLEAVE = 16;

	/* Constants for fast rate profile. */

	public static final int DEFAULT_MAX_DELAY_FAST = FAST_LATENCY_PATH_DELAY_VALUE;

	public static final BoolYN FAST_FORCE_INP = BoolYN.NO;

	public static final DMTMinInp FAST_INP_MIN = DMTMinInp.NO_PROTECTION;

	/**
	 * The fast checks call equals on these constants rather than on the fields, so a null field
	 * fails the match instead of throwing.
	 */
	public static final Integer FAST_MAX_DELAY_1_MS = FAST_LATENCY_PATH_DELAY_VALUE;

	public static final Integer FAST_MAX_DELAY_0_MS = NO_DELAY_VALUE;

	public static final Integer FAST_DV_MAX = NO_DELAY_VARIATION_VALUE;

	public DMTInpDelayProfilesSet (MetaLightNE ne) {
		super(ne);
	}

	@Override
	public DMTInpDelayProfileEntry[] getProfilesEntries () {
		// Every element of dmtProfilesEntries must be a DMTInpDelayProfileEntry, or toArray throws
		// ArrayStoreException. An empty collection gives an empty array.
		DMTInpDelayProfileEntry[] monitor = new DMTInpDelayProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	@Override
	public void clearProfilesEntries () {
		// There is nothing to clear when the collection was never created.
		if (dmtProfilesEntries == null) {
			return;
		}
		dmtProfilesEntries.clear();
	}

	public void updateProfileEntry (String profileAid, String name, DMTInpMode inpMode, BoolYN forceInp, DMTMinInp inpMinDS, DMTMinInp inpMinUS,
			Integer inpMinReinDS, Integer inpMinReinUS, Integer maxInterleaveDelayDS,
			Integer maxInterleaveDelayUS, Integer minDelayDS, Integer minDelayUS, Integer dvMax, BoolYN highCrosstalkUS) {
		// The cast assumes that whatever getProfile holds under this aid is an INP/delay entry.
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry) getProfile(profileAid);
		if (entry == null) {
			// A new entry keeps its initial edit state, and only an entry found by aid is flagged
			// as edited.
			entry = new DMTInpDelayProfileEntry(getMetaLightNE(), profileAid);
		} else {
			entry.setEdit(true);
		}
		// All thirteen values go through setters that record them with addSetCall instead of
		// assigning the fields directly.
		entry.setInpMode(inpMode);
		entry.setName(name);
		entry.setForceInp(forceInp);
		entry.setInpMinDS(inpMinDS);
		entry.setInpMinUS(inpMinUS);
		entry.setInpMinReinDS(inpMinReinDS);
		entry.setInpMinReinUS(inpMinReinUS);
		entry.setMaxInterleaveDelayDS(maxInterleaveDelayDS);
		entry.setMaxInterleaveDelayUS(maxInterleaveDelayUS);
		entry.setMinDelayDS(minDelayDS);
		entry.setMinDelayUS(minDelayUS);
		entry.setDvMax(dvMax);
		entry.setHighCrosstalkUS(highCrosstalkUS);
		// The entry is handed on only after every value has been recorded.
		updateProfileAgent(entry);
	}

	@Override
	public DMTParentProfileEntry createProfileEntry (MetaLightNE ne, String profileId) {
		return new DMTInpDelayProfileEntry(ne, profileId);
	}

	@Override
	public CommandModifier getCommandModifierAid () {
		return CommandModifier.DMT_INPDELAYPROFILE;
	}

	public static class DMTInpDelayProfileEntry extends DMTParentProfileEntry {

		/**
		 * Maximum interleaving delay
		 */
		public static final int MAX_INTERLEAVING_DELAY = 63;

		/**
		 * Maximum delay variation
		 */
		public static final float MAX_DELAY_VARIATION = 25.4f;

		/**
		 * Shared by all entries and filled by assoicateProp. getProperties builds it only while it
		 * is still null.
		 */
		private static Map<Property, String> prop;

		private DMTInpMode inpMode;
		private BoolYN forceInp;
		private BoolYN highCrosstalkUS;
		private DMTMinInp inpMinDS;
		private DMTMinInp inpMinUS;
		private Integer inpMinReinDS;
		private Integer inpMinReinUS;
		private Integer minDelayDS;
		private Integer minDelayUS;
		private Integer maxInterleaveDelayDS;
		private Integer maxInterleaveDelayUS;
		private Integer dvMax;

		private DMTInpDelayProfileEntry (MetaLightNE ne, String profileAid) {
			super(ne, profileAid);
		}

		@Override
		public void assoicateProp () {
			// Each call links a formatter Property to a field name given as a string. A mistyped
			// name raises NoSuchFieldException, which is rethrown as InternalSoftwareException.
			try {
				// Each call starts a fresh map, so earlier associations are replaced rather than
				// merged.
				prop = new HashMap<>();
				associateProperty(prop, DMTProfileProperty.PROFILE_AID, "profileAid");
				associateProperty(prop, DMTProfileProperty.NAME, "name");
				associateProperty(prop, DMTInpDelayProfileProperty.INPMODE, "inpMode");
				associateProperty(prop, DMTInpDelayProfileProperty.FORCEINP, "forceInp");
				associateProperty(prop, DMTInpDelayProfileProperty.INPMINDS, "inpMinDS");
				associateProperty(prop, DMTInpDelayProfileProperty.INPMINUS, "inpMinUS");
				associateProperty(prop, DMTInpDelayProfileProperty.INPMINREINDS, "inpMinReinDS");
				associateProperty(prop, DMTInpDelayProfileProperty.INPMINREINUS, "inpMinReinUS");
				associateProperty(prop, DMTInpDelayProfileProperty.MAXINTDELAYDS, "maxInterleaveDelayDS");
				associateProperty(prop, DMTInpDelayProfileProperty.MAXINTDELAYUS, "maxInterleaveDelayUS");
				associateProperty(prop, DMTInpDelayProfileProperty.DVMAX, "dvMax");
				associateProperty(prop, DMTInpDelayProfileProperty.HIGHCROSSTALKUS, "highCrosstalkUS");
				associateProperty(prop, DMTInpDelayProfileProperty.DELAYMINDS, "minDelayDS");
				associateProperty(prop, DMTInpDelayProfileProperty.DELAYMINUS, "minDelayUS");

			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DMT DMTInpDelayProfileProperty  fields not found");
			}
		}

		@Override
		public CommandModifier getCommandModifierAid () {
			return CommandModifier.DMT_INPDELAYPROFILE;
		}

		/**
		 * Derives the reported mode from the stored one. For example, with INP_DELAY stored,
		 * forceInp NO, both inpMin NO_PROTECTION, both max interleave delays 1 and dvMax 255, it
		 * returns FAST_1_MS. With both delays 0 it returns FAST_0_MS, and with delays 16 it stays
		 * INP_DELAY. Any other stored mode is returned unchanged.
		 */
		public DMTInpMode getInpMode () {
			if (inpMode == DMTInpMode.INP_DELAY) {
				if (isFastMode_1_ms()) {
					return DMTInpMode.FAST_1_MS;
				} else if (isFastMode_0_ms()) {
					return DMTInpMode.FAST_0_MS;
				}
				return DMTInpMode.INP_DELAY;
			}
			return inpMode;
		}

		/*
		 * Returns true if the profile parameters are the ones of the 1 ms fast mode
		 */
		private boolean isFastMode_1_ms () {
			// All six values must match. minDelay, inpMinRein and highCrosstalkUS play no part in
			// the decision.
			if (FAST_FORCE_INP.equals(forceInp)
					&& FAST_INP_MIN.equals(inpMinDS)
					&& FAST_INP_MIN.equals(inpMinUS)
					&& FAST_MAX_DELAY_1_MS.equals(maxInterleaveDelayDS)
					&& FAST_MAX_DELAY_1_MS.equals(maxInterleaveDelayUS)
					&& FAST_DV_MAX.equals(dvMax)) {
				return true;
			}
			return false;
		}

		/*
		 * Returns true if the profile parameters are the ones of the 0 ms fast mode
		 */
		private boolean isFastMode_0_ms () {
			// The same test as the 1 ms check, except that both max interleave delays must equal
			// 0.
			if (FAST_FORCE_INP.equals(forceInp)
					&& FAST_INP_MIN.equals(inpMinDS)
					&& FAST_INP_MIN.equals(inpMinUS)
					&& FAST_MAX_DELAY_0_MS.equals(maxInterleaveDelayDS)
					&& FAST_MAX_DELAY_0_MS.equals(maxInterleaveDelayUS)
					&& FAST_DV_MAX.equals(dvMax)) {
				return true;
			}
			return false;
		}

		public static DMTInpMode getDefaultInpMode () {
			return DMTInpMode.INP_DELAY;
		}

		public void setInpMode (DMTInpMode inpMode) {
			addSetCall("inpMode", inpMode);
		}

		public BoolYN getForceInp () {
			return forceInp;
		}

		public static BoolYN getDefaultForceInp () {
			return BoolYN.NO;
		}

		public void setForceInp (BoolYN forceInp) {
			addSetCall("forceInp", forceInp);
		}

		public BoolYN getHighCrosstalkUS () {
			return highCrosstalkUS;
		}

		public boolean isHighCrosstalkUS () {
			return highCrosstalkUS.toBoolean();
		}

		public static BoolYN getDefaultHighCrosstalkUS () {
			return BoolYN.NO;
		}

		public void setHighCrosstalkUS (BoolYN highcrosstalkus) {
			addSetCall("highCrosstalkUS", highcrosstalkus);
		}

		public DMTMinInp getInpMinDS () {
			return inpMinDS;
		}

		/**
		 * INP_9984 gives SYMBOL_16 and INP_DELAY gives SYMBOL_2. Any other mode, including a fast
		 * mode or null, falls back to DMTMinInp.getDefaultValue(), because equals is called on the
		 * constant.
		 */
		public static DMTMinInp getDefaultInpMinDS (DMTInpMode mode) {
			if (DMTInpMode.INP_9984.equals(mode)) {
				return DMTMinInp.SYMBOL_16;
			} else if (DMTInpMode.INP_DELAY.equals(mode)) {
				return DMTMinInp.SYMBOL_2;
			}
			return DMTMinInp.getDefaultValue();
		}

		public void setInpMinDS (DMTMinInp inpMinDS) {
			addSetCall("inpMinDS", inpMinDS);
		}

		public DMTMinInp getInpMinUS () {
			return inpMinUS;
		}

		/**
		 * Mirrors getDefaultInpMinDS, so both directions share the same per-mode defaults.
		 */
		public static DMTMinInp getDefaultInpMinUS (DMTInpMode mode) {
			if (DMTInpMode.INP_9984.equals(mode)) {
				return DMTMinInp.SYMBOL_16;
			} else if (DMTInpMode.INP_DELAY.equals(mode)) {
				return DMTMinInp.SYMBOL_2;
			}
			return DMTMinInp.getDefaultValue();
		}

		public void setInpMinUS (DMTMinInp inpMinUS) {
			addSetCall("inpMinUS", inpMinUS);
		}

		public Integer getInpMinReinDS () {
			return inpMinReinDS;
		}

		public static Integer getDefaultInpMinReinDS () {
			return 0;
		}

		public void setInpMinReinDS (Integer inpMinReinDS) {
			addSetCall("inpMinReinDS", inpMinReinDS);
		}

		public Integer getInpMinReinUS () {
			return inpMinReinUS;
		}

		public static Integer getDefaultInpMinReinUS () {
			return 0;
		}

		public void setInpMinReinUS (Integer inpMinReinUS) {
			addSetCall("inpMinReinUS", inpMinReinUS);
		}

		public Integer getMaxInterleaveDelayDS () {
			return maxInterleaveDelayDS;
		}

		/**
		 * INP_9984 gives 8 and INP_DELAY gives 16. Every other mode, null included, gets
		 * DEFAULT_MAX_DELAY_FAST, which is 1.
		 */
		public static Integer getDefaultMaxInterleaveDelayDS (DMTInpMode mode) {
			if (DMTInpMode.INP_9984.equals(mode)) {
				return DEFAULT_MAX_DELAY_RETRANSMITION;
			} else if (DMTInpMode.INP_DELAY.equals(mode)) {
				return DEFAULT_MAX_DELAY_INTERLEAVE;
			}
			return DEFAULT_MAX_DELAY_FAST;
		}

		public void setMaxInterleaveDelayDS (Integer maxInterleaveDelayDS) {
			addSetCall("maxInterleaveDelayDS", maxInterleaveDelayDS);
		}

		public Integer getMaxInterleaveDelayUS () {
			return maxInterleaveDelayUS;
		}

		/**
		 * Uses the same mode-to-delay choice as the downstream default, so 8, 16 or 1.
		 */
		public static Integer getDefaultMaxInterleaveDelayUS (DMTInpMode mode) {
			if (DMTInpMode.INP_9984.equals(mode)) {
				return DEFAULT_MAX_DELAY_RETRANSMITION;
			} else if (DMTInpMode.INP_DELAY.equals(mode)) {
				return DEFAULT_MAX_DELAY_INTERLEAVE;
			}
			return DEFAULT_MAX_DELAY_FAST;
		}

		public void setMaxInterleaveDelayUS (Integer maxInterleaveDelayUS) {
			addSetCall("maxInterleaveDelayUS", maxInterleaveDelayUS);
		}

		public Integer getDvMax () {
			return dvMax;
		}

		public static Integer getDefaultDvMax () {
			return NO_DELAY_VARIATION_VALUE;
		}

		public void setDvMax (Integer dvMax) {
			addSetCall("dvMax", dvMax);
		}

		@Override
		public Map<Property, String> getProperties () {
			// The map is built on the first request from any entry and then reused.
			if (prop == null) {
				assoicateProp();
			}
			return prop;
		}

		public Integer getMinDelayDS () {
			return minDelayDS;
		}

		public void setMinDelayDS (Integer minDelayDS) {
			addSetCall("minDelayDS", minDelayDS);
		}

		public Integer getMinDelayUS () {
			return minDelayUS;
		}

		public void setMinDelayUS (Integer minDelayUS) {
			addSetCall("minDelayUS", minDelayUS);
		}

		public static Integer getDefaultMinDelayDS () {
			return 0;
		}

		public static Integer getDefaultMinDelayUS () {
			return 0;
		}

	}

	/**
	 * Creates a temporary {@linkplain DMTInpDelayProfileEntry} filled with random parameter values.
	 * 
	 * @param ne The metaLightNE this profile entry is associated with
	 * @param profileId The id of the profile to create
	 * @return The temporary DMTInpDelayProfileEntry.
	 */
	@Override
	public DMTParentProfileEntry createTempProfileEntry (MetaLightNE ne, String profileId) {
		// The entry is created directly and is not added to dmtProfilesEntries.
		DMTInpDelayProfileEntry entity = new DMTInpDelayProfileEntry(ne, profileId);
		Random random = new Random();
		// nextInt(100) yields 0 to 99 inclusive.
		entity.setDvMax(random.nextInt(100));
		entity.setForceInp(BoolYN.YES);
		// nextInt(6) + 1 yields 1 to 6, so a zero reinforcement value is never produced.
		entity.setInpMinReinDS(random.nextInt(6) + 1);
		entity.setInpMinReinUS(random.nextInt(6) + 1);
		// The mode is fixed to INP_9984 and forceInp to YES. The name, inpMin, minDelay and
		// highCrosstalkUS values are not set here.
		entity.setInpMode(DMTInpMode.INP_9984);
		entity.setMaxInterleaveDelayDS(random.nextInt(100));
		entity.setMaxInterleaveDelayUS(random.nextInt(100));
		return entity;
	}

}
