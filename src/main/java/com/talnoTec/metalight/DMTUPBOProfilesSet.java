package com.talnoTec.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTProfileProperty;
import com.talnoTec.formatter.properties.DMTUpboProfileProperty;
import com.talnoTec.mlenum.DMTUpboModeEWL;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Handles the DMT Upbo profile information of a MetaLight NE
 *
 */
public class DMTUPBOProfilesSet extends DMTParentProfilesSet {


	/**
	 * Create a new entity for DMT UPBO Profiles Entry
	 * @param ne
	 */
	public DMTUPBOProfilesSet(MetaLightNE ne) {
		super(ne);
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#getProfilesEntries()
	 */
	@Override
	public DMTUPBOProfileEntry[] getProfilesEntries() {
		// The array is typed to the subclass so toArray fills it in place; this holds only while
		// every stored entry is a DMTUPBOProfileEntry, otherwise toArray throws
		// ArrayStoreException.
		DMTUPBOProfileEntry[] monitor = new DMTUPBOProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#clearProfilesEntries()
	 */
	@Override
	public void clearProfilesEntries() {
		// A null list is treated as already empty, so clearing never throws.
		if (dmtProfilesEntries == null) {
			return;
		}
		dmtProfilesEntries.clear();
	}


	/**
	 * Update Profile Entry
	 * @param profileAid profile Aid
	 * @param name profile name
	 * @param upbokL UPBO KL
	 * @param upbokLf UPBO KLF
	 * @param upboPsdAus1 UPBO PSDA US 1
	 * @param upboPsdAus2 UPBO PSDA US 2
	 * @param upboPsdAus3 UPBO PSDA US 3
	 * @param upboPsdBus1 UPBO PSDB US 1
	 * @param upboPsdBus2 UPBO PSDB US 2
	 * @param upboPsdBus3 UPBO PSDB US 3
	 */
	public void updateProfileEntry(String profileAid, String name,Integer upbokL, DMTUpboModeEWL upbokLf,
			Integer upboPsdAus1,Integer upboPsdAus2,Integer upboPsdAus3,Integer  upboPsdBus1,Integer  upboPsdBus2,Integer  upboPsdBus3) {
		// The cast assumes getProfile only returns UPBO entries for this set; a null result means
		// the profile is new.
		DMTUPBOProfileEntry entry = (DMTUPBOProfileEntry) getProfile(profileAid);
		if (entry== null) {
			// A new entry keeps its edit flag unset, while an existing one is marked as edited, so
			// the same call serves both create and modify.
			entry = new DMTUPBOProfileEntry(getMetaLightNE(),profileAid);
		} else
			entry.setEdit(true);
		// Each setter records a set call rather than assigning the field, so all values must be
		// set before updateProfileAgent sends the entry.
		entry.setName(name);
		entry.setUpbokL(upbokL);
		entry.setUpbokLf(upbokLf);
		entry.setUpboPsdAus1(upboPsdAus1);
		entry.setUpboPsdAus2(upboPsdAus2);
		entry.setUpboPsdAus3(upboPsdAus3);		
		entry.setUpboPsdBus1(upboPsdBus1);
		entry.setUpboPsdBus2(upboPsdBus2);
		entry.setUpboPsdBus3(upboPsdBus3);		
		// Called last so the agent sees every field recorded above.
		updateProfileAgent(entry);
	}



	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#createProfileEntry(com.talnoTec.metalight.MetaLightNE, java.lang.String)
	 */
	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId) {
		return new DMTUPBOProfileEntry(ne,  profileId);
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#getCommandModifierAid()
	 */
	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_UPBOPROFILE;
	}


	/**
	 * DMT UPBO Profile
	 *
	 */
	public static class DMTUPBOProfileEntry extends DMTParentProfileEntry {
		
		/**
		 * Static, so the property-to-field map is shared by all UPBO entries and built once on
		 * first use.
		 */
		private static Map<Property, String> prop;
		private Integer upbokL;
		private DMTUpboModeEWL upbokLf;
		private Integer upboPsdAus1;
		private Integer upboPsdAus2;
		private Integer upboPsdAus3;
		private Integer upboPsdBus1;
		private Integer upboPsdBus2;
		private Integer upboPsdBus3;

		private DMTUPBOProfileEntry(MetaLightNE ne, String profileAid) {
			super(ne, profileAid);


		}

		/* (non-Javadoc)
		 * @see com.talnoTec.metalight.DMTParentProfilesSet.DMTParentProfileEntry#assoicateProp()
		 */
		@Override
		public void assoicateProp() {
			// Each name must match a declared field exactly; a renamed field surfaces here as
			// NoSuchFieldException.
			try {
				prop = new HashMap<Property, String>(); 
				associateProperty(prop, DMTProfileProperty.PROFILE_AID, "profileAid");
				associateProperty(prop, DMTProfileProperty.NAME, "name");
				associateProperty(prop, DMTUpboProfileProperty.UPBOKL, "upbokL");
				associateProperty(prop, DMTUpboProfileProperty.UPBOKLF, "upbokLf");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDAUS1, "upboPsdAus1");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDAUS2, "upboPsdAus2");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDAUS3, "upboPsdAus3");				
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDBUS1, "upboPsdBus1");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDBUS2, "upboPsdBus2");
				associateProperty(prop, DMTUpboProfileProperty.UPBOPSDBUS3, "upboPsdBus3");			

			} catch (NoSuchFieldException exc) {
				// Wraps the checked exception so callers of getProperties need not handle it.
				throw new InternalSoftwareException("One of the DMTUPBOProfileEntry  fields not found");
			}
		}

		/* (non-Javadoc)
		 * @see com.talnoTec.metalight.DMTParentProfilesSet.DMTParentProfileEntry#getCommandModifierAid()
		 */
		@Override
		public CommandModifier getCommandModifierAid() {
			return CommandModifier.DMT_UPBOPROFILE;
		}
		/**
		 * get upbokL
		 * @return the upbokL
		 */
		public Integer getUpbokL() {
			return upbokL;
		}
		/**
		 * set upbokL
		 * @param upbokL the upbokL to set
		 */
		public void setUpbokL(Integer upbokL) {		
			// Goes through addSetCall with the field name, so the name must stay equal to the
			// field and to its entry in assoicateProp.
			addSetCall("upbokL", upbokL);
		}
		/**
		 * get upbokLf
		 * @return the upbokLf
		 */
		public DMTUpboModeEWL getUpbokLf() {
			return upbokLf;
		}
		/**
		 * set upbokLf
		 * @param upbokLf the upbokLf to set
		 */
		public void setUpbokLf(DMTUpboModeEWL upbokLf) {		
			addSetCall("upbokLf", upbokLf);
		}

		/**
		 * 
		 * @return the default UpboK value
		 */
		public static Integer getDefaultUpbokL() {			
			// Static bounds and defaults below are fixed values; PSD A ranges from 4000 to 8095
			// and PSD B from 0 to 4095.
			return 0;
		}

		/**
		 * 
		 * @return the default upboKlf
		 */
		public static DMTUpboModeEWL getDefaultUpbokLf() {			
			return DMTUpboModeEWL.AUTOMAXCOCPE;
		}
		
		/**
		 * 
		 * @return the min UpboPsdA value
		 */
		public static Integer getMinUpboPsdAUS1() {			
			return 4000;
		}	
		/**
		 * 
		 * @return the max UpboPsdA US1 value
		 */
		public static Integer getMaxUpboPsdAUS1() {
			return 8095;
		}
		
		/**
		 * 
		 * @return the min UpboPsdA value
		 */
		public static Integer getMinUpboPsdAUS2() {			
			return 4000;
		}	
		/**
		 * 
		 * @return the max UpboPsdA US2 value
		 */
		public static Integer getDefaultMaxUpboPsdAUS2() {
			return 8095;
		}	
		
		/**
		 * 
		 * @return the min UpboPsdA US3 value
		 */
		public static Integer getMinUpboPsdAUS3() {			
			return 4000;
		}	
		
		/**
		 * 
		 * @return the max UpboPsdA US3 value
		 */
		public static Integer getDefaultMaxUpboPsdAUS3() {
			return 8095;
		}
		/**
		 * 
		 * @return the default UpboPsdA value
		 */
		public static Integer getDefaultUpboPsdA() {		
			return 4000;
		}
		/**
		 * 
		 * @return the default upboPsdAus3 value
		 */
		public static Integer getDefaultUpboPsdA3(boolean isEnable) {
			
			// With the flag true the US3 PSD A default is 5650; otherwise it falls back to the
			// common 4000 default.
			if (isEnable) {
				return 5650;
			} else {
				return 4000;
			}
		}
		
		/**
		 * 
		 * @return the default UpboPsdB value
		 */
		public static Integer getDefaultUpboPsdB() {			
			return 0;
		}
		
		/**
		 * 
		 * @return the min UpboPsdB value
		 */
		public static Integer getMinUpboPsdB() {			
			return 0;
		}	
		
		/**
		 * 
		 * @return the max UpboPsdB value
		 */
		public static Integer getMaxUpboPsdB() {			
			return 4095;
		}
		
		/* (non-Javadoc)
		 * @see com.talnoTec.metalight.DMTParentProfilesSet.DMTParentProfileEntry#getProperties()
		 */
		@Override
		public Map<Property, String> getProperties() {
			// Builds the shared map lazily; two threads arriving together may both build it, each
			// producing the same mapping.
			if (prop == null) {
				assoicateProp();
			}
			return prop;
		}


		/**
		 * Get UPBO Psd Mask on US1.
		 * 
		 * @return UPBO Psd Mask on US1.
		 */
		public Integer getUpboPsdAus1() {
			return upboPsdAus1;
		}


		/**
		 * Set UPBO Psd Mask on US1.
		 * 
		 * @param upboPsdAus1 UPBO Psd Mask on US1.
		 */
		public void setUpboPsdAus1(Integer upboPsdAus1) {
			addSetCall("upboPsdAus1", upboPsdAus1);
		}


		/**
		 * Get UPBO Psd Mask on US2.
		 * 
		 * @return UPBO Psd Mask on US2.
		 */
		public Integer getUpboPsdAus2() {
			return upboPsdAus2;
		}


		/**
		 * Set UPBO Psd Mask on US2.
		 * 
		 * @param upboPsdAus2 UPBO Psd Mask on US2.
		 */
		public void setUpboPsdAus2(Integer upboPsdAus2) {
			addSetCall("upboPsdAus2", upboPsdAus2);
		}


		/**
		 * Get UPBO Psd Mask on US3.
		 * 
		 * @return UPBO Psd Mask on US3.
		 */
		public Integer getUpboPsdAus3() {
			return upboPsdAus3;
		}


		/**
		 * Set UPBO Psd Mask on US3.
		 * 
		 * @param upboPsdAus3 UPBO Psd Mask on US3.
		 */
		public void setUpboPsdAus3(Integer upboPsdAus3) {
			addSetCall("upboPsdAus3", upboPsdAus3);
		}


		/**
		 * Get UPBO Psd Mask on US1.
		 * 
		 * @return UPBO Psd Mask on US1.
		 */
		public Integer getUpboPsdBus1() {
			return upboPsdBus1;
		}


		/**
		 * Set UPBO Psd Mask on US1.
		 * 
		 * @param upboPsdBus1 UPBO Psd Mask on US1.
		 */
		public void setUpboPsdBus1(Integer upboPsdBus1) {
			addSetCall("upboPsdBus1", upboPsdBus1);
		}


		/**
		 * Get UPBO Psd Mask in US2.
		 * 
		 * @return UPBO Psd Mask in US2.
		 */
		public Integer getUpboPsdBus2() {
			return upboPsdBus2;
		}


		/**
		 * Set UPBO Psd Mask in US2.
		 * 
		 * @param upboPsdBus2 UPBO Psd Mask in US2.
		 */
		public void setUpboPsdBus2(Integer upboPsdBus2) {
			addSetCall("upboPsdBus2", upboPsdBus2);
		}


		/**
		 * Get UPBO Psd Mask in US3.
		 * 
		 * @return UPBO Psd Mask in US3.
		 */
		public Integer getUpboPsdBus3() {
			return upboPsdBus3;
		}


		/**
		 * Set UPBO Psd Mask in US3.
		 * 
		 * @param upboPsdBus3 UPBO Psd Mask in US3.
		 */
		public void setUpboPsdBus3(Integer upboPsdBus3) {
			addSetCall("upboPsdBus3", upboPsdBus3);
		}



	}

	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#createTempProfileEntry(com.talnoTec.metalight.MetaLightNE, java.lang.String)
	 */
	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
		DMTUPBOProfileEntry entity = new DMTUPBOProfileEntry(ne,  profileId);
		Random random = new Random();
		// Fills a temporary entry with random values inside the ranges above, with FORCE mode so
		// the kL value applies.
		entity.setUpbokLf(DMTUpboModeEWL.FORCE);
		// nextInt(128) gives 0 to 127.
		entity.setUpbokL(random.nextInt(128));
		// nextInt(4094) + 4000 gives 4000 to 8093, within the 4000 to 8095 range.
		entity.setUpboPsdAus1(random.nextInt(4094) + 4000);
		entity.setUpboPsdAus2(random.nextInt(4094) + 4000);
		entity.setUpboPsdAus3(random.nextInt(4094) + 4000);
		// nextInt(4094) gives 0 to 4093, within the 0 to 4095 PSD B range.
		entity.setUpboPsdBus1(random.nextInt(4094));
		entity.setUpboPsdBus2(random.nextInt(4094));
		entity.setUpboPsdBus3(random.nextInt(4094));

		
		return entity;
	}

}
