/*
 * Manages the INP/delay profiles of a network element: the outer set turns caller values into
 * profile entries and hands them to the inherited agent update, and the nested entry class holds
 * one profile's fields. Setters on an entry do not write fields directly; they pass the field name
 * and value to addSetCall. The entry also supplies per-mode defaults and maps its fields to
 * formatter properties through a single static map shared by all entries. Reading the mode is
 * derived: a stored INP_DELAY profile whose other settings equal the FAST_* constants is reported
 * as one of the two fast modes.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTInpDelayProfileProperty;
import com.belreNex.formatter.properties.DMTProfileProperty;
import com.belreNex.mlenum.DMTInpMode;
import com.belreNex.mlenum.DMTMinInp;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DMTInpDelayProfilesSet extends DMTParentProfilesSet {
	public static final int MIN_INTERVAL_INPDELAY = 0;
	public static final int MAX_INTERVAL_INPDELAY_INP = 17;
	public static final int MAX_INTERVAL_INPDELAY_INP_9984 = 63;
	public static final int NO_INP_DELAY_VALUE = 17;

	public static final int MIN_INTERVAL_MAX_DELAYVARIATION = 1;
	public static final int MAX_INTERVAL_MAX_DELAYVARIATION = 255;
	public static final int NO_DELAY_VARIATION_VALUE = 255;

	public static final int MIN_INTERVAL_MINRHIEN = 0;
	public static final int MAX_INTERVAL_MINRHIEN = 7;
	public static final int MIN_SHIEN = 0;
	public static final int MAX_SHIEN = 63;
	
	public static final int MIN_MAXDELAY_INP_9984 = 7;
	
	public static final int MAX_MAXDELAY = 63;

	public static final int  MIN_MAXDELAY_INP = 0;
	public static final int NO_DELAY_VALUE = 0;
	
	public static final int FAST_LATENCY_PATH_DELAY_VALUE = 1;
	
	public static final int DEFAULT_MAX_DELAY_RETRANSMITION = 8;
	public static final int DEFAULT_MAX_DELAY_INTERLEAVE = 16; 
	public static final int DEFAULT_MAX_DELAY_FAST= 1; 

	/**
	 * The FAST_* values are the settings getInpMode compares a stored INP_DELAY profile against;
	 * they are declared as Integer so equals can compare them directly with the entry's Integer
	 * fields.
	 */
	public static final BoolYN FAST_FORCE_INP = BoolYN.NO;
	public static final DMTMinInp FAST_INP_MIN = DMTMinInp.NO_PROTECTION;
	public static final Integer FAST_MAX_DELAY_1_MS = 1;
	public static final Integer FAST_MAX_DELAY_0_MS = 0;
	public static final Integer FAST_DV_MAX = 255;

	public DMTInpDelayProfilesSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}
	
	@Override
	public DMTInpDelayProfileEntry[] getProfilesEntries() {
		// The array is sized to the list's current size, so toArray fills it in place and returns
		// it instead of allocating another.
		DMTInpDelayProfileEntry monitor[] = new DMTInpDelayProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	@Override
	public void clearProfilesEntries() {
		// The list may not exist yet, in which case there is nothing to clear.
		if (dmtProfilesEntries == null)
			return;
		dmtProfilesEntries.clear();
	}
	
	public void updateProfileEntry(String profileAid,String name,DMTInpMode inpMode,BoolYN forceInp,
			DMTMinInp inpMinDS,DMTMinInp inpMinUS,Integer inpMinReinDS,Integer inpMinReinUS,Integer maxInterleaveDelayDS,
			Integer maxInterleaveDelayUS,Integer minDelayDS,Integer minDelayUS,Integer dvMax)
	{	
		// An existing entry with this AID is modified in place and flagged as an edit; otherwise a
		// new entry is built, so the same call serves both create and modify.
		DMTInpDelayProfileEntry entry = (DMTInpDelayProfileEntry)getProfile(profileAid);
		if (entry == null) 
		{
			entry = new DMTInpDelayProfileEntry(getMetaLightNE(),profileAid); 
		} else { 
			entry.setEdit(true);
		}
		
		// Every field is passed on, including nulls, so the caller must supply the full profile
		// and not just the changed values.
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
		
		// The entry is handed to the inherited agent update only after every setter has been
		// called, so all thirteen values go in together.
		updateProfileAgent(entry);
	}
	
	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE metaLightNE,String profileId) {
		return new DMTInpDelayProfileEntry(metaLightNE,profileId);
	}

	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_INPDELAYPROFILE;
	}
	
	public static class DMTInpDelayProfileEntry extends DMTParentProfileEntry {
		public static final int MAX_INTERLEAVING_DELAY = 63;
		public static final float MAX_DELAY_VARIATION = 25.4f;
		
		/**
		 * One map shared by every entry of this type, built lazily on the first getProperties call
		 * and reused afterwards.
		 */
		private static Map<Property, String> prop = null;
		
		private DMTInpMode inpMode;
		private BoolYN forceInp;
		private DMTMinInp inpMinDS;
		private DMTMinInp inpMinUS;
		private Integer inpMinReinDS;
		private Integer inpMinReinUS;
		private Integer minDelayDS;
		private Integer minDelayUS;
		private Integer maxInterleaveDelayDS;
		private Integer maxInterleaveDelayUS;
		private Integer dvMax;
		
		private DMTInpDelayProfileEntry(MetaLightNE metaLightNE,String profileAid) {
			super(metaLightNE,profileAid);
		}
		
		@Override
		public CommandModifier getCommandModifierAid() {
			return CommandModifier.DMT_INPDELAYPROFILE;
		}
		
		@Override
		public Map<Property, String> getProperties() {
			if (prop == null) {
				assoicateProp();
			}
			return prop;
		}
		
		@Override
		public void assoicateProp() {
			try {
				
				// A fresh map is assigned before filling, so calling this again replaces the
				// shared map rather than adding to it.
				prop = new HashMap<Property, String>();
				
				// Each string is the name of a field declared in this class; associateProperty
				// reports a missing name with NoSuchFieldException, which is turned into
				// InternalSoftwareException below.
				associateProperty(prop,DMTProfileProperty.PROFILE_AID         ,"profileAid");
				associateProperty(prop,DMTProfileProperty.NAME          	,"name");
				associateProperty(prop,DMTInpDelayProfileProperty.INPMODE        ,"inpMode");
				associateProperty(prop,DMTInpDelayProfileProperty.FORCEINP       ,"forceInp");
				associateProperty(prop,DMTInpDelayProfileProperty.INPMINDS       ,"inpMinDS");
				associateProperty(prop,DMTInpDelayProfileProperty.INPMINUS       ,"inpMinUS");
				associateProperty(prop,DMTInpDelayProfileProperty.INPMINREINDS   ,"inpMinReinDS");
				associateProperty(prop,DMTInpDelayProfileProperty.INPMINREINUS   ,"inpMinReinUS");
				associateProperty(prop,DMTInpDelayProfileProperty.MAXINTDELAYDS  ,"maxInterleaveDelayDS");
				associateProperty(prop,DMTInpDelayProfileProperty.MAXINTDELAYUS  ,"maxInterleaveDelayUS");
				associateProperty(prop,DMTInpDelayProfileProperty.DVMAX          ,"dvMax");
				associateProperty(prop,DMTInpDelayProfileProperty.DELAYMINDS    ,"minDelayDS");
				associateProperty(prop,DMTInpDelayProfileProperty.DELAYMINUS    ,"minDelayUS");

				
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DMT DMTInpDelayProfileProperty  fields not found");
			}
		}

		// An INP_DELAY profile whose settings match the fast values is reported as a fast mode.
		public DMTInpMode getInpMode() {
			// Only INP_DELAY is reinterpreted. For example, forceInp NO, both minimum INPs
			// NO_PROTECTION, both max delays 1 and dvMax 255 give FAST_1_MS; with DS delay 1 and
			// US delay 0 neither fast check matches, so INP_DELAY is returned.
			DMTInpMode rv = null;
			
			if (inpMode == DMTInpMode.INP_DELAY) 
			{
				if (isFastMode_1_ms()) 
				{
					rv = DMTInpMode.FAST_1_MS;
				} 
				else if(isFastMode_0_ms())
				{
					rv = DMTInpMode.FAST_0_MS;
				}
				else
				{	
					rv = DMTInpMode.INP_DELAY;				
				}
				
			}
			else{
				rv = inpMode;
			}
			
			return rv;
		}
		
		private boolean isFastMode_1_ms(){
			boolean rv = false;
			// Calling equals on the constants means a null field simply fails the match instead of
			// throwing.
			if(FAST_FORCE_INP.equals(forceInp) &&
			   FAST_INP_MIN.equals(inpMinDS) &&
			   FAST_INP_MIN.equals(inpMinUS) &&
			   FAST_MAX_DELAY_1_MS.equals(maxInterleaveDelayDS) &&
			   FAST_MAX_DELAY_1_MS.equals(maxInterleaveDelayUS) &&
			   FAST_DV_MAX.equals(dvMax)
			   )
			{
				rv = true;
			}
			return rv;
		}
		
		private boolean isFastMode_0_ms(){
			boolean rv = false;
			// Same as the 1 ms check except that both maximum interleave delays must be 0.
			if(FAST_FORCE_INP.equals(forceInp) &&
			   FAST_INP_MIN.equals(inpMinDS) &&
			   FAST_INP_MIN.equals(inpMinUS) &&
			   FAST_MAX_DELAY_0_MS.equals(maxInterleaveDelayDS) &&
			   FAST_MAX_DELAY_0_MS.equals(maxInterleaveDelayUS) &&
			   FAST_DV_MAX.equals(dvMax))
			{
				rv = true;
			}
			return rv;
		}
		
		public static DMTInpMode getDefaultInpMode() {
			return DMTInpMode.INP_DELAY;
		}

		public void setInpMode(DMTInpMode inpMode) {
			// The name passed is the field's own name, the same one used in the property map, so a
			// renamed field must be renamed here too.
			addSetCall("inpMode", inpMode);
		}

		public BoolYN getForceInp() {
			return forceInp;
		}
		
		public static BoolYN getDefaultForceInp() {
			return BoolYN.NO;
		}

		public void setForceInp(BoolYN forceInp) {
			addSetCall("forceInp", forceInp);
		}

		public DMTMinInp getInpMinDS() {
			return inpMinDS;
		}

		public static DMTMinInp getDefaultInpMinDS(DMTInpMode inpMode) {
			DMTMinInp rv = null;
			
			// INP_9984 defaults to SYMBOL_16 and INP_DELAY to SYMBOL_2; any other mode, including
			// null or a fast mode, takes the enum's general default.
			if (DMTInpMode.INP_9984.equals(inpMode))
			{
				rv = DMTMinInp.SYMBOL_16;
			}
			else if(DMTInpMode.INP_DELAY.equals(inpMode))
			{
				rv = DMTMinInp.SYMBOL_2;
			}
			else
			{
				rv = DMTMinInp.getDefaultValue();
			}
			return rv;
		}

		public void setInpMinDS(DMTMinInp inpMinDS) {
			addSetCall("inpMinDS", inpMinDS);
		}

		public DMTMinInp getInpMinUS() {
			return inpMinUS;
		}
		
		public static DMTMinInp getDefaultInpMinUS(DMTInpMode inpMode) {
			DMTMinInp rv = null;
			
			// The same mode rules as the downstream default, so both directions start out
			// symmetric.
			if (DMTInpMode.INP_9984.equals(inpMode))
			{
				rv = DMTMinInp.SYMBOL_16;
				
			}
			else if(DMTInpMode.INP_DELAY.equals(inpMode))
			{
				rv = DMTMinInp.SYMBOL_2;
			}
			else
			{
				rv = DMTMinInp.getDefaultValue();
				
			}
			
			return rv;
		}
		
		public void setInpMinUS(DMTMinInp inpMinUS) {
			addSetCall("inpMinUS", inpMinUS);
		}

		public Integer getInpMinReinDS() {
			return inpMinReinDS;
		}
		
		public static Integer getDefaultInpMinReinDS() {
			return 0;
		}

		public void setInpMinReinDS(Integer inpMinReinDS) {
			addSetCall("inpMinReinDS", inpMinReinDS);
		}

		public Integer getInpMinReinUS() {
			return inpMinReinUS;
		}
		
		public static Integer getDefaultInpMinReinUS() {
			return 0;
		}

		public void setInpMinReinUS(Integer inpMinReinUS) {
			addSetCall("inpMinReinUS", inpMinReinUS);
		}

		public Integer getMaxInterleaveDelayDS() {
			return maxInterleaveDelayDS;
		}
		
		public static Integer getDefaultMaxInterleaveDelayDS(DMTInpMode inpMode) {
			Integer rv = null;
			// INP_9984 gets 8, INP_DELAY gets 16, and every other mode, null included, gets 1; the
			// US default follows the same rules.
			if (DMTInpMode.INP_9984.equals(inpMode))
			{
				rv = DEFAULT_MAX_DELAY_RETRANSMITION;
				
			}
			else if(DMTInpMode.INP_DELAY.equals(inpMode))
			{
				rv = DEFAULT_MAX_DELAY_INTERLEAVE;
			}
			else
			{	
				rv = DEFAULT_MAX_DELAY_FAST;
		
			}
			return rv;
		}

		public void setMaxInterleaveDelayDS(Integer maxInterleaveDelayDS) {
			addSetCall("maxInterleaveDelayDS", maxInterleaveDelayDS);
		}

		public Integer getMaxInterleaveDelayUS() {
			return maxInterleaveDelayUS;
		}
		
		public static Integer getDefaultMaxInterleaveDelayUS(DMTInpMode inpMode) {
			Integer rv = null;
		
			if (DMTInpMode.INP_9984.equals(inpMode))
			{
				rv = DEFAULT_MAX_DELAY_RETRANSMITION;
			}
			else if(DMTInpMode.INP_DELAY.equals(inpMode))
			{
				rv = DEFAULT_MAX_DELAY_INTERLEAVE;
			}
			else
			{
				rv = DEFAULT_MAX_DELAY_FAST;
			}
			
			return rv;
		}

		public void setMaxInterleaveDelayUS(Integer maxInterleaveDelayUS) {
			addSetCall("maxInterleaveDelayUS", maxInterleaveDelayUS);
		}

		public Integer getDvMax() {
			return dvMax;
		}
		
		public static Integer getDefaultDvMax() {
			// Same value as FAST_DV_MAX, so a new profile's default already matches one of the
			// fast-mode conditions.
			return 255;
		}

		public void setDvMax(Integer dvMax) {
			addSetCall("dvMax", dvMax);
		}

		public Integer getMinDelayDS() 
		{
			return minDelayDS;
		}

		public void setMinDelayDS(Integer minDelayDS) 
		{
			addSetCall("minDelayDS", minDelayDS);
		}
		
		public Integer getMinDelayUS() 
		{
			return minDelayUS;
		}

		public void setMinDelayUS(Integer minDelayUS) 
		{
			addSetCall("minDelayUS", minDelayUS);
		}
		
		/**
		 * Both minimum delays default to 0, whatever the mode.
		 */
		public static Integer getDefaultMinDelayDS() 
		{
			return 0;
		}
		
		public static Integer getDefaultMinDelayUS() 
		{
			return 0;
		}
	}

	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE metaLightNE, String profileId) 
	{
		DMTInpDelayProfileEntry entity;
		// The entry is built directly and never passed to updateProfileAgent, so it is not sent to
		// the agent from here.
		entity = new DMTInpDelayProfileEntry(metaLightNE,profileId);
		Random random = new Random ();

		// nextInt(100) gives 0 to 99, which covers values past MAX_INTERLEAVING_DELAY (63) for the
		// delays below.
		entity.setDvMax(random.nextInt(100));
		entity.setForceInp(BoolYN.YES);
		// nextInt(6)+1 keeps each value between 1 and 6; name, both minimum INPs and both minimum
		// delays are left unset.
		entity.setInpMinReinDS(random.nextInt(6)+1);
		entity.setInpMinReinUS(random.nextInt(6)+1);
		entity.setInpMode(DMTInpMode.INP_9984);
		entity.setMaxInterleaveDelayDS(random.nextInt(100));
		entity.setMaxInterleaveDelayUS(random.nextInt(100));
		
		return entity;
	}
}
