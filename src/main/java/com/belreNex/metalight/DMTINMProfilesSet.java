/*
 * Keeps the INM profiles of one MetaLightNE, with downstream and upstream copies of each setting,
 * as entries held by the parent set. updateProfileEntry finds an entry by AID or creates it, flags
 * an existing one as edited, and passes all eight settings and the name through setters. It then
 * hands the entry to updateProfileAgent. Entries share one static map from formatter properties to
 * field names, built on first use. createTempProfileEntry fills a separate entry with random
 * values.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTINMProfileProperty;
import com.belreNex.formatter.properties.DMTProfileProperty;
import com.belreNex.mlenum.DMTINPEquivalent;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The class DMTINMProfilesSet represents set of DMT INM profiles for one meta light
 *
 */

public class DMTINMProfilesSet extends DMTParentProfilesSet
{
	/**
	 * Bounds for time step and cluster continuation; the random temp entry stays inside them, with
	 * steps in 1..6 and continuation in 1..63.
	 */
	public static final int MIN_TIME_STEP = 0;
	public static final int MAX_TIME_STEP = 7;
	public static final int MIN_CLUSTER_CONTINUATION = 0;
	public static final int MAX_CLUSTER_CONTINUATION = 64;


	public DMTINMProfilesSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}

	@Override
	public DMTINMProfileEntry[] getProfilesEntries()
	{
		// The array is sized to the collection so toArray fills it in place; an element of another
		// type would make toArray throw ArrayStoreException.
		DMTINMProfileEntry[] monitor = new DMTINMProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}


	@Override
	public void clearProfilesEntries()
	{
		// A null collection is left alone, so clearing before the collection exists does nothing
		// instead of throwing.
		if (dmtProfilesEntries == null)
			return;
		dmtProfilesEntries.clear();
	}

	/**
	 * Update an INM Profile with all its fields, creating it if it does not exist
	 * @param profileAid
	 * @param name
	 * @param dsIntervalArrivaleTimeOffset
	 * @param dsIntervalArrivaleTimeStep
	 * @param dsClusterContinuation
	 * @param dsEquivalentINPMode
	 * @param usIntervalArrivaleTimeOffset
	 * @param usIntervalArrivaleTimeStep
	 * @param usClusterContinuation
	 * @param usEquivalentINPMode
	 */

	public void updateProfileEntry(String profileAid, String name, Integer dsIntervalArrivaleTimeOffset, Integer dsIntervalArrivaleTimeStep, Integer dsClusterContinuation, DMTINPEquivalent dsEquivalentINPMode
			, Integer usIntervalArrivaleTimeOffset, Integer usIntervalArrivaleTimeStep, Integer usClusterContinuation, DMTINPEquivalent usEquivalentINPMode)
	{
		// The cast assumes the AID belongs to an INM entry; null means none exists yet, so one is
		// built with this set's MetaLightNE.
		DMTINMProfileEntry entry = (DMTINMProfileEntry)getProfile(profileAid);
		if (entry == null)
			//===New Profile entry
			entry = new DMTINMProfileEntry(getMetaLightNE(), profileAid);
		else
			entry.setEdit(true); // this is important when we update already exist Profile entries.
		// Each argument is passed to its setter, null or not, and downstream and upstream values
		// go through separate setters.
		entry.setName(name);
		entry.setDsIntervalArrivaleTimeOffset(dsIntervalArrivaleTimeOffset);
		entry.setDsIntervalArrivaleTimeStep(dsIntervalArrivaleTimeStep);
		entry.setDsClusterContinuation(dsClusterContinuation);
		entry.setDsEquivalentINPMode(dsEquivalentINPMode);
		entry.setUsIntervalArrivaleTimeOffset(usIntervalArrivaleTimeOffset);
		entry.setUsIntervalArrivaleTimeStep(usIntervalArrivaleTimeStep);
		entry.setUsClusterContinuation(usClusterContinuation);
		entry.setUsEquivalentINPMode(usEquivalentINPMode);

		// Called after all setters so the agent receives every recorded field.
		updateProfileAgent(entry);
	}

	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE metaLightNE, String profileAid){
		// Factory the parent set can call to build an INM-typed entry for an AID.
		return new DMTINMProfileEntry(metaLightNE, profileAid);
	}


	@Override
	public CommandModifier getCommandModifierAid()
	{
		return CommandModifier.DMT_INMPROFILE;
	}


	/**
	 * Internal class representing INM Profile Entry in the operational units
	 *
	 */
	public static class DMTINMProfileEntry extends DMTParentProfileEntry
	{
		/**
		 * Static, so all INM entries share one map; it stays null until getProperties first builds
		 * it.
		 */
		static private Map<Property,String> prop = null;

		//INM Profile fields
		private Integer dsIntervalArrivaleTimeOffset;
		private Integer dsIntervalArrivaleTimeStep;
		private Integer dsClusterContinuation;
		private DMTINPEquivalent dsEquivalentINPMode;

		private Integer usIntervalArrivaleTimeOffset;
		private Integer usIntervalArrivaleTimeStep;
		private Integer usClusterContinuation;
		private DMTINPEquivalent usEquivalentINPMode;


		/**
		 * Private, so only this set creates entries.
		 */
		private DMTINMProfileEntry(MetaLightNE metaLightNE, String aid) {
			super(metaLightNE, aid);
		}

		@Override
		public void assoicateProp()
		{
			try
			{
				// AID and name use the general DMTProfileProperty keys and the eight settings use
				// INM-specific keys. Each name string must match a field of this class or its
				// parent, or InternalSoftwareException is thrown.
				this.prop = new HashMap<Property,String>();
				associateProperty(prop, DMTProfileProperty.PROFILE_AID,     	 "profileAid");
				associateProperty(prop, DMTProfileProperty.NAME,           	 "name");

				associateProperty(prop, DMTINMProfileProperty.INMIATODS,    "dsIntervalArrivaleTimeOffset");
				associateProperty(prop, DMTINMProfileProperty.INMIATSDS, 	"dsIntervalArrivaleTimeStep");
				associateProperty(prop, DMTINMProfileProperty.INMCCDS,      "dsClusterContinuation");
				associateProperty(prop, DMTINMProfileProperty.INMINPEQMDS, 	"dsEquivalentINPMode");

				associateProperty(prop, DMTINMProfileProperty.INMIATOUS,     "usIntervalArrivaleTimeOffset");
				associateProperty(prop, DMTINMProfileProperty.INMIATSUS, 	 "usIntervalArrivaleTimeStep");
				associateProperty(prop, DMTINMProfileProperty.INMCCUS,       "usClusterContinuation");
				associateProperty(prop, DMTINMProfileProperty.INMINPEQMUS,   "usEquivalentINPMode");
			} catch(NoSuchFieldException exc)
			{
				throw new InternalSoftwareException("One of the DMT Tempalte  fields not found");
			}
		}

		@Override
		public CommandModifier getCommandModifierAid()
		{
			return CommandModifier.DMT_INMPROFILE;
		}

		public Integer getDsIntervalArrivaleTimeOffset() {
			return dsIntervalArrivaleTimeOffset;
		}

		/**
		 * Downstream and upstream share the same defaults: offset 3, step 1, continuation 0.
		 */
		public static Integer getDefaultDsIntervalArrivaleTimeOffset() {
			return Integer.valueOf(3);
		}

		/**
		 * Does not assign the field; the name passed to addSetCall must match the field and the
		 * property map entry.
		 */
		public void setDsIntervalArrivaleTimeOffset(Integer dsIntervalArrivaleTimeOffset) {
			addSetCall("dsIntervalArrivaleTimeOffset", dsIntervalArrivaleTimeOffset);
		}

		public Integer getDsIntervalArrivaleTimeStep() {
			return dsIntervalArrivaleTimeStep;
		}

		public static Integer getDefaultDsIntervalArrivaleTimeStep() {
			return Integer.valueOf(1);
		}

		public void setDsIntervalArrivaleTimeStep(Integer dsIntervalArrivaleTimeStep) {
			addSetCall("dsIntervalArrivaleTimeStep", dsIntervalArrivaleTimeStep);
		}

		public Integer getDsClusterContinuation() {
			return dsClusterContinuation;
		}

		public static Integer getDefaultDsClusterContinuation() {
			return Integer.valueOf(0);
		}

		public void setDsClusterContinuation(Integer dsClusterContinuation) {
			addSetCall("dsClusterContinuation", dsClusterContinuation);
		}

		public DMTINPEquivalent getDsEquivalentINPMode() {
			return dsEquivalentINPMode;
		}

		/**
		 * Delegates to DMTINPEquivalent.getDefaultValue, so both directions follow the enum's
		 * default.
		 */
		public static DMTINPEquivalent getDefaultDsEquivalentINPMode() {
			return DMTINPEquivalent.getDefaultValue();
		}

		public void setDsEquivalentINPMode(DMTINPEquivalent dsEquivalentINPMode) {
			addSetCall("dsEquivalentINPMode", dsEquivalentINPMode);
		}

		public Integer getUsIntervalArrivaleTimeOffset() {
			return usIntervalArrivaleTimeOffset;
		}

		public static Integer getDefaultUsIntervalArrivaleTimeOffset() {
			return Integer.valueOf(3);
		}

		public void setUsIntervalArrivaleTimeOffset(Integer usIntervalArrivaleTimeOffset) {
			addSetCall("usIntervalArrivaleTimeOffset", usIntervalArrivaleTimeOffset);
		}

		public Integer getUsIntervalArrivaleTimeStep() {
			return usIntervalArrivaleTimeStep;
		}

		public static Integer getDefaultUsIntervalArrivaleTimeStep() {
			return Integer.valueOf(1);
		}

		public void setUsIntervalArrivaleTimeStep(Integer usIntervalArrivaleTimeStep) {
			addSetCall("usIntervalArrivaleTimeStep", usIntervalArrivaleTimeStep);
		}

		public Integer getUsClusterContinuation() {
			return usClusterContinuation;
		}

		public static Integer getDefaultUsClusterContinuation() {
			return Integer.valueOf(0);
		}

		public void setUsClusterContinuation(Integer usClusterContinuation) {
			addSetCall("usClusterContinuation", usClusterContinuation);
		}

		public DMTINPEquivalent getUsEquivalentINPMode() {
			return usEquivalentINPMode;
		}

		public static DMTINPEquivalent getDefaultUsEquivalentINPMode() {
			return DMTINPEquivalent.getDefaultValue();
		}

		public void setUsEquivalentINPMode(DMTINPEquivalent usEquivalentINPMode) {
			addSetCall("usEquivalentINPMode", usEquivalentINPMode);
		}

		@Override
		public Map<Property, String> getProperties() {
			// Lazily builds the shared map on the first call from any entry.
			if (prop == null)
				assoicateProp();
			return prop;		}
		
	}

	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE metaLightNE,
			String profileAid) {
		
		// Built directly, not through getProfile, and this method does not add it to the set.
		DMTINMProfileEntry entity = new DMTINMProfileEntry(metaLightNE, profileAid);
		Random random = new Random();
		
		// nextInt(63) + 1 gives 1..63 and nextInt(6) + 1 gives 1..6; offsets from nextInt(100)
		// fall in 0..99. Name and INP modes are not given values here.
		entity.setDsClusterContinuation(random.nextInt(63) + 1);
		entity.setDsIntervalArrivaleTimeOffset(random.nextInt(100));
		entity.setDsIntervalArrivaleTimeStep(random.nextInt(6) + 1);
		entity.setUsClusterContinuation(random.nextInt(63) + 1);
		entity.setUsIntervalArrivaleTimeOffset(random.nextInt(100));
		entity.setUsIntervalArrivaleTimeStep(random.nextInt(6) + 1);
		return entity;
	}
	
}
