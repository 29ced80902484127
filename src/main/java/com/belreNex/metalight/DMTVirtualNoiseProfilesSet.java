/*
 * Keeps the virtual noise profiles of one MetaLightNE element, each holding a DS and a US mask
 * given as text. updateProfileEntry finds or creates the entry for an AID, sets its name and both
 * masks, then passes it to updateProfileAgent. Each mask setter parses the text into a DMTPSDMask
 * and also reports the raw string through addSetCall, so the entry carries both forms. All entries
 * share one static property-to-field map, built on first use.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTProfileProperty;
import com.belreNex.formatter.properties.DMTVirtualNoiseProfileProperty;
import com.belreNex.util.DMTPSDMask;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class DMTVirtualNoiseProfilesSet extends DMTParentProfilesSet{

	/**
	 * These are the breakpoint counts passed to DMTPSDMask.createRandomMask when a temp entry is
	 * built: 32 for DS and 16 for US.
	 */
	public static final int MAX_DS_BREAKPOINTS = 32 ;
	public static final int MAX_US_BREAKPOINTS = 16 ;
	
	public DMTVirtualNoiseProfilesSet(MetaLightNE me) {
		super(me);
	}

	@Override
	public DMTVirtualNoiseProfileEntry[] getProfilesEntries() {
		// Every element in the list must be a DMTVirtualNoiseProfileEntry, or toArray throws
		// ArrayStoreException.
		DMTVirtualNoiseProfileEntry[] monitor= new DMTVirtualNoiseProfileEntry[dmtProfilesEntries.size()];
		dmtProfilesEntries.toArray(monitor);
		return monitor;
	}

	@Override
	public void clearProfilesEntries() {
		if(dmtProfilesEntries == null){return;}
		dmtProfilesEntries.clear();
	}

	public void updateProfileEntry(String  profileAid,
			String name, String dsVNMask,String usVNMask)
	{

	// The cast fails with ClassCastException on an entry of another type; null leads to a new
	// entry, and a found one is flagged as edited.
	DMTVirtualNoiseProfileEntry entry = (DMTVirtualNoiseProfileEntry) getProfile(profileAid); 
	if(entry == null)
		entry = new DMTVirtualNoiseProfileEntry(getMetaLightNE(),profileAid);
	else entry.setEdit(true);
	entry.setName(name);
	entry.setDsVNMaskStr(dsVNMask);
	entry.setUsVNMaskStr(usVNMask);
	// Runs after name and both masks are set, so the agent sees the complete entry.
	updateProfileAgent(entry);
	}
	
	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE elem,String aid)
	{
		return new DMTVirtualNoiseProfileEntry(elem,aid);	
	}

	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_VNPROFILE;
	}

	public static class DMTVirtualNoiseProfileEntry extends DMTParentProfileEntry 
	{

		public static final int MAX_SUB_CARRIER_INDEX = 4095;
		public static final double MIN_PSD_MASK_VALUE = 80;
		public static final double MAX_DS_PSD_MASK_VALUE = 280.0;
		public static final double MAX_US_PSD_MASK_VALUE = 200.0;
		public static final double PSD_MASK_VALUE_MULTIPLE = -0.5;
		public static final float PSD_MASK_VALID_VALUE_RANGE = 0.5f;
		
		/**
		 * Static and shared by every entry; it is replaced each time assoicateProp runs.
		 */
		private static Map<Property, String> prop;
		
		private String dsVNMaskStr;
		private String usVNMaskStr;
		private DMTPSDMask dsVNMask; 
		private DMTPSDMask usVNMask; 
		
		private DMTVirtualNoiseProfileEntry(MetaLightNE me,String profileAid) {
			super(me,profileAid);
		}
		
		@Override
		public void assoicateProp(){
			try {
				
				prop = new HashMap<Property, String>();
				associateProperty(prop, DMTProfileProperty.PROFILE_AID,"profileAid");
				associateProperty(prop, DMTProfileProperty.NAME,"name");
				// The mapped fields are the raw mask strings, not the parsed DMTPSDMask objects.
				associateProperty(prop, DMTVirtualNoiseProfileProperty.VNMASKDS,"dsVNMaskStr");
				associateProperty(prop, DMTVirtualNoiseProfileProperty.VNMASKUS,"usVNMaskStr");
			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the DMT DMTVirtualNoiseProfileProperty  fields not found");
			}
		}
		
		@Override
		public CommandModifier getCommandModifierAid(){
			return CommandModifier.DMT_VNPROFILE;
		}		
		
		public DMTPSDMask getDsVNMask() {
			return dsVNMask;
		}

		public void setDsVNMaskStr(String dsVNMaskStr) {
			// The mask is parsed before the call is recorded, so an exception from DMTPSDMask
			// stops the string from being reported; the dsVNMaskStr field itself is not assigned
			// here.
			this.dsVNMask = new DMTPSDMask(dsVNMaskStr);
			addSetCall("dsVNMaskStr", dsVNMaskStr);
		}

		public DMTPSDMask getUsVNMask() {
			return usVNMask;
		}

		public void setUsVNMaskStr(String usVNMaskStr) {
			// Same order as the DS setter: parse first, then report the raw string.
			this.usVNMask = new DMTPSDMask(usVNMaskStr);
			addSetCall("usVNMaskStr", usVNMaskStr);
		}


		@Override
		public Map<Property, String> getProperties() {
			// Builds the shared map on the first call from any entry.
			if(prop == null){
				assoicateProp();
			}
			return prop;
		}

		public String getDsVNMaskStr() {
			return dsVNMaskStr;
		}
		
		public String getUsVNMaskStr() {
			return usVNMaskStr;
		}

	}
	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE me,
			String aid) {
		DMTVirtualNoiseProfileEntry entity = new DMTVirtualNoiseProfileEntry(me,aid);
		// Both masks are random, built with counts of 32 for DS and 16 for US.
		entity.setDsVNMaskStr(DMTPSDMask.createRandomMask(MAX_DS_BREAKPOINTS,255));
		entity.setUsVNMaskStr(DMTPSDMask.createRandomMask(MAX_US_BREAKPOINTS,255));
		return entity;
	}
}
