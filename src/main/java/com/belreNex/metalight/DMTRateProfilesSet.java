/*
 * Rate-profile set bound to CommandModifier.DMT_RATEPROFILE. Its nested entry holds downstream and
 * upstream minimum and maximum rates, plus an upstream/downstream ratio stored as one "us&ds"
 * string. updateProfileEntry finds or creates the entry for an AID, records the new values through
 * the entry's setters, and pushes it to the agent through updateProfileAgent, which also reloads
 * the set. The constants give rate limits and defaults, and MIN_MINIMUM_RATE is both the default
 * minimum for each direction and the base of random temporary rates.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTRateProfileProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A basic set of a cnt of all the DMT templates.
 * 
 */
public class DMTRateProfilesSet extends DMTParentProfilesSet {

	public final static int MIN_MINIMUM_RATE = 192;
	public final static int MIN_MAXIMUM_RATE = 1000;
	public final static int MAX_RATE = 150000;
	public final static int MIN_RATIO = 1;
	public final static int MAX_RATIO = 20;
	public static int INVALID_MAX_RATE =100000;
	public static int INVALID_US_MIN_RATE =32000;
	public static int INVALID_DS_MIN_RATE =64000;
	
	/**
	 * A basic constructor.
	 * 
	 * @param metaLightNE
	 */
	public DMTRateProfilesSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}

	@Override
	public DMTRateProfileEntry[] getProfilesEntries() {
		DMTRateProfileEntry[] monitor = new DMTRateProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	@Override
	public void clearProfilesEntries() {
		if (dmtProfilesEntries == null) {
			return;
		}
		dmtProfilesEntries.clear();
	}

	/**
	 * 
	 * @param profileAid
	 * @param name
	 * @param dsMaxRate
	 * @param dsMinRate
	 * @param usMinRate
	 * @param usMaxRate
	 * @param dsRatio
	 * @param usRatio
	 */
	public void updateProfileEntry(String profileAid, String name,
			Integer dsMaxRate, Integer dsMinRate, Integer usMinRate,
			Integer usMaxRate, String dsRatio, String usRatio) {
		// A new entry joins the list only inside updateProfileAgent, after the agent update
		// succeeds. An existing entry is flagged as an edit first.
		DMTRateProfileEntry entry = (DMTRateProfileEntry) getProfile(profileAid);
		if (entry == null) {
			entry = new DMTRateProfileEntry(getMetaLightNE(), profileAid);
		}else{
			entry.setEdit(true);
		}
		entry.setName(name);
		entry.setDsMinRate(dsMinRate);
		entry.setDsMaxRate(dsMaxRate);
		entry.setUsMinRate(usMinRate);
		entry.setUsMaxRate(usMaxRate);
		entry.setUsDsRatio(createRatio(dsRatio,usRatio));
		updateProfileAgent(entry);
	}
	
	/**
	 * Joins upstream before downstream. For example, ds "4" and us "1" give "1&4". If either part
	 * is null or empty the result is null.
	 */
	private String createRatio(String dsRatio, String usRatio) {
		if(dsRatio != null && !"".equals(dsRatio) && usRatio != null && !"".equals(usRatio) ){
			StringBuffer buff = new StringBuffer();
			buff.append(usRatio);
			buff.append("&");
			buff.append(dsRatio);
			return buff.toString();
		}
		return null;
	}

	public static class DMTRateProfileEntry extends DMTParentProfileEntry {

		/**
		 * Static, so all rate entries share one map, built lazily by getProperties. It maps each
		 * property to a field name of this class and is used when refresh applies response values.
		 */
		private static Map<Property, String> prop;
		private final static int DEFAULT_DS_RATIO = 4;
		private final static int DEFAULT_US_RATIO = 1;
		

		private Integer dsMaxRate;
		private Integer dsMinRate;
		private Integer usMinRate;
		private Integer usMaxRate;
		private String usDsRatio;
		

		/**
		 * A basic constructor.
		 * 
		 * @param ne
		 * @param profileAid
		 */
		private DMTRateProfileEntry(MetaLightNE ne,String profileAid) {
			super(ne,profileAid);
		}

		/* (non-Javadoc)
		 * @see com.belreNex.metalight.DMTParentProfilesSet.DMTParentProfileEntry#assoicateProp()
		 */
		@Override
		public void assoicateProp() {
			// The field-name strings must match declared fields. A mismatch surfaces as an
			// InternalSoftwareException the first time properties are requested.
			try {
				prop = new HashMap<Property, String>();
				associateProperty(prop,DMTRateProfileProperty.PROFILE_AID,"profileAid");
				associateProperty(prop,DMTRateProfileProperty.NAME,"name");
				associateProperty(prop,DMTRateProfileProperty.DSMINRATE,"dsMinRate");
				associateProperty(prop,DMTRateProfileProperty.DSMAXRATE,"dsMaxRate");
				associateProperty(prop,DMTRateProfileProperty.USMINRATE,"usMinRate");
				associateProperty(prop,DMTRateProfileProperty.USMAXRATE,"usMaxRate");
				associateProperty(prop,DMTRateProfileProperty.USDSRATIO,"usDsRatio");
				
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException(
						"One of the DMT Tempalte  fields not found");
			}

		}

		/* (non-Javadoc)
		 * @see com.belreNex.metalight.DMTParentProfilesSet.DMTParentProfileEntry#getCommandModifierAid()
		 */
		@Override
		public CommandModifier getCommandModifierAid() {
			return CommandModifier.DMT_RATEPROFILE;
		}

		/**
		 * @return the dsMaxRate
		 */
		public Integer getDsMaxRate() {
			return dsMaxRate;
		}

		/**
		 * @param dsMaxRate
		 *            the dsMaxRate to set
		 */
		public void setDsMaxRate(Integer dsMaxRate) {
			// Like the other setters here, it records the change through addSetCall under the
			// field name rather than assigning the field directly.
			addSetCall("dsMaxRate", dsMaxRate);
		}

		/**
		 * @return the dsMinRate
		 */
		public Integer getDsMinRate() {
			return dsMinRate;
		}

		/**
		 * @param dsMinRate
		 *            the dsMinRate to set
		 */
		public void setDsMinRate(Integer dsMinRate) {
			addSetCall("dsMinRate", dsMinRate);
		}

		/**
		 * @return the usMinRate
		 */
		public Integer getUsMinRate() {
			return usMinRate;
		}

		/**
		 * @param usMinRate
		 *            the usMinRate to set
		 */
		public void setUsMinRate(Integer usMinRate) {
			addSetCall("usMinRate", usMinRate);
		}

		/**
		 * @return the usMaxRate
		 */
		public Integer getUsMaxRate() {
			return usMaxRate;
		}

		/**
		 * @param uxMaxRate
		 *            the usMaxRate to set
		 */
		public void setUsMaxRate(Integer uxMaxRate) {
			addSetCall("usMaxRate", uxMaxRate);
		}

		/**
		 * @return the defDsMinRate
		 */
		public static Integer getDefaultDsMinRate() {
			return MIN_MINIMUM_RATE;
		}

		/**
		 * @return the defUsMinRate
		 */
		public static Integer getDefaultUsMinRate() {
			return MIN_MINIMUM_RATE;
		}

		/**
		 * @return the defDsMaxRate
		 */
		public static Integer getDefaultDsMaxRate() {
			// Default maximums, with the downstream default higher than the upstream one (32000
			// versus 4096).
			return 32000;
		}

		/**
		 * @return the defUsMaxRate
		 */
		public static Integer getDefaultUsMaxRate() {
			return 4096;
		}

		/**
		 * @return the defaultDsRatio
		 */
		public static String getDefaultDsRatio() {
			return String.valueOf(DEFAULT_DS_RATIO);
		}

		/**
		 * @return the defaultUsRatio
		 */
		public static String getDefaultUsRatio() {
			return String.valueOf(DEFAULT_US_RATIO);
		}

		@Override
		public Map<Property, String> getProperties() {
			if (prop == null) {
				assoicateProp();
			}
			return prop;
		}

		/**
		 * @return the usDsRatio
		 */
		public String getUsDsRatio() {
			return usDsRatio;
		}

		/**
		 * @param usDsRatio the usDsRatio to set
		 */
		public void setUsDsRatio(String usDsRatio) {
			
				addSetCall("usDsRatio",usDsRatio);
			
		}
		
		/**
		 * Returns the downstream part of "us&ds", so "1&4" gives "4". Returns null when there is
		 * no ratio or no "&".
		 */
		public String getDsRatio(){
			if(usDsRatio !=null){
			String[] ratioSplit=usDsRatio.split("&");
			if(ratioSplit.length > 1){
				return ratioSplit[1];
			}
			}
			return null;
		}
		
		/**
		 * Returns the upstream part, so "1&4" gives "1". A string without "&" is returned whole.
		 */
		public String getUsRatio(){
			if(usDsRatio !=null){
			String[] ratioSplit=usDsRatio.split("&");
			if(ratioSplit.length > 0){
				return ratioSplit[0];
			}
			}
			return null;
		}

		
	}


	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE ne,
			String profileId) {
		return new DMTRateProfileEntry(ne,profileId);
	}

	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_RATEPROFILE;
	}

	public static Integer getInvalidMaxRate() {
		return INVALID_MAX_RATE;
	}

	public static Integer getInvalidDSMinRate() {
		return INVALID_DS_MIN_RATE;
	}
	
	public static Integer getInvalidUSMinRate() {
		return INVALID_US_MIN_RATE;
	}
	
	/**
	 * Profiles 1 and 2 of this set are treated as not editable, so resetAllProfiles skips both.
	 */
	@Override
	public int[] getUneditableProfiles() {
		return new int[]{FIRST_PROFILE_NUMBER,FIRST_PROFILE_NUMBER+1};
	}

	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne,
			String profileId) {
		// Each of the four rates is drawn separately from nextInt(120000) + 192, which gives 192
		// to 120191. The entry is neither added to the set nor sent to the agent.
		DMTRateProfileEntry entity = new DMTRateProfileEntry(ne,profileId);
		Random random = new Random();
		entity.setDsMaxRate(random.nextInt(120000)+ MIN_MINIMUM_RATE);
		entity.setDsMinRate(random.nextInt(120000)+ MIN_MINIMUM_RATE);
		entity.setUsMaxRate(random.nextInt(120000)+ MIN_MINIMUM_RATE);
		entity.setUsMinRate(random.nextInt(120000)+ MIN_MINIMUM_RATE);	
		return entity;
	}
}
