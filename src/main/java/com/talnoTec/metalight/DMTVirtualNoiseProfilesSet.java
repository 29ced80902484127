package com.talnoTec.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTProfileProperty;
import com.talnoTec.formatter.properties.DMTVirtualNoiseProfileProperty;
import com.talnoTec.util.DMTPSDMask;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the DMT Virtual Noise profile information of a MetaLight NE
 *
 */
public class DMTVirtualNoiseProfilesSet extends DMTParentProfilesSet {
	
	/** Maximum number of breakpoints supported in the DS direction */
	public static final int MAX_DS_BREAKPOINTS = 32;
	/** Maximum number of breakpoints supported in the US direction */
	public static final int MAX_US_BREAKPOINTS = 16;


	/**
	 * Create a new entity for DMT Virtual Noise Profiles Entry
	 * @param ne
	 */
	public DMTVirtualNoiseProfilesSet(MetaLightNE ne) {
		super(ne);
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#getProfilesEntries()
	 */
	@Override
	public DMTVirtualNoiseProfileEntry[] getProfilesEntries() {
		// The array is typed to the subclass; every stored entry must be a
		// DMTVirtualNoiseProfileEntry or toArray throws ArrayStoreException.
		DMTVirtualNoiseProfileEntry[] monitor = new DMTVirtualNoiseProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#clearProfilesEntries()
	 */
	@Override
	public void clearProfilesEntries() {
		// A null list counts as already empty.
		if (dmtProfilesEntries == null) {
			return;
		}
		dmtProfilesEntries.clear();
	}


	/**
	 * Update Virtual Noise Profile Entry
	 * @param profileAid profile Aid
	 * @param name profile name
	 * @param dsVNMask DS virtual noise mask
	 * @param usVNMask US virtual noise mask
	 */
	public void updateProfileEntry(String profileAid, String name,String dsVNMask,
			String usVNMask) {
		// A null result means the profile is new and gets created; an existing one is marked as
		// edited.
		DMTVirtualNoiseProfileEntry entry = (DMTVirtualNoiseProfileEntry) getProfile(profileAid);
		if (entry== null) {
			entry = new DMTVirtualNoiseProfileEntry(getMetaLightNE(),profileAid);
		} else
			entry.setEdit(true);
		// The mask strings are parsed as they are set, so a malformed mask fails here before
		// updateProfileAgent runs.
		entry.setName(name);
		entry.setDsVNMaskStr(dsVNMask);
		entry.setUsVNMaskStr(usVNMask);
		updateProfileAgent(entry);
	}



	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#createProfileEntry(com.talnoTec.metalight.MetaLightNE, java.lang.String)
	 */
	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE ne, String profileId) {
		return new DMTVirtualNoiseProfileEntry(ne,  profileId);
	}


	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#getCommandModifierAid()
	 */
	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_VNPROFILE;
	}


	/**
	 * DMT Virtual Noise Profile
	 *
	 */
	public static class DMTVirtualNoiseProfileEntry extends DMTParentProfileEntry {
		
		/** Maximum DS sub-carrier index. Affects both the ODD and EVEN masks */
		public static final int MAX_SUB_CARRIER_INDEX = 4095;
		/** The minimum allowed PSD mask value (In -0.5dBm units) */
		public static final double MIN_PSD_MASK_VALUE = 80;
		/** The maximum allowed DS PSD mask value (In -0.5dBm units) */
		public static final double MAX_DS_PSD_MASK_VALUE = 280;
		/** The maximum allowed US PSD mask value (In -0.5dBm units) */
		public static final double MAX_US_PSD_MASK_VALUE = 200;
		/** The multiple of the PSD Mask value, allowing the mask to be defined in 0.5dBm units */
		public static final double PSD_MASK_VALUE_MULTIPLE = -0.5;
		/** The valid range of the PSD mask value in 0.5dB steps */
		public static final float PSD_MASK_VALID_VALUE_RANGE = (float) 0.5;
		
		/**
		 * Static and shared by all virtual noise entries, built on the first getProperties call.
		 */
		private static Map<Property, String> prop;
		private String dsVNMaskStr;
		private String usVNMaskStr;
		private DMTPSDMask dsVNMask;
		private DMTPSDMask usVNMask;

		private DMTVirtualNoiseProfileEntry(MetaLightNE ne, String profileAid) {
			super(ne, profileAid);

		}

		/* (non-Javadoc)
		 * @see com.talnoTec.metalight.DMTParentProfilesSet.DMTParentProfileEntry#assoicateProp()
		 */
		@Override
		public void assoicateProp() {
			try {
				prop = new HashMap<Property, String>();  
				associateProperty(prop, DMTProfileProperty.PROFILE_AID, "profileAid");
				associateProperty(prop, DMTProfileProperty.NAME, "name");

				// Only the raw mask strings are mapped; the parsed DMTPSDMask fields are derived
				// from them.
				associateProperty(prop, DMTVirtualNoiseProfileProperty.VNMASKDS, "dsVNMaskStr");
				associateProperty(prop, DMTVirtualNoiseProfileProperty.VNMASKUS, "usVNMaskStr");

			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DMT DMTVirtualNoiseProfileProperty  fields not found");
			}
		}

		/* (non-Javadoc)
		 * @see com.talnoTec.metalight.DMTParentProfilesSet.DMTParentProfileEntry#getCommandModifierAid()
		 */
		@Override
		public CommandModifier getCommandModifierAid() {
			return CommandModifier.DMT_VNPROFILE;
		}


		/**
		 * Get the DS virtual noise profile
		 * 
		 * @return the dsVNMask DS virtual noise profile.
		 */
		public DMTPSDMask getDsVNMask() {
			return dsVNMask;
		}


		/**
		 * Set the DS virtual noise profile
		 * 
		 * @param dsVNMaskStr the dsVNMask to set
		 */
		public void setDsVNMaskStr(String dsVNMaskStr) {	
			// The parsed mask is stored right away, while the string goes through addSetCall, so
			// getDsVNMask and getDsVNMaskStr are updated by different routes.
			this.dsVNMask = new DMTPSDMask(dsVNMaskStr);
			addSetCall("dsVNMaskStr", dsVNMaskStr);
		}


		/**
		 * Get the US virtual noise profile.
		 * 
		 * @return the usVNMask US virtual noise profile.
		 */
		public DMTPSDMask getUsVNMask() {
			return usVNMask;
		}


		/**
		 * Set the US virtual noise profile. 
		 * 
		 * @param usVNMaskStr the usVNMask to set
		 */
		public void setUsVNMaskStr(String usVNMaskStr) {
			// Same split as the DS setter: parsed mask stored directly, string recorded as a set
			// call.
			this.usVNMask = new DMTPSDMask(usVNMaskStr);
			addSetCall("usVNMaskStr", usVNMaskStr);
		}



		/* (non-Javadoc)
		 * @see com.talnoTec.metalight.DMTParentProfilesSet.DMTParentProfileEntry#getProperties()
		 */
		@Override
		public Map<Property, String> getProperties() {
			// Builds the shared map lazily on first use.
			if (prop == null) {
				assoicateProp();
			}
			return prop;
		}


		/**
		 * Get the dsVNMaskStr member. 
		 * 
		 * @return the dsVNMaskStr 
		 */
		public String getDsVNMaskStr() {
			return dsVNMaskStr;
		}


		/**
		 * Get the usVNMaskStr member. 
		 * 
		 * @return the usVNMaskStr 
		 */
		public String getUsVNMaskStr() {
			return usVNMaskStr;
		}





	}

	/* (non-Javadoc)
	 * @see com.talnoTec.metalight.DMTParentProfilesSet#createTempProfileEntry(com.talnoTec.metalight.MetaLightNE, java.lang.String)
	 */
	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne, String profileId) {
		DMTVirtualNoiseProfileEntry entity = new DMTVirtualNoiseProfileEntry(ne,  profileId);
		// Random masks use the per-direction breakpoint limits, 32 for DS and 16 for US.
		entity.setDsVNMaskStr(DMTPSDMask.createRandomMask(MAX_DS_BREAKPOINTS, 0xff));
		entity.setUsVNMaskStr(DMTPSDMask.createRandomMask(MAX_US_BREAKPOINTS, 0xff));
		return entity;
	}

}
