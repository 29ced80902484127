/*
 * RFI-profile set bound to CommandModifier.DMT_RFIPROFILE. Its entry stores the bands as a
 * "start&stop-start&stop-..." string and parses that into DMTRfiBand objects keyed by position
 * from 1. The map is rebuilt from the current band string whenever initValues runs after a load,
 * and whenever setRfiBand is called. updateProfileEntry follows the same find-or-create-then-push
 * path as the other sets.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTRFIProfileProperty;
import com.belreNex.util.DMTRfiBand;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A basic set of a cnt of all the DMT templates.
 * 
 */
public class DMTRfiProfilesSet extends DMTParentProfilesSet {

	/**
	 * A basic constructor.
	 * 
	 * @param metaLightNE
	 */
	public DMTRfiProfilesSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
	}

	@Override
	public DMTRfiProfileEntry[] getProfilesEntries() {
		DMTRfiProfileEntry[] monitor = new DMTRfiProfileEntry[dmtProfilesEntries.size()];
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

	public void updateProfileEntry(String profileAid, String name,
			String rfiBand) {
		// An existing entry is flagged as an edit. A new one enters the list only after
		// updateProfileAgent succeeds.
		DMTRfiProfileEntry entry = (DMTRfiProfileEntry) getProfile(profileAid);
		if (entry == null) {
			entry = new DMTRfiProfileEntry(getMetaLightNE(), profileAid);
		}else{
			entry.setEdit(true);
		}
		entry.setName(name);
		entry.setRfiBand(rfiBand);
		updateProfileAgent(entry);
	}

	public static class DMTRfiProfileEntry extends DMTParentProfileEntry {

		/**
		 * Number of bands generated for a temporary entry.
		 */
		public final static int MAX_BREAKPOINTS = 16;

		private static Map<Property, String> prop;

		private String rfiBand;

		/**
		 * Rebuilt in full on each parse, so bands from an earlier string do not linger.
		 */
		private Map<Integer, DMTRfiBand> rfiBanfMap;

		/**
		 * A basic constructor.
		 * 
		 * @param ne
		 * @param profileAid
		 */
		private DMTRfiProfileEntry(MetaLightNE ne, String profileAid) {
			super(ne, profileAid);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.belreNex.metalight.DMTParentProfilesSet.DMTParentProfileEntry
		 * #assoicateProp()
		 */
		@Override
		public void assoicateProp() {
			try {
				prop = new HashMap<Property, String>();
				associateProperty(prop, DMTRFIProfileProperty.PROFILE_AID,
						"profileAid");
				associateProperty(prop, DMTRFIProfileProperty.NAME, "name");
				associateProperty(prop, DMTRFIProfileProperty.RFIBANDS,
						"rfiBand");

			} catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException(
						"One of the DMT Tempalte  fields not found");
			}

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.belreNex.metalight.DMTParentProfilesSet.DMTParentProfileEntry
		 * #getCommandModifierAid()
		 */
		@Override
		public CommandModifier getCommandModifierAid() {
			return CommandModifier.DMT_RFIPROFILE;
		}

		public String getRfiBand() {
			return rfiBand;
		}

		public void setRfiBand(String rfiBand) {
			
				addSetCall("rfiBand", rfiBand);
				initRfiBandMap();
		}
		
		@Override
		protected void initValues(){
			initRfiBandMap();
		}
		
		// parses "start&stop-start&stop-..." into bands keyed from 1
		private void initRfiBandMap(){
			// Segments without "&", or with other than two parts, are skipped but keep their
			// position. For example, "10&25-x-40&55" gives keys 1 and 3. A non-numeric part throws
			// NumberFormatException from parseInt.
			rfiBanfMap = new HashMap<Integer, DMTRfiBand>();
			if (this.rfiBand != null){
				String[] bandArr = this.rfiBand.split("[-]");
				if(bandArr != null){
					for (int i = 0; i < bandArr.length; i++) {
						String band = bandArr[i];
						if(band != null && band.contains("&")){
							String[] tempArr = band.split("&");
							if(tempArr.length == 2){
								DMTRfiBand rfiBand = new DMTRfiBand();
								rfiBand.setStartValue(Integer.parseInt(tempArr[0].toString()));
								rfiBand.setStopValue(Integer.parseInt(tempArr[1].toString()));
								rfiBanfMap.put(i + 1, rfiBand);
							}
						}
					}
				}
			}
		}
		
		/**
		 * Returns null when the map has not been built or has no band at that position.
		 */
		public DMTRfiBand getRfiBand(int index){
			if(rfiBanfMap !=  null){
				return rfiBanfMap.get(index);
			}
			return null;
		}
				
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.belreNex.metalight.DMTParentProfilesSet.DMTParentProfileEntry
		 * #getProperties()
		 */

		@Override
		public Map<Property, String> getProperties() {
			if (prop == null) {
				assoicateProp();
			}
			return prop;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.belreNex.metalight.DMTParentProfilesSet#createProfileEntry(com
	 * .belreNex.metalight.MetaLightNE, java.lang.String)
	 */
	@Override
	public DMTParentProfileEntry createProfileEntry(MetaLightNE ne,
			String profileId) {
		return new DMTRfiProfileEntry(ne, profileId);
	}

	@Override
	public CommandModifier getCommandModifierAid() {
		return CommandModifier.DMT_RFIPROFILE;
	}

	@Override
	public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne,
			String profileId) {
		DMTRfiProfileEntry entity = new DMTRfiProfileEntry(ne, profileId);
		Random random = new Random();
		StringBuilder stringBuilder = new StringBuilder();
		// Builds 16 bands, each with a start from 0 to 1999 and a stop 15 higher. For example,
		// start 100 gives "100&115-". The trailing "-" creates no empty segment, because split
		// drops trailing empty strings.
		for (int i = 0; i < DMTRfiProfileEntry.MAX_BREAKPOINTS; i++) {
			int startValue =random.nextInt(2000);
			stringBuilder.append(startValue);
			stringBuilder.append("&");
			stringBuilder.append(startValue + 15);
			stringBuilder.append("-");
		}
		entity.setRfiBand(stringBuilder.toString());
		return entity;
	}
}
